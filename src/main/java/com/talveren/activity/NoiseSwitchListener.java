/*
 * Toggle handler that sets the noise option on the shared air conditioner state and sends the
 * whole state as a control frame.
 */
package com.talveren.activity;

import com.talveren.widget.ToggleListener;

final class NoiseSwitchListener implements ToggleListener
{
	/** Activity */
	final NoiseControlActivity activity;

	NoiseSwitchListener(NoiseControlActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onToggle(boolean on)
	{
		if (on)
		{
			activity.airConditioner.setTimeout(1);
			// Bias and delta are parsed as integers from the selected picker items; a non-numeric
			// item throws NumberFormatException.
			activity.airConditioner.setBias(Integer
					.parseInt(activity.hotPickData.getItem(activity.hotPick.getCurrentIndex())));
			activity.airConditioner.setDelta(Integer
					.parseInt(activity.coolPickData
							.getItem(activity.coolPick.getCurrentIndex())));
		}
		else
		{
			// Turning off leaves bias and delta at their last values.
			activity.airConditioner.setTimeout(0);
		}
		activity.dataManager.sendControlFrame(activity.airConditioner);
	}
}
