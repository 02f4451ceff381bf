package com.talveren.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talveren.device.AcStatus;

import java.lang.ref.WeakReference;

/**
 * Holds the activity weakly so a pending message does not keep it alive.
 */
final class UpDownRefreshHandler extends Handler {
	public UpDownRefreshHandler(Activity activity) {
		activityRef = new WeakReference(activity);
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		BlowUpDownActivity activity = (BlowUpDownActivity) activityRef.get();
		// On message 64, if the current device reports power state 0, switch to
		// ModelControlActivity. This reads the device list directly, not activity.airConditioner.
		if (message.what == 64
				&& ((AcStatus) activity.application.getSessionMap().get(
						activity.application.getAddress())).getPowerState() == 0) {
			Intent intent = new Intent();
			intent.setClass(activity, ModelControlActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP, then finish so this screen is not left behind.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	private WeakReference activityRef;

}
