package com.talveren.activity;

import com.talveren.pickview.PickListener;

final class NoiseSecondWheelListener implements PickListener
{
	/** Activity */
	final NoiseControlActivity activity;

	NoiseSecondWheelListener(NoiseControlActivity activity)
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
							.getValue(activity.hotPick.getSelectedIndex())));
			activity.dataManager.sendState(activity.airConditioner);
		}
	}
}
