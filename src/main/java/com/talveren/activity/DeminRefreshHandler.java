/*
 * Handler that asks the held BlowDeminActivity to refresh its house size on every message,
 * whatever its what code.
 */
package com.talveren.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class DeminRefreshHandler extends Handler {
	public DeminRefreshHandler(Activity activity) {
		// The activity is held through a WeakReference, so a queued message does not by itself
		// keep the activity from being collected.
		activityRef = new WeakReference(activity);
	}

	public final void handleMessage(Message message) {
		((BlowDeminActivity) activityRef.get()).refreshHouseSize();
	}

	private WeakReference activityRef;
}
