package com.talveren.activity;

import android.view.MotionEvent;
import android.view.View;

final class MapTouchListener implements View.OnTouchListener {

	MapTouchListener(BlowLocationActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only touch-down is handled. A single tap selects a volume or a blow cell, and no drag is
	 * needed.
	 */
	public final boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		default:
			break;

		case MotionEvent.ACTION_DOWN:
			float f = event.getX();
			float f1 = event.getY();
			// The strip between the slider top and 30 * scale picks volume by x. Bands start at
			// 28, 134, 194, 273 and 333 and give 16, 32, 0, 64 and 48.
			if (f1 >= activity.airConditionImage.getY()
					&& f1 < 30F * activity.scale) {
				if (f >= 28F * activity.scale && f < 134F * activity.scale)
					activity.airConditioner.setVolume(16);
				else if (f >= 134F * activity.scale && f < 194F * activity.scale)
					activity.airConditioner.setVolume(32);
				else if (f >= 194F * activity.scale && f < 273F * activity.scale)
					activity.airConditioner.setVolume(0);
				else if (f >= 273F * activity.scale && f < 333F * activity.scale)
					activity.airConditioner.setVolume(64);
				else if (f >= 333F * activity.scale)
					activity.airConditioner.setVolume(48);
				// Volume is sent only at frame size 128. Otherwise it is set locally only.
				if (activity.airConditioner.getFrameSize() == 128)
					activity.userInfo.sendData(activity.airConditioner);
			} else if (f1 > 50F * activity.scale
					&& activity.airConditioner.getCycle() != 0) {
				// Below 50 * scale, a tap picks a cell only while a cycle is active. Columns start
				// at 28, 166 and 303, and rows at 50, 152 and 283, times scale. The bits run 1 to
				// 256 row by row. A tap at (200, 160) * scale gives 16.
				if (f1 >= 50F * activity.scale && f1 <= 152F * activity.scale) {
					// y equal to 152 * scale falls in the top row because this check is inclusive.
					if (f >= 28F * activity.scale && f < 166F * activity.scale)
						activity.windStrength = 1;
					else if (f >= 166F * activity.scale
							&& f < 303F * activity.scale)
						activity.windStrength = 2;
					else if (f >= 303F * activity.scale)
						activity.windStrength = 4;
				} else if (f1 >= 152F * activity.scale
						&& f1 < 283F * activity.scale) {
					if (f >= 28F * activity.scale && f < 166F * activity.scale)
						activity.windStrength = 8;
					else if (f >= 166F * activity.scale
							&& f < 303F * activity.scale)
						activity.windStrength = 16;
					else if (f >= 303F * activity.scale)
						activity.windStrength = 32;
				} else if (f1 >= 283F * activity.scale) {
					// With x under 28 * scale, windStrength keeps its previous value.
					if (f >= 28F * activity.scale && f < 166F * activity.scale)
						activity.windStrength = 64;
					else if (f >= 166F * activity.scale
							&& f < 303F * activity.scale)
						activity.windStrength = 128;
					else if (f >= 303F * activity.scale)
						activity.windStrength = 256;
				}
				// The up-down swing is set from the tone before the cycle is updated.
				activity.applyForbidBlowSwing(activity.airConditioner.getTone());
				activity.airConditioner.setCycle(activity.windStrength);
				// The control frame goes out only when blowing is enabled.
				if (f1 >= 50F * activity.scale && f >= 28F * activity.scale
						&& activity.blowEnabled)
					activity.userInfo.sendData(activity.airConditioner);
			}
			break;

		}
		return true;
	}

	final BlowLocationActivity activity;
}
