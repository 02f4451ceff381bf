package com.talveren.activity;

import java.util.TimerTask;

/**
 * Posted to uiHandler with a 200 ms delay; it only posts 546 to uiHandler.
 */
final class ModeSwitchTask extends TimerTask
{

    final ModeSwitchClickListener owner;

    ModeSwitchTask(ModeSwitchClickListener modeswitchclicklistener)
    {
        owner = modeswitchclicklistener;
    }

    @Override
    public final void run()
    {
        owner.activity.uiHandler.sendEmptyMessage(546);
    }
}
