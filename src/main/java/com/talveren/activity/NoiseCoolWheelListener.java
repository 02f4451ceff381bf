/*
 * When the cool picker stops, its selected text is parsed with Integer.parseInt, so every item in
 * coolPickData must be a plain integer or a NumberFormatException is thrown.
 */
package com.talveren.activity;

import android.util.Log;

import com.talveren.pickview.SettleListener;

final class NoiseCoolWheelListener implements SettleListener
{
	/** Activity */
	final NoiseControlActivity activity;

	NoiseCoolWheelListener(NoiseControlActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onSettled()
	{
		Log.e("NoiseCotrol", "MING当前的" + activity.coolPick.getCurrentIndex());
		// Delta is sent only while timeout is 1. Picks made while off are applied when the switch
		// is turned on.
		if (activity.airConditioner.getTimeout() == 1)
		{
			activity.airConditioner.setDelta(Integer.parseInt(activity.coolPickData
					.getItem(activity.coolPick.getCurrentIndex())));
			activity.dataManager.sendControlFrame(activity.airConditioner);
		}
	}
}
