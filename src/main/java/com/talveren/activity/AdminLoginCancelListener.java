/*
 * Handles the cancel button of the admin login dialog. When no admin name is set it writes channel
 * -1 into the shared device state, and it closes the dialog on every click.
 */
package com.talveren.activity;

import android.view.View;

final class AdminLoginCancelListener implements View.OnClickListener {
	AdminLoginCancelListener(AdminLoginDialogActivity activity) {
		this.activity = activity;
	}

	/**
	 * A null or empty name marks the device state with channel -1 before the dialog closes.
	 */
	public final void onClick(View view) {
		if (activity.deviceState.getAdminName() == null
				|| "".equals(activity.deviceState.getAdminName()))
			activity.deviceState.setChannel(-1);
		activity.finish();
	}

	final AdminLoginDialogActivity activity;
}
