/*
 * Wheel adapter whose item count and texts read the activity's temperatureList on each call, so
 * rebuilding that list changes what the wheel shows.
 */
package com.talveren.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talveren.widget.wheel.AbstractWheelAdapter;

/**
 * 温度转盘的适配器
 */
final class TemperatureWheelAdapter extends AbstractWheelAdapter
{
	/** Activity */
	final ModelControlActivity activity;

	protected TemperatureWheelAdapter(ModelControlActivity activity,
										Context context)
	{
		super(context);
		this.activity = activity;
		init();
	}

	@Override
	public final int getItemsCount()
	{
		return activity.temperatureList.size();
	}

	@Override
	public final View getItem(int index, View convertView, ViewGroup parent)
	{
		return super.getItem(index, convertView, parent);
	}

	@Override
	protected final CharSequence getItemText(int index)
	{
		// Each entry is cast to CharSequence, so the list must hold strings or other
		// CharSequences.
		return (CharSequence) activity.temperatureList.get(index);
	}
}
