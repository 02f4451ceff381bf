/*
 * Index listener for the up-down control. Each new index becomes the orientation angle of the
 * current settings, and the whole status is sent to the device right away.
 */
package com.talveren.activity;

import com.talveren.widget.IndexChangeListener;

final class UpDownValueListener implements IndexChangeListener {
	UpDownValueListener(BlowUpDownActivity activity) {
		this.activity = activity;
	}

	public final void onIndexChanged(int i) {
		activity.airConditioner.getCurrent().setOrientationAngle(i);
		activity.controlClient.sendData(activity.airConditioner);
	}

	final BlowUpDownActivity activity;
}
