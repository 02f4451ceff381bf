/*
 * Handles the service broadcast for the silent screen. An "update" reloads deviceState from the
 * session map under the current address. It then gives what 64 directly to the screen's handler,
 * which refreshes the screen for any message. "exception", "wifidisconnect" and "wificonnect"
 * return to the room list with CLEAR_TOP and finish this screen.
 */
package com.talveren.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.talveren.device.AcStatus;

final class SilentUpdateReceiver extends BroadcastReceiver {
   final SilentActivity activity;

   SilentUpdateReceiver(SilentActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      String doWhat = intent.getStringExtra("dowhat");
      if("com.service.broadcast".equals(action)) {
         if("update".equals(doWhat)) {
            Message updateMessage = new Message();
            updateMessage.what = 64;
            // deviceState is replaced before the handler call, so the refresh that follows reads
            // the new state.
            this.activity.deviceState = (AcStatus)this.activity.app.getSessionMap().get(this.activity.app.getAddress());
            this.activity.handler.handleMessage(updateMessage);
         } else if("exception".equals(intent.getStringExtra("dowhat")) || "wifidisconnect".equals(intent.getStringExtra("dowhat")) || "wificonnect".equals(intent.getStringExtra("dowhat"))) {
            Intent roomIntent = new Intent();
            roomIntent.setClass(this.activity, RoomInfoActivity.class);
            roomIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivity(roomIntent);
            this.activity.finish();
         }
      }

   }
}
