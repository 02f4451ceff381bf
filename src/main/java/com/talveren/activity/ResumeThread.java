/*
 * Waits 500 ms, ignoring its 100 ms ticks, then calls the activity's resume once; nothing happens
 * until start is called.
 */
package com.talveren.activity;

import android.os.CountDownTimer;

final class ResumeThread extends CountDownTimer
{

    final ModelControlActivity activity;

    ResumeThread(ModelControlActivity modelcontrolactivity)
    {
        super(500L, 100L);
        activity = modelcontrolactivity;
    }

    @Override
    public final void onFinish()
    {
        activity.resume();
    }

    @Override
    public final void onTick(long l)
    {
    }
}
