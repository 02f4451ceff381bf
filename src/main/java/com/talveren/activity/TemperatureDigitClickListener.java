/*
 * Click handler for the temperature digits that rebuilds the temperature list for the current unit
 * and points the wheel at the target temperature. It also swaps the fan views to their still state
 * and flips wheelExpanded before asking the activity to redraw the temperature.
 */
package com.talveren.activity;

import android.util.Log;
import android.view.View;

final class TemperatureDigitClickListener implements View.OnClickListener
{
	/** Activity */
	final ModelControlActivity activity;

	TemperatureDigitClickListener(ModelControlActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		if (activity.statusBar.getVisibility() != View.INVISIBLE)
		{
			activity.statusBar.setVisibility(View.VISIBLE);
		}
		activity.statusBar.resetScroll();
		// 按当前温度单位重建温度列表并设置温度转盘适配器
		if (activity.airConditionerSetting.getCurrent().getTemperatureUnit() == 128)
		{
			activity.temperatureList.clear();
			activity.loadTemperatureList(128);
			activity.temperatureWheel
					.setAdapter(new TemperatureWheelAdapter(activity, activity));
			Log.e("zhm", "当前温度单位：华氏度");
		}
		else if (activity.airConditionerSetting.getCurrent().getTemperatureUnit() == 0)
		{
			activity.temperatureList.clear();
			activity.loadTemperatureList(0);
			activity.temperatureWheel
					.setAdapter(new TemperatureWheelAdapter(activity, activity));
			Log.e("zhm", "当前温度单位：摄氏度");
		}

		// The target temperature is matched as a string, and if it is absent, indexOf gives -1.
		activity.temperatureWheel.setCurrentItem(activity.temperatureList
				.indexOf(String.valueOf(activity.airConditionerSetting
						.getCurrent().getTargetTemp())));
		Log.e("zhm", "当前温度：" + activity.airConditionerSetting.getCurrent().getTargetTemp());
		// Reading the last element needs a non-empty list, or get(size - 1) throws.
		Log.e("zhm",
				"温度列表最大值"
						+ (String) activity.temperatureList.get(activity.temperatureList
								.size() - 1));
		activity.windSpeedButton.setVisibility(View.GONE);
		if (activity.fanStillImage.getVisibility() == View.GONE)
		{
			activity.fanStillImage.setVisibility(View.VISIBLE);
			activity.fanStillImage.setAnimation(activity.fanAnimation);
			activity.windSpeedText1.setVisibility(View.VISIBLE);
		}
		activity.fanView.clearAnimation();
		activity.fanView.setVisibility(View.INVISIBLE);
		activity.windSpeedText2.setVisibility(View.INVISIBLE);

		// 菜单布局显示时，先发送545，200毫秒后再发送546
		if (activity.menuLayout.getVisibility() == View.VISIBLE)
		{
			// 546 follows 545 after 200 ms, posted from the main thread.
			activity.uiHandler.sendEmptyMessage(545);
			// TimerTask is a Runnable, so the handler itself runs it after 200 ms and no Timer is
			// involved.
			activity.uiHandler.postDelayed(new DelayedMessageTask(this), 200);
		}
		activity.modelLayout.setVisibility(View.INVISIBLE);
		activity.modelText.setVisibility(View.VISIBLE);
		// Each click flips wheelExpanded, so two clicks return to the first state; showTemperature
		// receives the new value.
		activity.wheelExpanded = !activity.wheelExpanded;
		activity.showTemperature(activity.airConditionerSetting.getCurrent()
				.getTargetTemp(), activity.wheelExpanded);
	}
}
