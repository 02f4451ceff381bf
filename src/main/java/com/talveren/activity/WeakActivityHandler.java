package com.talveren.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class WeakActivityHandler extends Handler {

	private WeakReference activityRef;

	public WeakActivityHandler(Activity acty) {
		super();
		activityRef = new WeakReference(acty);
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Every message refreshes, whatever its what. Once the activity is collected, get() yields
		// null and refreshTimers receives null.
		BespeakActivity.refreshTimers((BespeakActivity) activityRef.get());
	}
}
