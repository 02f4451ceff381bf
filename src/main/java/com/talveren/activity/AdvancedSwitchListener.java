/*
 * Toggle handler for the advanced screen: on sets the device state's profile to 1, off to 0, and
 * either way the whole state goes out as one control frame.
 */
package com.talveren.activity;

import com.talveren.widget.ToggleListener;

final class AdvancedSwitchListener implements ToggleListener
{
	/** Activity */
	final AdvancedActivity activity;

	AdvancedSwitchListener(AdvancedActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * 处理按钮状态变化事件：开和关
	 * 
	 * @param isOn 是否打开
	 */
	@Override
	public final void onToggle(boolean isOn)
	{
		if (isOn)
		{
			activity.deviceState.setProfile(1);
		}
		else
		{
			activity.deviceState.setProfile(0);
		}
		activity.controlClient.sendControlFrame(activity.deviceState);
	}
}
