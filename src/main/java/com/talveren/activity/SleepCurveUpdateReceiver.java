/*
 * Handles the service broadcast for the sleep curve screen. An "update" reloads deviceState from
 * the session map under the current address and runs convertBuffer. It then gives what 64 directly
 * to the handler, which refreshes the screen for any message. "exception", "wifidisconnect" and
 * "wificonnect" go back to the room list with CLEAR_TOP and finish this screen.
 */
package com.talveren.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.talveren.device.AcStatus;

final class SleepCurveUpdateReceiver extends BroadcastReceiver {
   final SleepCurverActivity activity;

   SleepCurveUpdateReceiver(SleepCurverActivity activity) {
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
            this.activity.deviceState = (AcStatus)this.activity.app.getSessionMap().get(this.activity.app.getAddress());
            // convertBuffer runs after the new state is stored and before the refresh, in the same
            // order CurveDataCallback uses after a send.
            SleepCurverActivity.convertBuffer(this.activity);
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
