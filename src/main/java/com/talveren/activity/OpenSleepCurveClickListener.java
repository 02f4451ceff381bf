/*
 * Click listener on the advanced screen that opens the sleep curve screen only when the stored
 * device state allows it.
 */
package com.talveren.activity;

import android.content.Intent;
import android.view.View;

final class OpenSleepCurveClickListener implements View.OnClickListener {
   final AdvancedActivity activity;

   OpenSleepCurveClickListener(AdvancedActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // Opens only with power state 128 and mode 64 or 16; any other click does nothing.
      if(this.activity.deviceState.getPowerState() == 128 && (this.activity.deviceState.getCurrent().getMode() == 64 || this.activity.deviceState.getCurrent().getMode() == 16)) {
         Intent intent = new Intent();
         intent.setClass(this.activity, SleepCurverActivity.class);
         this.activity.startActivity(intent);
      }

   }
}
