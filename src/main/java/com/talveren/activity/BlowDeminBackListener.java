/*
 * Click handler whose only action is to finish the BlowDeminActivity passed to its constructor.
 */
package com.talveren.activity;

import android.view.View;

final class BlowDeminBackListener implements View.OnClickListener {

	final BlowDeminActivity activity;

	BlowDeminBackListener(BlowDeminActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
