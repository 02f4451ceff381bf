package com.talveren.activity;

import android.os.CountDownTimer;
import android.util.Log;

/**
 * A one-shot of 500 ms. Ticks every 100 ms do nothing, and onFinish runs enableBack.
 */
final class ExitCountdownTimer extends CountDownTimer {
   final AdvancedActivity activity;

   ExitCountdownTimer(AdvancedActivity activity) {
      super(500L, 100L);
      this.activity = activity;
   }

   @Override
   public final void onFinish() {
      Log.e("back", String.valueOf(this.activity.backEnabled));
      AdvancedActivity.enableBack(this.activity);
   }

   @Override
   public final void onTick(long millisUntilFinished) {
   }
}
