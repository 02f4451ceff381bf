/*
 * Handles the service broadcast for the reservation screen. On "update" it reloads the device for
 * the current address from the application's session map, then gives the screen's handler a
 * message with what 0x40. On "exception", "wifidisconnect" or "wificonnect" it returns to
 * RoomInfoActivity with CLEAR_TOP and finishes the screen.
 */
package com.talveren.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.talveren.device.AcStatus;

/**
 * 预约界面广播
 */
final class BespeakReceiver extends BroadcastReceiver {
	
	final BespeakActivity activity;

	BespeakReceiver(BespeakActivity bespeakactivity) {
		activity = bespeakactivity;
	}

	// 长连接广播
	@Override
	public final void onReceive(Context context, Intent intent) {
		
		String state = intent.getStringExtra("dowhat") ;
		if ("com.service.broadcast".equals(intent.getAction()) && "update".equals(state)) {
			Message message = new Message();
			message.what = 0x40;
			// 获取设备
			activity.device = (AcStatus) activity.app.getSessionMap().get(activity.app.getAddress()) ;
			// handleMessage is called directly, so the refresh runs at once inside onReceive
			// instead of being posted to the handler's queue.
			activity.handler.handleMessage(message);
		}
		// 掉线或者断开
		else if ("com.service.broadcast".equals(intent.getAction()) &&
				("exception".equals(intent.getStringExtra("dowhat")) ||
				"wifidisconnect".equals(intent.getStringExtra("dowhat")) ||
				"wificonnect".equals(intent.getStringExtra("dowhat")))) {
			
			Intent intent0 = new Intent();
			intent0.setClass(activity, RoomInfoActivity.class);
			intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent0);
			activity.finish();
		}
	}
}
