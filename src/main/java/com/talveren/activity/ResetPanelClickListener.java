/*
 * Returns the screen to its resting layout: it closes the menu and temperature wheel if they are
 * open and hides the mode picker and wind-speed button. It then shows the still fan image with
 * fanAnimation and hides the animated fanView and its label.
 */
package com.talveren.activity;

import android.view.View;

final class ResetPanelClickListener
    implements android.view.View.OnClickListener
{

    final ModelControlActivity activity;

    ResetPanelClickListener(ModelControlActivity modelcontrolactivity)
    {
        this.activity = modelcontrolactivity;
    }

    @Override
    public final void onClick(View view)
    {
        if (this.activity.menuLayout.getVisibility() == 0)
        {
            this.activity.uiHandler.sendEmptyMessage(545);
            this.activity.uiHandler.postDelayed(new ResetPanelTask(this), 200L);
        }
        if (this.activity.temperatureWheel.getVisibility() == 0)
        {
            this.activity.temperatureWheel.setVisibility(8);
            this.activity.wheelExpanded = false;
            this.activity.showTemperature(this.activity.airConditionerSetting.getCurrent().getTargetTemp(), this.activity.wheelExpanded);
        }
        this.activity.modelLayout.setVisibility(4);
        this.activity.modelText.setVisibility(0);
        this.activity.windSpeedButton.setVisibility(8);
        // Unlike ModeSwitchClickListener, this shows the still image and gives it fanAnimation
        // whether or not it was already visible.
        this.activity.fanStillImage.setVisibility(0);
        this.activity.fanStillImage.setAnimation(this.activity.fanAnimation);
        this.activity.windSpeedText1.setVisibility(0);
        this.activity.fanView.clearAnimation();
        this.activity.fanView.setVisibility(4);
        this.activity.windSpeedText2.setVisibility(4);
    }
}
