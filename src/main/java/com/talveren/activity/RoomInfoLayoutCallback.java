/*
 * Handler callback for EditRoomInfoActivity. Message 0 builds the photo grid and attaches a new
 * RoomPhotoAdapter made from the column width and airMac. Message 1 shows or hides the left and
 * right scroll hint images according to the scroll position and the blink flag.
 */
package com.talveren.activity;

import android.os.Handler;
import android.os.Message;

import com.talveren.widget.RoomPhotoAdapter;

final class RoomInfoLayoutCallback implements Handler.Callback {
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.initPhotoGrid();
			activity.photoAdapter = new RoomPhotoAdapter(activity, activity.columnWidth, activity.airMac);
			activity.roomPhotoGrid.setAdapter(activity.photoAdapter);
			break;
		case 1:
			int scrollTo = activity.scrollView.getScrollX();
			// At the left edge only the right hint can show. At or past the grid width minus
			// ruleText's width only the left hint can show. In between, both follow blink. 8 is
			// GONE and 0 is VISIBLE.
			if (scrollTo <= 0) {
				activity.scrollLeftImage.setVisibility(8);
				if (activity.blink)
					activity.scrollRightImage.setVisibility(0);
				else
					activity.scrollRightImage.setVisibility(8);
			} else if (scrollTo >= activity.roomPhotoGrid.getWidth() - activity.ruleText.getWidth()) {
				activity.scrollRightImage.setVisibility(8);
				if (activity.blink)
					activity.scrollLeftImage.setVisibility(0);
				else
					activity.scrollLeftImage.setVisibility(8);
			} else {
				if (activity.blink) {
					activity.scrollLeftImage.setVisibility(0);
					activity.scrollRightImage.setVisibility(0);
				} else {
					activity.scrollLeftImage.setVisibility(8);
					activity.scrollRightImage.setVisibility(8);
				}
			}
			break;
		}

		// Returns true for every what code, so the Handler's own handleMessage never runs.
		return true;
	}

	RoomInfoLayoutCallback(EditRoomInfoActivity activity) {
		this.activity = activity;
	}

	final EditRoomInfoActivity activity;
}
