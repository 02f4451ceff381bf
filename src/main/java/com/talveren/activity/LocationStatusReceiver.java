/*
 * Broadcast receiver for BlowLocationActivity. On an "update" broadcast it reloads the
 * air-conditioner status from the session map and runs a what-64 refresh through the activity's
 * handler. On "exception" it returns to RoomInfoActivity and closes this screen.
 */
package com.talveren.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.talveren.device.AcStatus;

final class LocationStatusReceiver extends BroadcastReceiver {
	LocationStatusReceiver(BlowLocationActivity activity) {
		this.activity = activity;
	}

	public final void onReceive(Context ctx, Intent intent) {
		if ("com.service.broadcast".equals(intent.getAction())
				&& "update".equals(intent.getStringExtra("dowhat"))) {
			Message message = new Message();
			message.what = 64;
			activity.airConditioner = (AcStatus) activity.application.getSessionMap().get(
					activity.application.getAddress());
			// Called directly, so the view update runs synchronously with the freshly loaded
			// status.
			activity.handler.handleMessage(message);
		}
		// Checked separately from the update case. Only "exception" leaves the screen here, and
		// wifi broadcasts are ignored.
		if ("com.service.broadcast".equals(intent.getAction())
				&& "exception".equals(intent.getStringExtra("dowhat"))) {
			Intent roomIntent = new Intent();
			roomIntent.setClass(activity, RoomInfoActivity.class);
			roomIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(roomIntent);
			activity.finish();
		}
	}

	final BlowLocationActivity activity;
}
