/*
 * Reacts to the siesta switch by updating the activity's shared device state and sending it. On,
 * it unchecks the other three curve switches, builds a curve for the current mode and setpoint,
 * shows it on the chart at the current minute and copies the chart's data into the state as its
 * buffer. Both branches end in one send of the whole state, so switching off also reaches the
 * unit.
 */
package com.talveren.activity;

import com.talveren.widget.ToggleListener;

/**
 * Switch for curve type 128, exclusive with the other three. It follows the same steps as the
 * others, with 128 as the type.
 */
final class SiestaSleepCallback implements ToggleListener {
   final SleepCurverActivity activity;

   SiestaSleepCallback(SleepCurverActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onToggle(boolean enabled) {
      if(enabled) {
         this.activity.tradSleepSwitch.setOn(false);
         this.activity.diySleepSwitch.setOn(false);
         this.activity.expertSleepSwitch.setOn(false);
         this.activity.curveData = this.activity.curveCalculator.buildSchedule(this.activity.deviceState.getCurrent().getMode(), 128, this.activity.deviceState.getCurrent().getTargetTemp());
         this.activity.chart.setData(128, this.activity.curveData, SleepCurverActivity.currentMinutes());
         // The curve type is stored through setRetries; CommandBuilder.encodeState sends 128 alone
         // as the top bit of frame byte 20 and clears the type bit it would set in byte 8.
         this.activity.deviceState.setRetries(128);
         this.activity.deviceState.setIndex(SleepCurverActivity.currentMinutes());
         this.activity.deviceState.setBuffer(this.activity.chart.getData());
         // A zero length becomes 4; any other length is kept.
         if(this.activity.deviceState.getLength() == 0) {
            this.activity.deviceState.setLength(4);
         }

         this.activity.deviceState.getCurrent().setSuperStrong(0);
      } else {
         // Off sets type and length to 0 and leaves the buffer unchanged.
         this.activity.deviceState.setRetries(0);
         this.activity.deviceState.setLength(0);
      }

      this.activity.controller.sendData(this.activity.deviceState);
   }
}
