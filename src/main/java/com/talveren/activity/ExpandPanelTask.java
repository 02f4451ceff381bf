package com.talveren.activity;

import java.util.TimerTask;

/**
 * Posted to uiHandler with a 200 ms delay; it only posts 546 to uiHandler.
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
