/*
 * Broadcast receiver that keeps BlowDeminActivity in step with the device service's broadcasts. On
 * "update" it reloads the activity's device status from the application's session map under the
 * current address, then passes a what-64 message to the activity's handler. On "exception",
 * "wifidisconnect" or "wificonnect" it returns to RoomInfoActivity and closes this screen.
 */
package com.talveren.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.talveren.device.AcStatus;

final class DeminStatusReceiver extends BroadcastReceiver {
	DeminStatusReceiver(BlowDeminActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onReceive(Context ctx, Intent intent) {
		String dowhat = intent.getStringExtra("dowhat");
		if ("com.service.broadcast".equals(intent.getAction())) {
			if ("update".equals(dowhat)) {
				Message message = new Message();
				message.what = 64;
				activity.device = (AcStatus) activity.app.getSessionMap().get(
						activity.app.getAddress());
				// handleMessage is called directly, so the refresh runs at once on the receiver's
				// thread and is not queued.
				activity.handler.handleMessage(message);
			} else if ("exception".equals(intent.getStringExtra("dowhat"))
					|| "wifidisconnect".equals(intent.getStringExtra("dowhat"))
					|| "wificonnect".equals(intent.getStringExtra("dowhat"))) {
				Intent roomIntent = new Intent();
				roomIntent.setClass(activity, RoomInfoActivity.class);
				// CLEAR_TOP drops any activities above an existing RoomInfoActivity in the task,
				// and finish closes this screen as well.
				roomIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(roomIntent);
				activity.finish();
			}
		}
	}

	final BlowDeminActivity activity;
}
