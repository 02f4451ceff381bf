/*
 * Refreshes the advanced settings screen whenever a message arrives, without reading the message
 * contents. It looks up the device for the application's current address. When that device reports
 * power state 0, it opens the model control screen and finishes this one before refreshing.
 */
package com.talveren.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.talveren.contact.GreeApplication;
import com.talveren.device.AcStatus;

import java.lang.ref.WeakReference;

/**
 * Holds the advanced screen weakly. A null reference means the screen is gone, and the message is
 * dropped.
 */
final class AdvancedHandler extends Handler {
   WeakReference activityRef;

   public AdvancedHandler(Activity activity) {
      this.activityRef = new WeakReference(activity);
   }

   @Override
   public final void handleMessage(Message message) {
      AdvancedActivity activity = (AdvancedActivity)this.activityRef.get();
      if(activity == null) {
         Log.e("AdminLoginDialogActivity", "该处弱引用得到的activity为空");
      } else {
         // The session map must hold an AcStatus for the current address, because the cast and
         // power check below read that entry directly.
         GreeApplication application = (GreeApplication)activity.getApplication();
         // Device switched off: go back to the main control screen
         if(((AcStatus)application.getSessionMap().get(application.getAddress())).getPowerState() == 0) {
            Intent intent = new Intent();
            intent.setClass(activity, ModelControlActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing ModelControlActivity in the task to the
            // front and closes the screens above it, rather than stacking another copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
         }

         // refreshUi still runs after finish() is requested, because finishing does not happen at
         // once.
         activity.refreshUi();
      }
   }
}
