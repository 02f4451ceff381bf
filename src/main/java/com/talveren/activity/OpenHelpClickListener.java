/*
 * Click listener on the settings screen that starts the help activity, with an intent that carries
 * nothing but its target.
 */
package com.talveren.activity;

import android.content.Intent;
import android.view.View;

final class OpenHelpClickListener implements View.OnClickListener {
   final SettingActivity activity;

   OpenHelpClickListener(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      Intent intent = new Intent(this.activity, HelpForUseActivity.class);
      this.activity.startActivity(intent);
   }
}
