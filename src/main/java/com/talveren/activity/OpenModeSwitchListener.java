/*
 * Toggle handler for the open-reservation switch. Switching on fills the shared device with open
 * timer flag 32, the weekday mask, open time, current clock, weekday and minutes until opening.
 * Switching off clears the open timer and refreshes the timer mode. The device is sent in both
 * cases.
 */
package com.talveren.activity;

import com.talveren.widget.ToggleListener;

final class OpenModeSwitchListener implements ToggleListener {
	
	final BespeakActivity activity;

	OpenModeSwitchListener(BespeakActivity bespeakactivity) {
		activity = bespeakactivity;
	}

	@Override
	public final void onToggle(boolean on) {
		//点击打开开关执行的操作
		if (on) {
			//设置属性
			activity.device.setOpenTimer(32);
			// openPeriod is binary text, so "0111110" gives 62. A non-binary value throws
			// NumberFormatException before anything is sent.
			activity.device.setOpenWeekdays(Integer.parseInt(activity.openPeriod, 2));
			activity.device.setOpenTime(activity.openMinutes);
			activity.device.setClockTime(BespeakActivity.currentMinutes());
			activity.device.setPitch(activity.dayOfWeekIndex() << 5);
			activity.device.setMinutesUntilOpen(BespeakActivity.minutesUntil(activity.openMinutes));
			activity.device.setDelay(8);
			activity.device.setCeiling(128);
			activity.device.setCount(64);
		} else {
			//未开启预约
			activity.device.setOpenTimer(0);
			BespeakActivity.updateTimerMode(activity);
		}
		activity.controlClient.sendData(activity.device);
	}
}
