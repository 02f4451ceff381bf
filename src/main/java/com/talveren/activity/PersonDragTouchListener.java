/*
 * Touch listener that lets the user drag the person marker across BlowLocationActivity's room map
 * and drop it into one of nine cells. Down records the start point and shows the pressed image.
 * Move shifts the marker by the finger's offset inside a clamped box. Up snaps the marker to a
 * cell, stores that cell's bit in personCell and in the status, and sends the status. All bounds
 * are design units multiplied by activity.scale.
 */
package com.talveren.activity;

import android.view.MotionEvent;
import android.view.View;

import com.talveren.g_life.R;

final class PersonDragTouchListener implements View.OnTouchListener {

	PersonDragTouchListener(BlowLocationActivity activity) {
		this.activity = activity;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		// Dragging works only at power state 128. Otherwise events are consumed and ignored.
		if (activity.airConditioner.getPowerState() == 128)
			switch (event.getAction()) {
			default:
				break;

			case MotionEvent.ACTION_DOWN:
				// The down point is in the view's own coordinates, and each move adds the offset
				// from it to the marker's current position.
				startX = event.getX();
				startY = event.getY();
				activity.peopleLocationImage.setImageResource(R.drawable.person_on);
				break;

			case MotionEvent.ACTION_MOVE:
				float f = activity.peopleLocationImage.getX();
				float f3 = activity.peopleLocationImage.getY();
				// x is clamped to 28..303 times scale. For example, with scale 1, the marker at
				// 100, startX 30 and event x 40, the sum is 110 and stays.
				float f1 = f + event.getX() - startX;
				if (f1 < 28F * activity.scale)
					f1 = 28F * activity.scale;
				else if (f1 > 303F * activity.scale)
					f1 = 303F * activity.scale;
				// y is clamped to 22..283 times scale in the same way.
				float f4 = f3 + event.getY() - startY;
				if (f4 < 22F * activity.scale)
					f4 = 22F * activity.scale;
				else if (f4 > 283F * activity.scale)
					f4 = 283F * activity.scale;
				activity.peopleLocationImage.setX(f1);
				activity.peopleLocationImage.setY(f4);
				break;

			case MotionEvent.ACTION_UP:
				activity.peopleLocationImage.setImageResource(R.drawable.person_off);
				float x = activity.peopleLocationImage.getX();
				float y = activity.peopleLocationImage.getY();
				float f2 = 0.0F;
				float f5 = 0.0F;
				// Column snap: x up to 86 goes to 28, up to 235 goes to 166, and anything beyond
				// goes to 303, all times scale. An x below 28 times scale leaves 0.
				if (x >= 28F * activity.scale && x <= 86F * activity.scale)
					f2 = 28F * activity.scale;
				else if (x > 86F * activity.scale && x <= 235F * activity.scale)
					f2 = 166F * activity.scale;
				else if (x > 235F * activity.scale)
					f2 = 303F * activity.scale;
				// Row snap: y up to 97 goes to 22, up to 217 goes to 152, and anything beyond goes
				// to 283, all times scale. A y below 22 times scale leaves 0.
				if (y >= 22F * activity.scale && y <= 97F * activity.scale)
					f5 = 22F * activity.scale;
				else if (y > 97F * activity.scale && y <= 217F * activity.scale)
					f5 = 152F * activity.scale;
				else if (y > 217F * activity.scale)
					f5 = 283F * activity.scale;
				// The snapped pairs map to bits 1 to 256 row by row. With scale 1, a drop at (150,
				// 120) snaps to (166, 152) and gives 16. If no pair matches, personCell keeps its
				// previous value.
				if (f2 == 28F * activity.scale && f5 == 22F * activity.scale)
					activity.personCell = 1;
				else if (f2 == 166F * activity.scale && f5 == 22F * activity.scale)
					activity.personCell = 2;
				else if (f2 == 303F * activity.scale && f5 == 22F * activity.scale)
					activity.personCell = 4;
				else if (f2 == 28F * activity.scale && f5 == 152F * activity.scale)
					activity.personCell = 8;
				else if (f2 == 166F * activity.scale && f5 == 152F * activity.scale)
					activity.personCell = 16;
				else if (f2 == 303F * activity.scale && f5 == 152F * activity.scale)
					activity.personCell = 32;
				else if (f2 == 28F * activity.scale && f5 == 283F * activity.scale)
					activity.personCell = 64;
				else if (f2 == 166F * activity.scale && f5 == 283F * activity.scale)
					activity.personCell = 128;
				else if (f2 == 303F * activity.scale && f5 == 283F * activity.scale)
					activity.personCell = 256;
				// PersonCell, redraw and send happen before the image moves to the snapped cell.
				activity.airConditioner.setPersonCell(activity.personCell);
				activity.applyForbidBlowSwing(activity.airConditioner.getForbidBlowAtPerson());
				activity.controlClient.sendData(activity.airConditioner);
				activity.peopleLocationImage.setX(f2);
				// The snapped y is multiplied by adjustScale(scale), while x is placed exactly as
				// snapped.
				activity.peopleLocationImage.setY(f5 * activity.adjustScale(activity.scale));
				break;
			}
		return true;
	}

	final BlowLocationActivity activity;
	/**
	 * Start point of the current gesture, set on down and read by each move.
	 */
	float startX;
	float startY;
}
