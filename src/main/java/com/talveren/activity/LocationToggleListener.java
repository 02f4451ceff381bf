package com.talveren.activity;

import com.talveren.widget.ToggleListener;

final class LocationToggleListener implements ToggleListener {
	LocationToggleListener(BlowLocationActivity activity) {
		this.activity = activity;
	}

	/**
	 * Turning on restores the cycle from windStrength. Turning off zeroes it. Either way a control
	 * frame is sent.
	 */
	public final void onLocationToggle(boolean on) {
		if (activity.blowEnabled) {
			if (on) {
				activity.unhandleImage.setVisibility(8);
				activity.peopleLocationImage.setVisibility(0);
				BlowLocationActivity.updateBlowArea(activity,
						activity.windStrength);
				activity.airConditioner.setCycle(activity.windStrength);
				BlowLocationActivity.updatePeopleLocation(activity,
						activity.airConditioner.getTone());
			} else {
				activity.unhandleImage.setVisibility(0);
				activity.airConditioner.setCycle(0);
				BlowLocationActivity.updateBlowArea(activity, 16);
			}
			activity.userInfo.sendControl(activity.airConditioner);
		} else {
			// While blowing is disabled, the switch is forced back off and nothing is sent.
			activity.unhandleImage.setVisibility(0);
			activity.airConditioner.setCycle(0);
			activity.blowAreaSwitch.setChecked(false);
		}
	}

	final BlowLocationActivity activity;
}
