package com.talveren.activity;

import com.talveren.widget.ToggleListener;

final class LocationToggleListener implements ToggleListener {
	LocationToggleListener(BlowLocationActivity activity) {
		this.activity = activity;
	}

	/**
	 * Turning on restores the personCell from windStrength. Turning off zeroes it. Either way a control
	 * frame is sent.
	 */
	public final void onToggle(boolean on) {
		if (activity.blowEnabled) {
			if (on) {
				activity.unhandleImage.setVisibility(8);
				activity.peopleLocationImage.setVisibility(0);
				activity.updatePeopleLocation(activity.windStrength);
				activity.airConditioner.setPersonCell(activity.windStrength);
				activity.applyForbidBlowSwing(activity.airConditioner.getForbidBlowAtPerson());
			} else {
				activity.unhandleImage.setVisibility(0);
				activity.airConditioner.setPersonCell(0);
				activity.updatePeopleLocation(16);
			}
			activity.userInfo.sendData(activity.airConditioner);
		} else {
			// While blowing is disabled, the switch is forced back off and nothing is sent.
			activity.unhandleImage.setVisibility(0);
			activity.airConditioner.setPersonCell(0);
			activity.blowAreaSwitch.setOn(false);
		}
	}

	final BlowLocationActivity activity;
}
