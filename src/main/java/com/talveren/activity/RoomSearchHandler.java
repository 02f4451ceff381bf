/*
 * Handler for air conditioner search results on the room info screen: result 1 only asks
 * refreshHandler to redraw with message 33, while -1 first clears the cache and refreshes the
 * connection. Other codes do nothing.
 */
package com.talveren.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 搜索空调的消息处理器---扫描房间
 */
final class RoomSearchHandler extends Handler
{
	/** Activity */
	final RoomInfoActivity activity;

	RoomSearchHandler(RoomInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		Message message = new Message();
		if (msg.what == 1)
		{
			message.what = 33;
			activity.refreshHandler.sendMessage(message);
		}
		else if (msg.what == -1)
		{
			activity.clearCache();
			activity.refreshConnection(activity.connectHandler);
			message.what = 33;
			activity.refreshHandler.sendMessage(message);
		}
	}
}
