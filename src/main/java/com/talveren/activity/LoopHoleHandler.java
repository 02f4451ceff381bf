package com.talveren.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class LoopHoleHandler extends Handler {
    private WeakReference activityRef;

    public LoopHoleHandler(Activity activity) {
        this.activityRef = new WeakReference(activity);
    }

    /**
     * Every message, whatever its what value, is forwarded to updateLoopHoleState with the weakly held
     * activity.
     */
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        LoopHoleActivity.updateLoopHoleState((LoopHoleActivity) this.activityRef.get());
    }
}
