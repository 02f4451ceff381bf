/*
 * One-shot 500 ms countdown that turns the function screen's back action on again when it
 * finishes.
 */
package com.talveren.activity;

import android.os.CountDownTimer;
import android.util.Log;

final class FunctionBackTimer extends CountDownTimer {
    final FunctionActivity activity;

    FunctionBackTimer(FunctionActivity activity) {
        // Runs for 500 ms and ticks every 100 ms; the ticks do nothing, so only onFinish matters.
        super(500L, 100L);
        this.activity = activity;
    }

    public final void onFinish() {
        Log.e("back", activity.backEnabled + "");
        // After this runs, FunctionFinishClickListener, which checks backEnabled, lets the screen
        // close.
        activity.enableBack();
    }

    public final void onTick(long millisUntilFinished) {
    }
}
