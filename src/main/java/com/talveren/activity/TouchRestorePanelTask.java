package com.talveren.activity;

import java.util.TimerTask;

/**
 * Posted to uiHandler with a 200 ms delay; it only posts 546 to uiHandler.
 */
final class TouchRestorePanelTask extends TimerTask
{

    final StatusBarTouchListener owner;

    TouchRestorePanelTask(StatusBarTouchListener statusbartouchlistener)
    {
        owner = statusbartouchlistener;
    }

    @Override
    public final void run()
    {
        owner.activity.uiHandler.sendEmptyMessage(546);
    }
}
