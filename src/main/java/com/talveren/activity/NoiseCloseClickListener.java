/*
 * Click handler that finishes the noise control screen, whichever view was clicked.
 */
package com.talveren.activity;

import android.view.View;

/**
 * 点击后关闭界面
 */
final class NoiseCloseClickListener implements View.OnClickListener
{
	final NoiseControlActivity activity;

	NoiseCloseClickListener(NoiseControlActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.finish();
	}
}
