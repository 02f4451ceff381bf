/*
 * Handler that asks the held BlowLocationActivity to redraw its view on every message, whatever
 * its what code.
 */
package com.talveren.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class LocationRefreshHandler extends Handler {

	public LocationRefreshHandler(Activity activity) {
		// Held through a WeakReference so a pending message does not by itself keep the activity
		// from being collected.
		activityRef = new WeakReference(activity);
	}

	public final void handleMessage(Message msg) {
		((BlowLocationActivity) activityRef.get()).updateView();
	}

	private WeakReference activityRef;
}
