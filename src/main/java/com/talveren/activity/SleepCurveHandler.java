package com.talveren.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds the sleep curve screen weakly. Every message, whatever its what, triggers refreshState.
 */
final class SleepCurveHandler extends Handler {
   private WeakReference activityRef;

   public SleepCurveHandler(Activity activity) {
      this.activityRef = new WeakReference(activity);
   }

   @Override
   public final void handleMessage(Message message) {
      super.handleMessage(message);
      SleepCurverActivity.refreshState((SleepCurverActivity)this.activityRef.get());
   }
}
