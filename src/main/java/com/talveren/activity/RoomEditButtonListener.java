/*
 * Edit button handler on the room info screen, built with one room and the layout type it was
 * created for.
 */
package com.talveren.activity;

import android.os.Message;
import android.view.View;

import com.talveren.device.AcStatus;

final class RoomEditButtonListener implements View.OnClickListener {

	final RoomInfoActivity activity;
	private AcStatus room;
	private RoomLayoutType layoutType;

	public RoomEditButtonListener(RoomInfoActivity activity,
			AcStatus room, RoomLayoutType layoutType) {
		this.activity = activity;
		this.room = room;
		this.layoutType = layoutType;
	}

	/**
	 * ONE with a room edits that room. TWO and MORE flip editing: TWO redraws in place, while MORE
	 * refreshes the connection and sends what = 33 with the current room map to refreshHandler.
	 * ONE with a null room does nothing.
	 */
	@Override
	public final void onClick(View view) {
		if (room != null && RoomLayoutType.ONE == layoutType) {
			RoomInfoActivity.openEditRoom(activity, room, 1);
		} else if (RoomLayoutType.TWO == layoutType) {
			// The flag is flipped before the layout is reapplied, so the redraw uses the new
			// editing value.
			activity.editing = !activity.editing;
			RoomInfoActivity.applyLayout(activity, RoomLayoutType.TWO);
		} else if (RoomLayoutType.MORE == layoutType) {
			activity.editing = !activity.editing;
			// The connection refresh is requested before the what 33 message is queued, and
			// refreshHandler handles that message only after this click returns.
			activity.refreshConnection(activity.connectHandler);
			Message message = new Message();
			message.what = 33;
			message.obj = activity.app.getSessionMap();
			activity.refreshHandler.sendMessage(message);
		}
	}
}
