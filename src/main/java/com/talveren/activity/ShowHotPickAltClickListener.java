/*
 * Click handler that makes the activity's hot image and hot picker visible and sets the cool image
 * and cool picker to GONE, so they take no layout space; repeated clicks leave the same four
 * states.
 */
package com.talveren.activity;

import android.view.View;

final class ShowHotPickAltClickListener implements View.OnClickListener
{
	/** Activity */
	final NoiseControlActivity activity;

	ShowHotPickAltClickListener(NoiseControlActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Same effect as ShowHotPickClickListener: hot shown, cool hidden.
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
