package com.talveren.activity;

import java.util.TimerTask;

/**
 * Posted to uiHandler with a 200 ms delay; it only posts 546 to uiHandler.
 */
final class ResetPanelTask extends TimerTask
{

    final ResetPanelClickListener owner;

    ResetPanelTask(ResetPanelClickListener resetpanelclicklistener)
    {
        owner = resetpanelclicklistener;
    }

    @Override
    public final void run()
    {
        owner.activity.uiHandler.sendEmptyMessage(546);
    }
}
