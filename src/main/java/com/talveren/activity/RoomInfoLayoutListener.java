/*
 * One-shot layout listener. After the first layout it unregisters itself, stores ruleText's
 * measured width as screenWidth and posts the activity's default message.
 */
package com.talveren.activity;

import android.view.ViewTreeObserver;

final class RoomInfoLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {
	public final void onGlobalLayout() {
		// Removed first so later layouts do not repeat the work. The width read next is only known
		// once layout has run.
		activity.ruleText.getViewTreeObserver().removeGlobalOnLayoutListener(
				this);
		activity.screenWidth = activity.ruleText.getWidth();
		activity.postDefaultMessage();
	}

	RoomInfoLayoutListener(EditRoomInfoActivity activity) {
		super();
		this.activity = activity;
	}

	final EditRoomInfoActivity activity;
}
