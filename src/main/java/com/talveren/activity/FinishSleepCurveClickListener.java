/*
 * Click listener that closes the sleep curve screen by finishing it.
 */
package com.talveren.activity;

import android.view.View;

final class FinishSleepCurveClickListener implements View.OnClickListener {
   final SleepCurverActivity activity;

   FinishSleepCurveClickListener(SleepCurverActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.finish();
   }
}
