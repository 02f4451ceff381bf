/*
 * Timer task that makes the owner's room activity call refreshConnection with its connectHandler,
 * running on the Timer's thread.
 */
package com.talveren.activity;

import java.util.TimerTask;

final class DelayedWifiScanTask extends TimerTask
{
	/** 拥有该定时任务实例对象的对象 */
	final RoomBroadcastHandler owner;

	DelayedWifiScanTask(RoomBroadcastHandler owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		owner.activity
				.refreshConnection(owner.activity.connectHandler);
	}
}
