/*
 * Click listener that closes the settings screen by finishing it.
 */
package com.talveren.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
   final SettingActivity activity;

   FinishClickListener(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.finish();
   }
}
