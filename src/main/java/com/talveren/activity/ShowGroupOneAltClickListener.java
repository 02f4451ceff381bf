package com.talveren.activity;

import android.view.View;

final class ShowGroupOneAltClickListener implements View.OnClickListener
{
	/** Activity */
	final NoiseControlActivity activity;

	ShowGroupOneAltClickListener(NoiseControlActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Same effect as ShowGroupOneClickListener: cool shown, hot hidden.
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
