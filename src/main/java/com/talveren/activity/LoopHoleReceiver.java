/*
 * Routes service broadcasts to the loop-hole screen. An "update" refreshes currentDevice and then
 * updates the screen through LoopHoleHandler. "exception", "wifidisconnect" and "wificonnect" all
 * send the user back to RoomInfoActivity and close the screen.
 */
package com.talveren.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.talveren.device.AcStatus;

final class LoopHoleReceiver extends BroadcastReceiver {
    final LoopHoleActivity activity;

    LoopHoleReceiver(LoopHoleActivity activity) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        // Used for the update check; the other branch reads the extra again, which gives the same
        // value.
        String dowhat = intent.getStringExtra("dowhat");
        if ("com.service.broadcast".equals(intent.getAction())) {
            if ("update".equals(dowhat)) {
                Message message = new Message();
                // LoopHoleHandler forwards every message regardless of what, so 64 is not used.
                message.what = 64;
                // Stored first so LoopHoleSwitchListener and the screen update work on the latest
                // status.
                activity.currentDevice = (AcStatus) activity.app.getSessionMap()
                        .get(activity.app.getAddress());
                // Direct call, so the screen updates immediately instead of the message being
                // queued.
                activity.handler.handleMessage(message);
            } else if ("exception".equals(intent.getStringExtra("dowhat"))
                    || "wifidisconnect".equals(intent.getStringExtra("dowhat"))
                    || "wificonnect".equals(intent.getStringExtra("dowhat"))) {
                // Exception, wifi loss and wifi reconnect all return to RoomInfoActivity.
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
