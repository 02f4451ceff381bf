/*
 * Hot-side counterpart of the cool wheel listener on the noise control screen. The settled hotPick
 * item is parsed as an integer and stored as bias, so hotPickData items must be plain integers.
 */
package com.talveren.activity;

import com.talveren.pickview.SettleListener;

final class NoiseHotWheelListener implements SettleListener
{
	/** Activity */
	final NoiseControlActivity activity;

	NoiseHotWheelListener(NoiseControlActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onSettled()
	{
		// Bias is sent only while timeout is 1. It is read again when the switch turns on.
		if (activity.airConditioner.getTimeout() == 1)
		{
			activity.airConditioner
					.setBias(Integer.parseInt(activity.hotPickData
							.getItem(activity.hotPick.getCurrentIndex())));
			activity.dataManager.sendControlFrame(activity.airConditioner);
		}
	}
}
