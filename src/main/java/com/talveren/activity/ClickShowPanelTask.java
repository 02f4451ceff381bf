package com.talveren.activity;

import java.util.TimerTask;

/**
 * Posted to uiHandler with a 200 ms delay; it only posts 546 to uiHandler.
 */
final class ClickShowPanelTask extends TimerTask
{

    final UnhandledClickListener owner;

    ClickShowPanelTask(UnhandledClickListener unhandledclicklistener)
    {
        owner = unhandledclicklistener;
    }

    @Override
    public final void run()
    {
        owner.activity.uiHandler.sendEmptyMessage(546);
    }
}
