/*
 * Handler that refreshes the noise control screen on each message and holds the activity only
 * through a weak reference.
 */
package com.talveren.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class NoiseControlHandler extends Handler
{
	/** Activity */
	private WeakReference activityRef;

	public NoiseControlHandler(Activity activity)
	{
		// The weak reference lets the activity be collected while messages are pending, so get()
		// may return null.
		activityRef = new WeakReference(activity);
	}

	@Override
	public final void handleMessage(Message msg)
	{
		// The message content is ignored. Every message triggers refreshState.
		NoiseControlActivity activity = (NoiseControlActivity) activityRef
				.get();
		// 更新数据和界面
		NoiseControlActivity.refreshState(activity);
	}
}
