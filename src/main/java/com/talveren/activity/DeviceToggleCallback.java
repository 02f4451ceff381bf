package com.talveren.activity;

import com.talveren.codec.CommandBuilder;
import com.talveren.device.AcStatus;
import com.talveren.net.SocketClient;
import com.talveren.widget.OnCheckListener;

/**
 * Switch callback that turns one device on or off by sending a full command built from its
 * AcStatus.
 */
final class DeviceToggleCallback implements OnCheckListener {
   private AcStatus acStatus;
   final RoomInfoActivity activity;

   public DeviceToggleCallback(RoomInfoActivity activity, AcStatus acStatus) {
      this.activity = activity;
      this.acStatus = acStatus;
   }

   @Override
   public final void onToggle(boolean checked) {
      // The lookup by address can return null. The send then throws NullPointerException, which is
      // handled below.
      this.activity.socketClient = (SocketClient)this.activity.app.getDeviceMap().get(this.acStatus.getIp());
      if(checked) {
         // Switching on changes only the power state. Switching off zeroes all of these fields
         // before sending.
         this.acStatus.setPowerState(128);
      } else {
         this.acStatus.setAirValve(0);
         this.acStatus.setLength(0);
         this.acStatus.setRetries(0);
         this.acStatus.getCurrent().setSleep(0);
         this.acStatus.setHealth(0);
         this.acStatus.setPowerState(0);
      }

      try {
         this.activity.socketClient.send(CommandBuilder.buildDataFrame(this.acStatus));
      } catch (NullPointerException e) {
         // No connection for this device: forget it and reload the room list
         this.activity.app.getSessionMap().remove(this.acStatus.getIp());
         this.activity.onResume();
      }

   }
}
