/*
 * Handles a click on a device entry in the room list. In editing mode it opens the room editor for
 * that device with argument 2. Otherwise it closes every socket client in the application's device
 * map and empties the map. It then makes the device's ip the current address. With a current
 * state, it starts the socket service for that ip and opens the control screen. With no device or
 * no current state, it asks the activity to refresh its connection.
 */
package com.talveren.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.talveren.device.AcStatus;
import com.talveren.net.SocketClient;
import com.talveren.service.SocketService;

import java.util.Iterator;
import java.util.Map;

final class ConnectClickListener implements View.OnClickListener {
   private AcStatus acStatus;
   final RoomInfoActivity activity;

   public ConnectClickListener(RoomInfoActivity activity, AcStatus acStatus) {
      this.activity = activity;
      this.acStatus = acStatus;
   }

   @Override
   public final void onClick(View view) {
      if(this.activity.editing) {
         RoomInfoActivity.openEditRoom(this.activity, this.acStatus, 2);
      } else {
         // Close every open device connection before switching to this device
         Map deviceMap = this.activity.app.getDeviceMap();
         // The device map can be null, and this loop and the clear below each check it separately.
         if(deviceMap != null) {
            Iterator keys = deviceMap.keySet().iterator();

            while(keys.hasNext()) {
               ((SocketClient)deviceMap.get(keys.next())).close();
            }
         }

         if(this.activity.app.getDeviceMap() != null) {
            this.activity.app.getDeviceMap().clear();
         }

         // getIp() serves as the device address here and as the "ip" extra for the service.
         if(this.acStatus != null) {
            // With a null device the address is left as it was, even though every connection has
            // just been closed.
            this.activity.app.setAddress(this.acStatus.getIp());
         }
         if(this.acStatus != null && this.acStatus.getCurrent() != null) {
            Intent serviceIntent = new Intent();
            serviceIntent.setClass(this.activity, SocketService.class);
            serviceIntent.putExtra("ip", this.acStatus.getIp());
            this.activity.startService(serviceIntent);
            Intent controlIntent = new Intent();
            controlIntent.setClass(this.activity, ModelControlActivity.class);
            this.activity.startActivity(controlIntent);
         } else {
            // A device with no current state cannot be controlled, so the room list's connection
            // is refreshed instead.
            this.activity.refreshConnection(this.activity.connectHandler);
            Log.e("", "\u68c0\u6d4b\u5230\u4e86\u8fd9\u91cc\u7684ac\u4e3a\u7a7a\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
         }
      }

   }
}
