/*
 * Click handler on four views the activity holds: the hot image and hot picker become VISIBLE and
 * the cool ones GONE, whatever they were before, so clicking twice changes nothing further.
 */
package com.talveren.activity;

import android.view.View;

final class ShowHotPickClickListener implements View.OnClickListener
{
	/** Activity */
	final NoiseControlActivity activity;

	ShowHotPickClickListener(NoiseControlActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Shows the hot image and picker and hides the cool ones.
	 */
	@Override
	public final void onClick(View v)
	{
		activity.hotImage.setVisibility(View.VISIBLE);
		activity.coolImage.setVisibility(View.GONE);
		activity.hotPick.setVisibility(View.VISIBLE);
		activity.coolPick.setVisibility(View.GONE);
	}
}
