/*
 * Click handler for the silent option: when its icon is hidden it shows that icon, hides the auto
 * icon, sets the state's length to 8 and clears super-strong, then sends the activity's shared
 * device state to the controller.
 */
package com.talveren.activity;

import android.view.View;

final class SilentLayoutClickListener implements View.OnClickListener {
   final SilentActivity activity;

   SilentLayoutClickListener(SilentActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // 4 is View.INVISIBLE and 0 is View.VISIBLE. State changes only if this icon was hidden, but
      // the status is sent on every click.
      if(this.activity.silentIcon.getVisibility() == 4) {
         this.activity.silentAutoIcon.setVisibility(4);
         this.activity.silentIcon.setVisibility(0);
         this.activity.deviceState.setLength(8);
         this.activity.deviceState.getCurrent().setSuperStrong(0);
      }

      this.activity.controller.sendData(this.activity.deviceState);
   }
}
