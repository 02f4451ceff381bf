package com.talveren.activity;

import android.content.Intent;
import android.view.View;

final class OpenBlowDeminClickListener implements View.OnClickListener {
   final AdvancedActivity activity;

   OpenBlowDeminClickListener(AdvancedActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // Opens only when power state is 128 and mode is neither 32 nor 48. Otherwise the click does
      // nothing.
      if(this.activity.deviceState.getPowerState() == 128 && this.activity.deviceState.getCurrent().getMode() != 32 && this.activity.deviceState.getCurrent().getMode() != 48) {
         Intent intent = new Intent();
         intent.setClass(this.activity, BlowDeminActivity.class);
         this.activity.startActivity(intent);
      }

   }
}
