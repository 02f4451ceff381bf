/*
 * Toggle handler for the close-reservation switch. Switching on writes the close schedule, the
 * current clock and weekday, and the minutes until close into the shared device. Switching off
 * clears the close timer and refreshes the timer mode. The device is sent in both cases.
 */
package com.talveren.activity;

import com.talveren.widget.ToggleListener;

final class CloseModeSwitchListener implements ToggleListener {
	
	final BespeakActivity activity;

	CloseModeSwitchListener(BespeakActivity bespeakactivity) {
		activity = bespeakactivity;
	}

	@Override
	public final void onToggle(boolean isOn) {
		//点击关闭开关执行的操作
		if (isOn) {
			//设置属性
			activity.device.setCloseTimer(16);
			// closePeriod is parsed as binary text, so "1000001" gives 65. A non-binary string
			// throws NumberFormatException, and then nothing is sent.
			activity.device.setCloseWeekdays(Integer.parseInt(activity.closePeriod, 2));
			activity.device.setCloseTime(activity.closeMinutes);
			activity.device.setClockTime(BespeakActivity.currentMinutes());
			activity.device.setPitch(activity.dayOfWeekIndex() << 5);
			activity.device.setMinutesUntilClose(BespeakActivity.minutesUntil(activity.closeMinutes));
			activity.device.setDelay(8);
			activity.device.setLevel(16);
			activity.device.setCeiling(128);
		} else {
			//未开启预约
			activity.device.setCloseTimer(0);
			BespeakActivity.updateTimerMode(activity);
		}
		activity.controlClient.sendData(activity.device);
	}
}
