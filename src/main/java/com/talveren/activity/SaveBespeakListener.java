package com.talveren.activity;

import android.view.View;

final class SaveBespeakListener implements View.OnClickListener {

	final BespeakAddActivity activity;

	SaveBespeakListener(BespeakAddActivity bespeakaddactivity) {
		activity = bespeakaddactivity;
	}
	//保存添加预约的设置信息
	@Override
	public final void onClick(View view) {
		// 点击保存执行的操作
		activity.intent.putExtra("period", activity.period);
		activity.intent.putExtra("time", activity.selectedMinutes());
		System.out.println("type" + activity.type);
		if (activity.type.equals("open")) {
			activity.setResult(1, activity.intent);
			//设置属性
			activity.device.setOpenTimer(32);
			// period is parsed as binary text. The open branch fills openTimer, openWeekdays, openTime, minutesUntilOpen
			// and count.
			activity.device.setOpenWeekdays(Integer.parseInt(activity.period, 2));
			activity.device.setOpenTime(activity.selectedMinutes());
			activity.device.setClockTime(activity.currentMinutes() );
			activity.device.setPitch(activity.dayOfWeekIndex() << 5);
			//计算预约时间到当前时间之间的间隔分钟数
			activity.device.setMinutesUntilOpen(activity.minutesUntil());
			activity.device.setDelay(8);
			activity.device.setCeiling(128);
			activity.device.setCount(64);
			// The device is sent before markSaved runs.
			activity.controlClient.sendData(activity.device);

			//发送命令
			BespeakAddActivity.markSaved(activity);
		} else {
			activity.setResult(0, activity.intent);
			//设置属性
			activity.device.setCloseTimer(16);
			// The close branch fills closeTimer, closeWeekdays, closeTime, minutesUntilClose and level. Both branches set
			// clockTime, pitch, delay 8 and ceiling 128.
			activity.device.setCloseWeekdays(Integer.parseInt(activity.period, 2));
			activity.device.setCloseTime(activity.selectedMinutes());
			activity.device.setClockTime(activity.currentMinutes() );
			activity.device.setPitch(activity.dayOfWeekIndex() << 5);
			//计算预约时间到当前时间之间的间隔分钟数
			activity.device.setMinutesUntilClose(activity.minutesUntil());
			activity.device.setDelay(8);
			activity.device.setCeiling(128);
			activity.device.setLevel(16);
			activity.controlClient.sendData(activity.device);
			//更新预约信息
			BespeakAddActivity.markSaved(activity);
		}
	}

}
