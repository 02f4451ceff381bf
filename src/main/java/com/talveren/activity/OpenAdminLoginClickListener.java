/*
 * Click listener on the settings screen that opens the admin login dialog activity, with no extras
 * and no result expected.
 */
package com.talveren.activity;

import android.content.Intent;
import android.view.View;

final class OpenAdminLoginClickListener implements View.OnClickListener {
   final SettingActivity activity;

   OpenAdminLoginClickListener(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      Intent intent = new Intent(this.activity, AdminLoginDialogActivity.class);
      this.activity.startActivity(intent);
   }
}
