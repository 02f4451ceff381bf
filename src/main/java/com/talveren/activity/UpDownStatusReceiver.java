/*
 * Broadcast receiver that keeps BlowUpDownActivity in step with the device service. On "update" it
 * reloads the status from the session map under the current address and hands a what-64 message
 * directly to the activity's handler. On "exception", "wifidisconnect" or "wificonnect" it returns
 * to RoomInfoActivity and closes this screen.
 */
package com.talveren.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.talveren.device.AcStatus;

final class UpDownStatusReceiver extends BroadcastReceiver {
	UpDownStatusReceiver(BlowUpDownActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onReceive(Context ctx, Intent intent) {
		String dowhat = intent.getStringExtra("dowhat");
		if ("com.service.broadcast".equals(intent.getAction())) {
			if ("update".equals(dowhat)) {
				Message msg = new Message();
				msg.what = 0x40;
				// The status is reloaded before the handler runs, so the handler sees the fresh
				// state.
				activity.airConditioner = (AcStatus) activity.application.getSessionMap()
						.get(activity.application.getAddress());
				activity.handler.handleMessage(msg);
			} else if ("exception".equals(intent.getStringExtra("dowhat"))
					|| "wifidisconnect".equals(intent.getStringExtra("dowhat"))
					|| "wificonnect".equals(intent.getStringExtra("dowhat"))) {
				Intent roomIntent = new Intent();
				roomIntent.setClass(activity, RoomInfoActivity.class);
				// CLEAR_TOP drops activities above an existing RoomInfoActivity, and finish closes
				// this screen too.
				roomIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(roomIntent);
				activity.finish();
			}
		}
	}

	final BlowUpDownActivity activity;
}
