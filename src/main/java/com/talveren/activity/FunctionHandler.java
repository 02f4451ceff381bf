/*
 * Weakly held handler that redraws the function screen on every message it receives.
 */
package com.talveren.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class FunctionHandler extends Handler {
    private WeakReference activityRef;

    public FunctionHandler(Activity activity) {
        this.activityRef = new WeakReference(activity);
    }

    /**
     * message.what is not read; FunctionReceiver calls this directly on each "update" broadcast.
     */
    public final void handleMessage(Message message) {
        ((FunctionActivity) this.activityRef.get()).refreshStates();
    }
}
