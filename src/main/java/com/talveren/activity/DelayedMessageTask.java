package com.talveren.activity;

import java.util.TimerTask;

final class DelayedMessageTask extends TimerTask
{
	/** 拥有该定时任务实例对象的对象 */
	final TemperatureDigitClickListener owner;

	DelayedMessageTask(TemperatureDigitClickListener owner)
	{
		this.owner = owner;
	}

	/**
	 * Runs on the main thread, posted to uiHandler with a 200 ms delay; it sends 546 there.
	 */
	@Override
	public final void run()
	{
		owner.activity.uiHandler
				.sendEmptyMessage(546);
	}
}
