/*
 * Routes service broadcasts to the function screen. An "update" refreshes
 * FunctionActivity.deviceState from the session map and redraws through FunctionHandler.
 * "exception", "wifidisconnect" and "wificonnect" all return to RoomInfoActivity and close the
 * screen.
 */
package com.talveren.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.talveren.device.AcStatus;

final class FunctionReceiver extends BroadcastReceiver {
    final FunctionActivity activity;

    FunctionReceiver(FunctionActivity activity) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        // Read once for the update check; the later branch reads the same extra again, with the
        // same result.
        String dowhat = intent.getStringExtra("dowhat");
        if ("com.service.broadcast".equals(intent.getAction())) {
            if ("update".equals(dowhat)) {
                Message message = new Message();
                // FunctionHandler redraws on any message, so this value is not used.
                message.what = 64;
                // Storing the entry first means the click listeners' gates, which read
                // deviceState, see the new status.
                activity.deviceState = (AcStatus) activity.app.getSessionMap().get(activity.app.getAddress());
                // Direct call, so the redraw happens immediately rather than being queued.
                activity.handler.handleMessage(message);
            } else if ("exception".equals(intent.getStringExtra("dowhat"))
                    || "wifidisconnect".equals(intent.getStringExtra("dowhat"))
                    || "wificonnect".equals(intent.getStringExtra("dowhat"))) {
                // Exception, wifi loss and wifi reconnect all leave for RoomInfoActivity.
                // FLAG_ACTIVITY_CLEAR_TOP removes the screens above it.
                Intent roomIntent = new Intent();
                roomIntent.setClass(activity, RoomInfoActivity.class);
                roomIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(roomIntent);
                activity.finish();
            }
        }
    }
}
