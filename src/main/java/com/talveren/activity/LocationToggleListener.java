/*
 * Toggle listener for the blow-area switch on BlowLocationActivity. It turns blowing toward the
 * person's cell on or off and sends the resulting status to the device.
 */
package com.talveren.activity;

import android.view.View;

import com.talveren.widget.ToggleListener;

final class LocationToggleListener implements ToggleListener {
	LocationToggleListener(BlowLocationActivity activity) {
		this.activity = activity;
	}

	/**
	 * Turning on restores the personCell from personCell. Turning off zeroes it. Either way a control
	 * frame is sent.
	 */
	public final void onToggle(boolean on) {
		// While blowing is disabled, the switch is forced back off and personCell is cleared in
		// the status only, without sending anything.
		if (activity.blowEnabled) {
			if (on) {
				activity.unhandleImage.setVisibility(View.GONE);
				activity.peopleLocationImage.setVisibility(View.VISIBLE);
				// The remembered cell is both drawn and written to the status, so a cell picked
				// earlier returns when the switch is turned on again.
				activity.updatePeopleLocation(activity.personCell);
				activity.airConditioner.setPersonCell(activity.personCell);
				// The up-down swing is reapplied from forbidBlowAtPerson so it matches the
				// restored cell.
				activity.applyForbidBlowSwing(activity.airConditioner.getForbidBlowAtPerson());
			} else {
				activity.unhandleImage.setVisibility(View.VISIBLE);
				activity.airConditioner.setPersonCell(0);
				// The drawing gets 16 while the status holds 0. activity.personCell is left
				// untouched so it can be restored later.
				activity.updatePeopleLocation(16);
			}
			activity.controlClient.sendData(activity.airConditioner);
		} else {
			activity.unhandleImage.setVisibility(View.VISIBLE);
			activity.airConditioner.setPersonCell(0);
			activity.blowAreaSwitch.setOn(false);
		}
	}

	final BlowLocationActivity activity;
}
