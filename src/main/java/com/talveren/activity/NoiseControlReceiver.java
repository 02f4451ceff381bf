/*
 * Broadcast receiver for the noise control screen that acts only on the com.service.broadcast
 * action. An update reloads the air conditioner state and refreshes the screen at once. Exception
 * or wifi change events return the user to the room info screen.
 */
package com.talveren.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.talveren.device.AcStatus;

/**
 * Wifi的广播处理器
 */
final class NoiseControlReceiver extends BroadcastReceiver
{
	/** Activity */
	final NoiseControlActivity activity;

	NoiseControlReceiver(NoiseControlActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		// A missing dowhat extra yields null, which matches no branch, so that broadcast is
		// ignored.
		String what = intent.getStringExtra("dowhat");
		if ("com.service.broadcast".equals(intent.getAction()))
		{
			// 更新数据
			if ("update".equals(what))
			{
				Message msg = new Message();
				msg.what = 64;
				// Reloads the state for the current address before handleMessage, which runs
				// synchronously here rather than being queued.
				activity.airConditioner = (AcStatus) activity.app
						.getSessionMap().get(activity.app.getAddress());
				activity.handler.handleMessage(msg);
				return;
			}
			// 收到异常或wifi状态变化的广播时，跳转到房间信息页面
			else if ("exception".equals(intent.getStringExtra("dowhat"))
					|| "wifidisconnect".equals(intent.getStringExtra("dowhat"))
					|| "wificonnect".equals(intent.getStringExtra("dowhat")))
			{
				Intent it = new Intent();
				it.setClass(activity, RoomInfoActivity.class);
				// CLEAR_TOP removes the screens above an existing room info instance, and finish()
				// removes this one as well.
				it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(it);
				activity.finish();
			}
		}
	}
}
