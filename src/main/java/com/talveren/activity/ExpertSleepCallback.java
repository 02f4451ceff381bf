/*
 * Reacts to the curve type 1 switch on the sleep curve screen. When enabled, it turns the other
 * three switches off and asks curveCalculator for a schedule from the current mode and target
 * temperature. It stores that schedule in curveData and on the chart, then copies type, minute
 * index and chart data into the shared device state. Every toggle ends by sending that state.
 */
package com.talveren.activity;

import com.talveren.widget.ToggleListener;

/**
 * Switch for curve type 1, exclusive with the other three. retries carries the curve type sent to
 * the device.
 */
final class ExpertSleepCallback implements ToggleListener {
   final SleepCurverActivity activity;

   ExpertSleepCallback(SleepCurverActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onToggle(boolean enabled) {
      if(enabled) {
         this.activity.tradSleepSwitch.setOn(false);
         this.activity.diySleepSwitch.setOn(false);
         this.activity.siestaSleepSwitch.setOn(false);
         // The 1 passed here is the same curve type stored through setRetries below.
         this.activity.curveData = this.activity.curveCalculator.buildSchedule(this.activity.deviceState.getCurrent().getMode(), 1, this.activity.deviceState.getCurrent().getTargetTemp());
         this.activity.chart.setData(1, this.activity.curveData, SleepCurverActivity.currentMinutes());
         this.activity.deviceState.setRetries(1);
         this.activity.deviceState.setIndex(SleepCurverActivity.currentMinutes());
         this.activity.deviceState.setBuffer(this.activity.chart.getData());
         // A zero length becomes 4; nonzero lengths stay as they are.
         if(this.activity.deviceState.getLength() == 0) {
            this.activity.deviceState.setLength(4);
         }

         this.activity.deviceState.getCurrent().setSuperStrong(0);
      } else {
         // Disabling zeroes type and length, and the buffer keeps its last curve.
         this.activity.deviceState.setRetries(0);
         this.activity.deviceState.setLength(0);
      }

      this.activity.controller.sendData(this.activity.deviceState);
   }
}
