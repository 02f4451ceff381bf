package com.talveren.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens noise control with no check of power state or mode, unlike the other advanced entries.
 */
final class OpenNoiseControlClickListener implements View.OnClickListener {
   final AdvancedActivity activity;

   OpenNoiseControlClickListener(AdvancedActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      Intent intent = new Intent();
      intent.setClass(this.activity, NoiseControlActivity.class);
      this.activity.startActivity(intent);
   }
}
