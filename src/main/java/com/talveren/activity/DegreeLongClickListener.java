/*
 * Handles a long press on the degree icon by flipping the stored temperature unit and its icon and
 * converting the target temperature. If the temperature wheel is showing, it is refilled and
 * repositioned; then the buffer is rebuilt and the whole setting is sent through the controller.
 * The order matters: the unit and target must change before the wheel is refilled and positioned,
 * and the buffer must be rebuilt before sendData.
 */
package com.talveren.activity;

import android.util.Log;
import android.view.View;

import com.talveren.g_life.R;

final class DegreeLongClickListener
    implements android.view.View.OnLongClickListener
{

    final ModelControlActivity activity;

    DegreeLongClickListener(ModelControlActivity modelcontrolactivity)
    {
        this.activity = modelcontrolactivity;
    }

    @Override
    public final boolean onLongClick(View view)
    {
        Log.e("", (new StringBuilder("当前的温度单位")).append(this.activity.airConditionerSetting.getCurrent().getTemperatureUnit()).toString());
        // Long press toggles temperatureUnit between 128 and 0 and converts the target temperature to match.
        if (this.activity.airConditionerSetting.getCurrent().getTemperatureUnit() == 128)
        {
            this.activity.degreeImage.setImageResource(R.drawable.degree);
            this.activity.airConditionerSetting.getCurrent().setTemperatureUnit(0);
            // convertTemperature is given the old unit (128 here), so the target is converted from
            // the unit being left.
            this.activity.airConditionerSetting.getCurrent().setTargetTemp(ModelControlActivity.convertTemperature(this.activity.airConditionerSetting.getCurrent().getTargetTemp(), 128));
        } else
        {
            this.activity.degreeImage.setImageResource(R.drawable.degree_click);
            this.activity.airConditionerSetting.getCurrent().setTemperatureUnit(128);
            this.activity.airConditionerSetting.getCurrent().setTargetTemp(ModelControlActivity.convertTemperature(this.activity.airConditionerSetting.getCurrent().getTargetTemp(), 0));
        }
        // The wheel is refilled only while VISIBLE (0); a hidden wheel's list is left as it was.
        if (this.activity.temperatureWheel.getVisibility() == 0)
        {
            if (this.activity.airConditionerSetting.getCurrent().getTemperatureUnit() == 128)
            {
                this.activity.temperatureList.clear();
                this.activity.loadTemperatureList(128);
                this.activity.temperatureWheel.setAdapter(new TemperatureWheelAdapter(this.activity, this.activity));
            } else
            if (this.activity.airConditionerSetting.getCurrent().getTemperatureUnit() == 0)
            {
                this.activity.temperatureList.clear();
                this.activity.loadTemperatureList(0);
                this.activity.temperatureWheel.setAdapter(new TemperatureWheelAdapter(this.activity, this.activity));
            }
            // The wheel index is found by text, using String.valueOf of the double target; for
            // example 26.0 gives "26.0". With no matching entry, indexOf returns -1.
            this.activity.temperatureWheel.setCurrentItem(this.activity.temperatureList.indexOf(String.valueOf(this.activity.airConditionerSetting.getCurrent().getTargetTemp())));
        }
        this.activity.airConditionerSetting.setBuffer(this.activity.rebuildBuffer(this.activity.airConditionerSetting.getBuffer()));
        this.activity.controller.sendData(this.activity.airConditionerSetting);
        // Returning false leaves the long press unconsumed, so a normal click may still be
        // delivered.
        return false;
    }
}
