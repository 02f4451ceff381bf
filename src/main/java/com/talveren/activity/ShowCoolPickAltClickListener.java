/*
 * Switches the noise control screen to its cool side by visibility alone. The pickers' values stay
 * as they are and nothing is sent to the device.
 */
package com.talveren.activity;

import android.view.View;

final class ShowCoolPickAltClickListener implements View.OnClickListener
{
	/** Activity */
	final NoiseControlActivity activity;

	ShowCoolPickAltClickListener(NoiseControlActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Same effect as ShowCoolPickClickListener: cool shown, hot hidden.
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
