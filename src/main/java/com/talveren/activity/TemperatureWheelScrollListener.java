/*
 * Applies a temperature picked on the wheel once scrolling stops: paused stays true while the
 * wheel moves, and then the selected entry becomes the target temperature, is shown and is sent.
 */
package com.talveren.activity;

import com.talveren.widget.wheel.WheelView;

final class TemperatureWheelScrollListener
    implements com.talveren.widget.wheel.WheelScrollListener
{

    final ModelControlActivity activity;

    TemperatureWheelScrollListener(ModelControlActivity modelcontrolactivity)
    {
        this.activity = modelcontrolactivity;
    }

    @Override
    public final void onScrollingStarted()
    {
        this.activity.paused = true;
    }

    @Override
    public final void onScrollingFinished(WheelView wheelview)
    {
        this.activity.paused = false;
        // The list entry at the current index is parsed as a double, so "26" gives 26.0; a
        // non-numeric entry would throw NumberFormatException.
        String s = (String)this.activity.temperatureList.get(wheelview.getCurrentItem());
        this.activity.targetTemperature = Double.parseDouble(s);
        this.activity.airConditionerSetting.getCurrent().setTargetTemp(this.activity.targetTemperature);
        this.activity.showTemperature(this.activity.targetTemperature, this.activity.wheelExpanded);
        this.activity.controller.sendData(this.activity.airConditionerSetting);
    }
}
