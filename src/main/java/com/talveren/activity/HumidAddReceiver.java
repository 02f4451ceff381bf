/*
 * Routes service broadcasts to the humidify screen. An "update" copies the latest session entry
 * into currentDevice and then refreshes the screen; an "exception" returns to RoomInfoActivity and
 * closes it.
 */
package com.talveren.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.talveren.device.AcStatus;

final class HumidAddReceiver extends BroadcastReceiver {
    final HumidAddActivity activity;

    HumidAddReceiver(HumidAddActivity activity) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        if ("com.service.broadcast".equals(intent.getAction()) && "update".equals(intent.getStringExtra("dowhat"))) {
            Message message = new Message();
            // HumidAddHandler does not read what, so 64 has no effect there.
            message.what = 64;
            // Stored before the refresh so updateHumidState and the toggle listeners work on the
            // latest status.
            activity.currentDevice = (AcStatus) activity.app.getSessionMap().get(activity.app
                    .getAddress());
            // Runs the refresh at once rather than queuing it on the handler.
            activity.handler.handleMessage(message);
        }
        if ("com.service.broadcast".equals(intent.getAction()) && "exception".equals(intent.getStringExtra("dowhat"))) {
            Intent nextIntent = new Intent();
            nextIntent.setClass(activity, RoomInfoActivity.class);
            // With FLAG_ACTIVITY_CLEAR_TOP, RoomInfoActivity returns with the screens
            // above it removed.
            nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(nextIntent);
            activity.finish();
        }
    }
}
