package com.talveren.activity;

import com.talveren.widget.ToggleListener;

final class LocationSwitchListener implements ToggleListener {
	LocationSwitchListener(BlowLocationActivity activity) {
		this.activity = activity;
	}

	public final void onToggle(boolean on) {
		// ForbidBlowAtPerson 2 when on and 0 when off, and only while a personCell is set and blowing is enabled.
		if (activity.airConditioner.getPersonCell() != 0 && activity.blowEnabled) {
			if (on) {
				activity.airConditioner.setForbidBlowAtPerson(2);
				activity.applyForbidBlowSwing(activity.airConditioner.getForbidBlowAtPerson());
			} else {
				activity.airConditioner.setForbidBlowAtPerson(0);
				activity.applyForbidBlowSwing(activity.airConditioner.getForbidBlowAtPerson());
			}
			activity.controlClient.sendData(activity.airConditioner);
		} else {
			// Otherwise nothing is sent; forbidBlowSwitch is set to the opposite of on.
			activity.forbidBlowSwitch.setOn(on == false);
		}
	}

	final BlowLocationActivity activity;
}
