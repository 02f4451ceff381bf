/*
 * Click handler that closes the BlowUpDownActivity it was built with when the bound view is
 * tapped.
 */
package com.talveren.activity;

import android.view.View;

final class CloseUpDownClickListener implements View.OnClickListener {

	CloseUpDownClickListener(BlowUpDownActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}

	final BlowUpDownActivity activity;
}
