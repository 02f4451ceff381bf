/*
 * Click listener that opens BlowLocationActivity from BlowDeminActivity with an explicit intent.
 * finish is not called, so the current screen stays underneath.
 */
package com.talveren.activity;

import android.content.Intent;
import android.view.View;

final class OpenLocationButtonListener implements View.OnClickListener {
	OpenLocationButtonListener(BlowDeminActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, BlowLocationActivity.class);
		activity.startActivity(intent);
	}

	final BlowDeminActivity activity;
}
