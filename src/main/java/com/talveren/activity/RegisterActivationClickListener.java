/*
 * Click handler that starts the activation screen above the register screen, which stays open
 * underneath because it is not finished.
 */
package com.talveren.activity;

import android.content.Intent;
import android.view.View;

final class RegisterActivationClickListener implements View.OnClickListener
{
	/** Activity */
	final RegisterActivity activity;

	RegisterActivationClickListener(RegisterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClass(activity, ActivationActivity.class);
		activity.startActivity(intent);
	}
}
