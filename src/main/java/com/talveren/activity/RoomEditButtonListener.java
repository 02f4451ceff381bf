package com.talveren.activity;

import android.os.Message;
import android.view.View;

import com.talveren.device.AcStatus;

final class RoomEditButtonListener implements View.OnClickListener {

	final RoomInfoActivity activity;
	private AcStatus room;
	private RoomLayoutType layoutType;

	public RoomEditButtonListener(RoomInfoActivity roominfoactivity,
			AcStatus acstatus, RoomLayoutType roominfoactivity1) {
		activity = roominfoactivity;
		room = acstatus;
		layoutType = roominfoactivity1;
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
			RoomInfoActivity roominfoactivity1 = activity;

			boolean flag = !activity.editing;

			roominfoactivity1.editing = flag;
			RoomInfoActivity.applyLayout(activity, RoomLayoutType.TWO);
		} else if (RoomLayoutType.MORE == layoutType) {
			RoomInfoActivity roominfoactivity2 = activity;

			boolean flag1 = !activity.editing;

			roominfoactivity2.editing = flag1;
			activity.refreshConnection(activity.connectHandler);
			Message message = new Message();
			message.what = 33;
			message.obj = activity.app.getSessionMap();
			activity.refreshHandler.sendMessage(message);
		}
	}
}
