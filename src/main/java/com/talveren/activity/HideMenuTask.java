package com.talveren.activity;

import java.util.TimerTask;

/**
 * Posted to uiHandler with a 200 ms delay; it only posts 546 to uiHandler.
 */
final class HideMenuTask extends TimerTask
{

    final ModelControlActivity activity;

    HideMenuTask(ModelControlActivity modelcontrolactivity)
    {
        this.activity = modelcontrolactivity;
    }

    @Override
    public final void run()
    {
        activity.uiHandler.sendEmptyMessage(546);
    }
}
