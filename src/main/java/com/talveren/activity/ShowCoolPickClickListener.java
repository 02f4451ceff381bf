/*
 * Switches the noise control screen to its cool side using GONE, so the hidden hot image and
 * picker give up their space; no device state is touched.
 */
package com.talveren.activity;

import android.view.View;

final class ShowCoolPickClickListener implements View.OnClickListener
{
	/** Activity */
	final NoiseControlActivity activity;

	ShowCoolPickClickListener(NoiseControlActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Shows the cool image and picker and hides the hot ones.
	 */
	@Override
	public final void onClick(View v)
	{
		activity.coolImage.setVisibility(View.VISIBLE);
		activity.hotImage.setVisibility(View.GONE);
		activity.coolPick.setVisibility(View.VISIBLE);
		activity.hotPick.setVisibility(View.GONE);
	}
}
