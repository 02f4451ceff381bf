/*
 * Takes new values from the curve widget and stores them as the device state's buffer. It then
 * sends that state through the controller and runs convertBuffer on the activity.
 */
package com.talveren.activity;

import com.talveren.widget.IntArrayListener;

final class CurveDataCallback implements IntArrayListener {
   final SleepCurverActivity activity;

   CurveDataCallback(SleepCurverActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onValuesChanged(int[] values) {
      this.activity.deviceState.setBuffer(values);
      this.activity.controller.sendData(this.activity.deviceState);
      SleepCurverActivity.convertBuffer(this.activity);
   }
}
