/*
 * Reacts to the traditional curve switch, keeping the four curve switches exclusive and the
 * activity's shared device state in step with the chart. On builds, shows and stores the curve for
 * the current mode and setpoint; off only clears type and length. Both branches end in one send of
 * the whole state to the controller.
 */
package com.talveren.activity;

import com.talveren.widget.ToggleListener;

/**
 * Switch for curve type 2. Enabling unchecks the other three switches, computes a curve from mode
 * and temperature, and sends it.
 */
final class TradSleepCallback implements ToggleListener {
   final SleepCurverActivity activity;

   TradSleepCallback(SleepCurverActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onToggle(boolean enabled) {
      if(enabled) {
         this.activity.diySleepSwitch.setOn(false);
         this.activity.expertSleepSwitch.setOn(false);
         this.activity.siestaSleepSwitch.setOn(false);
         this.activity.curveData = this.activity.curveCalculator.buildSchedule(this.activity.deviceState.getCurrent().getMode(), 2, this.activity.deviceState.getCurrent().getTargetTemp());
         this.activity.chart.setData(2, this.activity.curveData, SleepCurverActivity.currentMinutes());
         // The current minute serves as both the chart's marker and the state's index.
         this.activity.deviceState.setIndex(SleepCurverActivity.currentMinutes());
         // For type 2, CommandBuilder.encodeState sets bit 3 (value 8) of frame byte 8 from bit 1
         // of this value and leaves the type bit of byte 20 clear, since bit 0 is 0.
         this.activity.deviceState.setRetries(2);
         this.activity.deviceState.setBuffer(this.activity.chart.getData());
         // A zero length is raised to 4; any nonzero length is kept.
         if(this.activity.deviceState.getLength() == 0) {
            this.activity.deviceState.setLength(4);
         }

         this.activity.deviceState.getCurrent().setSuperStrong(0);
      } else {
         // Disabling sets type and length to 0, and the buffer is left unchanged.
         this.activity.deviceState.setRetries(0);
         this.activity.deviceState.setLength(0);
      }

      this.activity.controller.sendData(this.activity.deviceState);
   }
}
