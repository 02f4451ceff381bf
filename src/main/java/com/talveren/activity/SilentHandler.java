package com.talveren.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds the activity weakly so a pending message does not keep a finished screen alive. Any
 * message triggers refreshState.
 */
final class SilentHandler extends Handler {
   private WeakReference activityRef;

   public SilentHandler(Activity activity) {
      this.activityRef = new WeakReference(activity);
   }

   @Override
   public final void handleMessage(Message message) {
      super.handleMessage(message);
      SilentActivity.refreshState((SilentActivity)this.activityRef.get());
   }
}
