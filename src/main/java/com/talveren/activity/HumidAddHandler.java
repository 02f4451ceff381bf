/*
 * Weakly held handler that refreshes the humidify screen's state on every message.
 */
package com.talveren.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class HumidAddHandler extends Handler {
    private WeakReference activityRef;

    public HumidAddHandler(Activity activity) {
        this.activityRef = new WeakReference(activity);
    }

    /**
     * message.what is ignored; HumidAddReceiver calls this directly on each "update" broadcast.
     */
    public final void handleMessage(Message message) {
        ((HumidAddActivity) this.activityRef.get()).updateHumidState();
    }
}
