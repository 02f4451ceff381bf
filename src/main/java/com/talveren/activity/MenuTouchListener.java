/*
 * Touch handler for the bottom menu buttons, active only while the menu layout is shown. A press
 * swaps a button to its pressed drawable, and the release restores the normal drawable and starts
 * the screen tied to that button. The blow and advance buttons react only while the power state
 * equals 128. While the menu is hidden the touch is not consumed.
 */
package com.talveren.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.talveren.g_life.R;

/**
 * 底部菜单界面的监听器
 */
final class MenuTouchListener implements View.OnTouchListener
{
	/** Activity */
	final ModelControlActivity activity;

	MenuTouchListener(ModelControlActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		// Returning false lets the view handle the touch in its usual way, for example as a click.
		if (activity.menuLayout.getVisibility() != View.VISIBLE)
		{
			return false;
		}
		Intent intent;
		// Only down and up are handled; other actions such as move fall to default but are still
		// consumed by the final return.
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN :
				switch (v.getId())
				{
					case R.id.menu_set :
						activity.menuSetButton
								.setBackgroundResource(R.drawable.setting_press);
						break;

					case R.id.menu_previous :
						activity.menuPreviousButton
								.setBackgroundResource(R.drawable.previous_press);
						break;

					case R.id.menu_function :
						activity.menuFunctionButton
								.setBackgroundResource(R.drawable.function_press);
						break;

					case R.id.menu_blow :
						// Blow and advance respond only when the power state is 128. Otherwise the
						// touch is still consumed, with no visible effect.
						if (activity.airConditionerSetting.getPowerState() == 128)
						{
							activity.menuBlowButton
									.setBackgroundResource(R.drawable.blow_press);
						}
						break;

					case R.id.menu_advance :
						if (activity.airConditionerSetting.getPowerState() == 128)
						{
							activity.menuAdvanceButton
									.setBackgroundResource(R.drawable.advance_press);
						}
						break;
					default :
						break;
				}
				break;

			// Each release builds a fresh explicit Intent for its target screen after resetting
			// the button's drawable.
			case MotionEvent.ACTION_UP :
				switch (v.getId())
				{
					case R.id.menu_set :
						activity.menuSetButton
								.setBackgroundResource(R.drawable.setting_nor);
						intent = new Intent();
						intent.setClass(activity, SettingActivity.class);
						activity.startActivity(intent);
						break;

					case R.id.menu_previous :
						activity.menuPreviousButton
								.setBackgroundResource(R.drawable.previous_nor);
						intent = new Intent();
						intent.setClass(activity, BespeakActivity.class);
						activity.startActivity(intent);
						break;

					case R.id.menu_function :
						activity.menuFunctionButton
								.setBackgroundResource(R.drawable.function_nor);
						intent = new Intent();
						intent.setClass(activity, FunctionActivity.class);
						activity.startActivity(intent);
						break;

					case R.id.menu_blow :
						// Checked again on release, so if the power state is no longer 128,
						// nothing is reset or started.
						if (activity.airConditionerSetting.getPowerState() == 128)
						{
							activity.menuBlowButton
									.setBackgroundResource(R.drawable.blow_nor);
							intent = new Intent();
							intent.setClass(activity, BlowUpDownActivity.class);
							activity.startActivity(intent);
						}
						break;

					case R.id.menu_advance :
						if (activity.airConditionerSetting.getPowerState() == 128)
						{
							activity.menuAdvanceButton
									.setBackgroundResource(R.drawable.advance_nor);
							intent = new Intent();
							intent.setClass(activity, AdvancedActivity.class);
							activity.startActivity(intent);
						}
						break;
					default :
						break;
				}
				break;
			default :
				break;
		}
		// Returning true for every action while the menu is shown keeps the later events of the
		// gesture coming to this listener.
		return true;
	}
}
