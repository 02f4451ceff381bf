/*
 * Reacts to the service broadcast with action "com.service.broadcast" on the settings screen. A
 * "dowhat" of "exception", "wifidisconnect" or "wificonnect" brings the room list forward and
 * finishes this screen. Any other value, including "update", is ignored.
 */
package com.talveren.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ReturnToRoomReceiver extends BroadcastReceiver {
   final SettingActivity activity;

   ReturnToRoomReceiver(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if("com.service.broadcast".equals(action)) {
         String doWhat = intent.getStringExtra("dowhat");
         if("exception".equals(doWhat) || "wifidisconnect".equals(intent.getStringExtra("dowhat")) || "wificonnect".equals(intent.getStringExtra("dowhat"))) {
            Intent roomIntent = new Intent();
            roomIntent.setClass(this.activity, RoomInfoActivity.class);
            // CLEAR_TOP closes the screens above an existing room list instead of stacking a new
            // one on top.
            roomIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivity(roomIntent);
            this.activity.finish();
         }
      }

   }
}
