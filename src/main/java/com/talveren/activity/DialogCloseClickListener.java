/*
 * Click handler that closes its DialogActivity without setting a result.
 */
package com.talveren.activity;

import android.view.View;

final class DialogCloseClickListener implements View.OnClickListener {
	public final void onClick(View view) {
		activity.finish();
	}

	DialogCloseClickListener(DialogActivity activity) {
		this.activity = activity;
	}

	final DialogActivity activity;
}
