/*
 * Handles the service broadcast while the add-reservation screen is open. An "update" closes the
 * screen only after saved is set. An "exception", "wifidisconnect" or "wificonnect" returns to
 * RoomInfoActivity and finishes this screen.
 */
package com.talveren.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 添加预约页面广播
 */
final class BespeakAddReceiver extends BroadcastReceiver {
	
	final BespeakAddActivity activity;

	BespeakAddReceiver(BespeakAddActivity bespeakaddactivity) {
		activity = bespeakaddactivity;
	}
	//长连接的状态广播
	@Override
	public final void onReceive(Context context, Intent intent) {
		String state = intent.getStringExtra("dowhat") ;
		if ("com.service.broadcast".equals(intent.getAction()) && "update".equals(state)) {
			if(activity.saved)
				activity.finish() ;
		}
		// 掉线或者断开
		if ("com.service.broadcast".equals(intent.getAction()) &&
				("exception".equals(state) ||
						"wifidisconnect".equals(intent.getStringExtra("dowhat")) ||
						"wificonnect".equals(intent.getStringExtra("dowhat")))){
			
			Intent intent0 = new Intent();
			intent0.setClass(activity, RoomInfoActivity.class);
			// CLEAR_TOP makes an existing RoomInfoActivity in the task come forward and drops the
			// activities above it.
			intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent0);
			activity.finish();
		}
	}
}
