package com.talveren.activity;

/**
 * Wheel state listener that only keeps a reference to the activity.
 */
final class TemperatureWheelChangeListener
    implements com.talveren.widget.wheel.WheelStateListener
{

    final ModelControlActivity activity;

    TemperatureWheelChangeListener(ModelControlActivity modelcontrolactivity)
    {
        this.activity = modelcontrolactivity;
    }
}
