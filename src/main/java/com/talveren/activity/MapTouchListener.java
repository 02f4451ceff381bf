package com.talveren.activity;

import android.view.MotionEvent;
import android.view.View;

final class MapTouchListener implements View.OnTouchListener {

	MapTouchListener(BlowLocationActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only touch-down is handled. A single tap selects a unitPosition or a blow cell, and no drag is
	 * needed.
	 */
	public final boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		default:
			break;

		case MotionEvent.ACTION_DOWN:
			float f = event.getX();
			float f1 = event.getY();
			// The strip between the slider top and 30 * scale picks unitPosition by x. Bands start at
			// 28, 134, 194, 273 and 333 and give 16, 32, 0, 64 and 48.
			if (f1 >= activity.airConditionImage.getY()
					&& f1 < 30F * activity.scale) {
				if (f >= 28F * activity.scale && f < 134F * activity.scale)
					activity.airConditioner.setUnitPosition(16);
				else if (f >= 134F * activity.scale && f < 194F * activity.scale)
					activity.airConditioner.setUnitPosition(32);
				else if (f >= 194F * activity.scale && f < 273F * activity.scale)
					activity.airConditioner.setUnitPosition(0);
				else if (f >= 273F * activity.scale && f < 333F * activity.scale)
					activity.airConditioner.setUnitPosition(64);
				else if (f >= 333F * activity.scale)
					activity.airConditioner.setUnitPosition(48);
				// UnitPosition is sent only at power state 128. Otherwise it is set locally only.
				if (activity.airConditioner.getPowerState() == 128)
					activity.controlClient.sendData(activity.airConditioner);
			} else if (f1 > 50F * activity.scale
					&& activity.airConditioner.getPersonCell() != 0) {
				// Below 50 * scale, a tap picks a cell only while a personCell is set. Columns start
				// at 28, 166 and 303, and rows at 50, 152 and 283, times scale. The bits run 1 to
				// 256 row by row. A tap at (200, 160) * scale gives 16.
				if (f1 >= 50F * activity.scale && f1 <= 152F * activity.scale) {
					// y equal to 152 * scale falls in the top row because this check is inclusive.
					if (f >= 28F * activity.scale && f < 166F * activity.scale)
						activity.personCell = 1;
					else if (f >= 166F * activity.scale
							&& f < 303F * activity.scale)
						activity.personCell = 2;
					else if (f >= 303F * activity.scale)
						activity.personCell = 4;
				} else if (f1 >= 152F * activity.scale
						&& f1 < 283F * activity.scale) {
					if (f >= 28F * activity.scale && f < 166F * activity.scale)
						activity.personCell = 8;
					else if (f >= 166F * activity.scale
							&& f < 303F * activity.scale)
						activity.personCell = 16;
					else if (f >= 303F * activity.scale)
						activity.personCell = 32;
				} else if (f1 >= 283F * activity.scale) {
					// With x under 28 * scale, personCell keeps its previous value.
					if (f >= 28F * activity.scale && f < 166F * activity.scale)
						activity.personCell = 64;
					else if (f >= 166F * activity.scale
							&& f < 303F * activity.scale)
						activity.personCell = 128;
					else if (f >= 303F * activity.scale)
						activity.personCell = 256;
				}
				// The up-down swing is set from forbidBlowAtPerson before the personCell is updated.
				activity.applyForbidBlowSwing(activity.airConditioner.getForbidBlowAtPerson());
				activity.airConditioner.setPersonCell(activity.personCell);
				// The control frame goes out only when blowing is enabled.
				if (f1 >= 50F * activity.scale && f >= 28F * activity.scale
						&& activity.blowEnabled)
					activity.controlClient.sendData(activity.airConditioner);
			}
			break;

		}
		return true;
	}

	final BlowLocationActivity activity;
}
