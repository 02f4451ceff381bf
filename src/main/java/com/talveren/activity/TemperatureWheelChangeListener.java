/*
 * Receives item changes from the wheel but ignores them; TemperatureWheelScrollListener applies a
 * value only when scrolling finishes.
 */
package com.talveren.activity;

import com.talveren.widget.wheel.WheelView;

final class TemperatureWheelChangeListener
    implements com.talveren.widget.wheel.WheelStateListener
{

    final ModelControlActivity activity;

    TemperatureWheelChangeListener(ModelControlActivity modelcontrolactivity)
    {
        this.activity = modelcontrolactivity;
    }

    @Override
    public final void onChanged(WheelView wheelview, int i, int j)
    {
    }
}
