/*
 * Click handler that closes the BlowLocationActivity it was built with when the bound view is
 * tapped.
 */
package com.talveren.activity;

import android.view.View;

final class CloseLocationClickListener implements View.OnClickListener {

	CloseLocationClickListener(BlowLocationActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}

	final BlowLocationActivity activity;
}
