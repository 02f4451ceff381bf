/*
 * Routes service broadcasts to the admin login dialog. An "update" first copies the latest session
 * entry into the dialog and then runs its handler at once; an "exception" sends the user back to
 * RoomInfoActivity and closes the dialog.
 */
package com.talveren.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.talveren.device.AcStatus;

final class AdminLoginReceiver extends BroadcastReceiver {
    final AdminLoginDialogActivity activity;

    AdminLoginReceiver(AdminLoginDialogActivity activity) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        if ("com.service.broadcast".equals(intent.getAction()) && "update".equals(intent.getStringExtra("dowhat"))) {
            Message message = new Message();
            // what is set to 64, but AdminLoginHandler branches on the stored channel and never
            // reads it.
            message.what = 64;
            activity.deviceState = (AcStatus) activity.application.getSessionMap().get(activity.application.getAddress());
            // Calling handleMessage directly runs it immediately on the receiver's thread rather
            // than queuing it on the handler.
            activity.handler.handleMessage(message);
        }
        if ("com.service.broadcast".equals(intent.getAction()) && "exception".equals(intent.getStringExtra("dowhat"))) {
            Intent nextIntent = new Intent();
            nextIntent.setClass(activity, RoomInfoActivity.class);
            // With FLAG_ACTIVITY_CLEAR_TOP, returning to RoomInfoActivity removes the
            // screens above it.
            nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(nextIntent);
            activity.finish();
        }
    }
}
