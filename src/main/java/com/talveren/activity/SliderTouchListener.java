/*
 * Touch listener for the air-conditioner slider on BlowLocationActivity. A press shows the pressed
 * image and records the start x. Each move slides the image within 27..303 times scale. Release
 * snaps the image to one of five band starts, sets the matching unitPosition in the status and
 * sends it.
 */
package com.talveren.activity;

import android.view.MotionEvent;
import android.view.View;

import com.talveren.g_life.R;

final class SliderTouchListener implements View.OnTouchListener {

	SliderTouchListener(BlowLocationActivity activity) {
		this.activity = activity;
	}

	/**
	 * Handles down, move and up. Returning true keeps move and up coming to this
	 * view.
	 */
	public final boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		default:
			break;

		case MotionEvent.ACTION_DOWN:
			// Start x is in the view's coordinates. Each move adds the offset from it to the
			// image's current x.
			startX = event.getX();
			activity.airConditionImage.setImageResource(R.drawable.air_condition_on);
			break;

		case MotionEvent.ACTION_MOVE:
			float f = activity.airConditionImage.getX();
			float f3 = event.getX();
			float f1 = f + f3 - startX;
			// Values inside the range are kept, and others are pinned to the nearer bound. For
			// example, with scale 1 a result of 20 becomes 27.
			if (f1 >= 27F * activity.scale && f1 <= 303F * activity.scale)
				f1 = f + f3 - startX;
			else if (f1 < 27F * activity.scale)
				f1 = 27F * activity.scale;
			else if (f1 > 303F * activity.scale)
				f1 = 303F * activity.scale;
			activity.airConditionImage.setX(f1);
			break;

		case MotionEvent.ACTION_UP:
			activity.airConditionImage.setImageResource(R.drawable.air_condition_off);
			float f2 = activity.airConditionImage.getX();
			float f4 = 0.0F;
			// On release, x snaps to the start of its band. The bands starting at 27, 95, 164, 234
			// and 303 set unitPosition 16, 32, 0, 64 and 48. With scale 2, x = 200 lies in 190..328 and
			// gives 32.
			if (f2 >= 27F * activity.scale && f2 < 95F * activity.scale) {
				f4 = 27F * activity.scale;
				activity.airConditioner.setUnitPosition(16);
			} else if (f2 >= 95F * activity.scale && f2 < 164F * activity.scale) {
				f4 = 95F * activity.scale;
				activity.airConditioner.setUnitPosition(32);
			} else if (f2 >= 164F * activity.scale && f2 < 234F * activity.scale) {
				f4 = 164F * activity.scale;
				activity.airConditioner.setUnitPosition(0);
			} else if (f2 >= 234F * activity.scale && f2 < 303F * activity.scale) {
				f4 = 234F * activity.scale;
				activity.airConditioner.setUnitPosition(64);
			} else if (f2 >= 234F * activity.scale) {
				f4 = 303F * activity.scale;
				activity.airConditioner.setUnitPosition(48);
			}
			// The status is sent on every release, whatever the power state.
			activity.controlClient.sendData(activity.airConditioner);
			activity.airConditionImage.setX(f4);
			break;

		}
		return true;
	}

	final BlowLocationActivity activity;
	float startX;
}
