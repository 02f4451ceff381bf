package com.talveren.activity;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so it only posts 546 to uiHandler.
 */
final class ExpandPanelTask extends TimerTask
{

    final ExpandPanelClickListener owner;

    ExpandPanelTask(ExpandPanelClickListener expandpanelclicklistener)
    {
        owner = expandpanelclicklistener;
    }

    @Override
    public final void run()
    {
        owner.activity.uiHandler.sendEmptyMessage(546);
    }
}
