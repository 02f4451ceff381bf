/*
 * Closes the room edit screen when the service broadcasts "wifidisconnect". A "wificonnect"
 * broadcast matches its branch but does nothing, and all other broadcasts are ignored.
 */
package com.talveren.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class EditRoomReceiver extends BroadcastReceiver {
    final EditRoomInfoActivity activity;

    EditRoomReceiver(EditRoomInfoActivity activity) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        if ("com.service.broadcast".equals(intent.getAction()) && "wifidisconnect".equals(intent.getStringExtra("dowhat"))) {
            activity.finish();
        } else if ("com.service.broadcast".equals(intent.getAction()) && "wificonnect".equals(intent.getStringExtra("dowhat"))) { // state connected
        }
    }
}
