/*
 * Click listener that opens the dialog activity with page "networktype" and waits for its answer.
 * The result returns to this activity's onActivityResult with request code 0.
 */
package com.talveren.activity;

import android.content.Intent;
import android.view.View;

final class OpenNetworkTypeClickListener implements View.OnClickListener {
   final AirConditionSettingActivity activity;

   OpenNetworkTypeClickListener(AirConditionSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      Intent intent = new Intent();
      intent.setClass(this.activity, DialogActivity.class);
      intent.putExtra("page", "networktype");
      this.activity.startActivityForResult(intent, 0);
   }
}
