/*
 * Turns service broadcasts into handler messages for the room list screen. "serviceupdate" takes
 * the session map as the room map and queues it, with what 64 replaced by what 33, to the refresh
 * handler. "wifidisconnect" and "wificonnect" both clear the cache and give what 64 straight to
 * the connect handler. The obj is null for a disconnect and Integer 1 for a connect, so that
 * handler tells them apart by obj.
 */
package com.talveren.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class ServiceStatusReceiver extends BroadcastReceiver {
   final RoomInfoActivity activity;

   ServiceStatusReceiver(RoomInfoActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if("com.service.broadcast".equals(action)) {
         String doWhat = intent.getStringExtra("dowhat");
         if("serviceupdate".equals(doWhat)) {
            this.activity.roomMap = this.activity.app.getSessionMap();
            Message updateMessage = new Message();
            updateMessage.what = 33;
            updateMessage.obj = this.activity.roomMap;
            // sendMessage queues this update. The two wifi cases below instead call handleMessage
            // directly, so they run at once on this thread.
            this.activity.refreshHandler.sendMessage(updateMessage);
         } else if("wifidisconnect".equals(intent.getStringExtra("dowhat"))) {
            System.out.println("断开wifi");
            this.activity.clearCache();
            Message disconnectMessage = new Message();
            disconnectMessage.what = 64;
            disconnectMessage.obj = null;
            // The connect handler may not exist yet, and then the wifi event only clears the
            // cache.
            if(this.activity.connectHandler != null) {
               this.activity.connectHandler.handleMessage(disconnectMessage);
            }
         } else if("wificonnect".equals(intent.getStringExtra("dowhat"))) {
            this.activity.clearCache();
            Message connectMessage = new Message();
            connectMessage.what = 64;
            connectMessage.obj = Integer.valueOf(1);
            if(this.activity.connectHandler != null) {
               this.activity.connectHandler.handleMessage(connectMessage);
            }
         }
      }

   }
}
