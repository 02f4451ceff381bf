/*
 * Click listener that closes the silent mode screen by finishing it.
 */
package com.talveren.activity;

import android.view.View;

final class FinishSilentClickListener implements View.OnClickListener {
   final SilentActivity activity;

   FinishSilentClickListener(SilentActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.finish();
   }
}
