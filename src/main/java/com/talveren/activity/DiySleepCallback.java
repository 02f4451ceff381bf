/*
 * Reacts to the curve type 3 switch on the sleep curve screen. Turning it on clears the other
 * three sleep switches and draws a fixed limit table, converted through toDisplayTemps, on the
 * chart. It then copies the chart's data, the current minutes, type 3 and a length into the shared
 * device state. Turning it off clears type and length, and the state is sent in both cases.
 */
package com.talveren.activity;

import com.talveren.contact.DeviceInfo;
import com.talveren.widget.ToggleListener;

/**
 * Switch for curve type 3. Instead of computing a curve it converts a fixed table chosen by mode.
 */
final class DiySleepCallback implements ToggleListener {
   final SleepCurverActivity activity;

   DiySleepCallback(SleepCurverActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onToggle(boolean enabled) {
      if(enabled) {
         // Only one of the four sleep switches is left on after enabling this one.
         this.activity.tradSleepSwitch.setOn(false);
         this.activity.expertSleepSwitch.setOn(false);
         this.activity.siestaSleepSwitch.setOn(false);
         // Mode 16 uses lowLimits and every other mode uses lowLimitsAlt. curveData is not updated
         // on this path.
         if(this.activity.deviceState.getCurrent().getMode() == 16) {
            this.activity.chart.setData(3, SleepCurverActivity.toDisplayTemps(this.activity, DeviceInfo.lowLimits), SleepCurverActivity.currentMinutes());
         } else {
            this.activity.chart.setData(3, SleepCurverActivity.toDisplayTemps(this.activity, DeviceInfo.lowLimitsAlt), SleepCurverActivity.currentMinutes());
         }

         // index gets the same currentMinutes value that was passed to the chart just above.
         this.activity.deviceState.setIndex(SleepCurverActivity.currentMinutes());
         this.activity.deviceState.setRetries(3);
         // The buffer is taken from the chart after setData, not directly from the converted
         // table.
         this.activity.deviceState.setBuffer(this.activity.chart.getData());
         // A zero length becomes 4 so the curve goes out with a nonzero length, while a length
         // already set is kept.
         if(this.activity.deviceState.getLength() == 0) {
            this.activity.deviceState.setLength(4);
         }

         // superStrong is cleared whenever a curve is enabled here.
         this.activity.deviceState.getCurrent().setSuperStrong(0);
      } else {
         // Turning it off resets type and length to 0.
         this.activity.deviceState.setRetries(0);
         this.activity.deviceState.setLength(0);
      }

      this.activity.controller.sendData(this.activity.deviceState);
   }
}
