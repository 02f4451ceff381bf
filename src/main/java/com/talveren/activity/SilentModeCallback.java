/*
 * Writes the silent choice into the device state's length field and sends the whole state through
 * the controller.
 */
package com.talveren.activity;

import com.talveren.widget.ToggleListener;

final class SilentModeCallback implements ToggleListener {
   final SilentActivity activity;

   SilentModeCallback(SilentActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onToggle(boolean enabled) {
      if(enabled) {
         // Enabling writes 4 and clears super strong. Disabling only writes 0.
         this.activity.deviceState.setLength(4);
         this.activity.deviceState.getCurrent().setSuperStrong(0);
      } else {
         this.activity.deviceState.setLength(0);
      }

      // The send runs for both branches, so turning silent off also sends the current state.
      this.activity.controller.sendData(this.activity.deviceState);
   }
}
