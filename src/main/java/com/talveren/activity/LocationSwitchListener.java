package com.talveren.activity;

import com.talveren.widget.ToggleListener;

final class LocationSwitchListener implements ToggleListener {
	LocationSwitchListener(BlowLocationActivity activity) {
		this.activity = activity;
	}

	public final void onLocationToggle(boolean on) {
		// Tone 2 when on and 0 when off, and only while a cycle is active and blowing is enabled.
		if (activity.airConditioner.getCycle() != 0 && activity.blowEnabled) {
			if (on) {
				activity.airConditioner.setTone(2);
				BlowLocationActivity.updatePeopleLocation(activity,
						activity.airConditioner.getTone());
			} else {
				activity.airConditioner.setTone(0);
				BlowLocationActivity.updatePeopleLocation(activity,
						activity.airConditioner.getTone());
			}
			activity.userInfo.sendControl(activity.airConditioner);
		} else {
			// Otherwise nothing is sent; forbidBlowSwitch is set to the opposite of on.
			activity.forbidBlowSwitch.setChecked(on == false);
		}
	}

	final BlowLocationActivity activity;
}
