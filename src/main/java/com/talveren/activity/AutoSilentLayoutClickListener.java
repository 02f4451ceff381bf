/*
 * Click handler on the silent screen that selects the automatic silent option and pushes the
 * shared device state through the activity's controller.
 */
package com.talveren.activity;

import android.view.View;

final class AutoSilentLayoutClickListener implements View.OnClickListener {
   final SilentActivity activity;

   AutoSilentLayoutClickListener(SilentActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // Mirror of panel one: shows the auto icon, hides the silent icon and sets length 4 instead
      // of 8. The status is sent even when nothing changed.
      if(this.activity.silentAutoIcon.getVisibility() == 4) {
         // Visibility 0 is VISIBLE and 4 is INVISIBLE, so both icons keep their space in the
         // layout when swapped.
         this.activity.silentAutoIcon.setVisibility(0);
         this.activity.silentIcon.setVisibility(4);
         this.activity.deviceState.setLength(4);
         this.activity.deviceState.getCurrent().setSuperStrong(0);
      }

      this.activity.controller.sendData(this.activity.deviceState);
   }
}
