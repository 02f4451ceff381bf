/*
 * Opens the mode picker: it hides the status bar and shows modelLayout in place of modelText. It
 * returns the fan area from the animated wind-speed panel to the still image, and closes the menu
 * and temperature wheel when they are open.
 */
package com.talveren.activity;

import android.view.View;

final class ModeSwitchClickListener
    implements android.view.View.OnClickListener
{

    final ModelControlActivity activity;

    ModeSwitchClickListener(ModelControlActivity modelcontrolactivity)
    {
        this.activity = modelcontrolactivity;
    }

    @Override
    public final void onClick(View view)
    {
        this.activity.statusBar.resetScroll();
        this.activity.statusBar.setVisibility(8);
        this.activity.modelLayout.setVisibility(0);
        this.activity.modelText.setVisibility(8);
        // 8 is GONE and 4 is INVISIBLE: the still fan image and its label are restored only when
        // GONE, so an image that is already visible is not given fanAnimation again.
        if (this.activity.fanStillImage.getVisibility() == 8)
        {
            this.activity.fanStillImage.setVisibility(0);
            this.activity.fanStillImage.setAnimation(this.activity.fanAnimation);
            this.activity.windSpeedText1.setVisibility(0);
        }
        this.activity.fanView.clearAnimation();
        this.activity.fanView.setVisibility(4);
        this.activity.windSpeedText2.setVisibility(4);
        this.activity.windSpeedButton.setVisibility(8);
        // The menu closes with the same pair used elsewhere: 545 now, then 546 from ModeSwitchTask
        // 200 ms later.
        if (this.activity.menuLayout.getVisibility() == 0)
        {
            this.activity.uiHandler.sendEmptyMessage(545);
            this.activity.uiHandler.postDelayed(new ModeSwitchTask(this), 200L);
        }
        // Collapsing the wheel clears wheelExpanded before showTemperature, which then receives
        // false and the stored target.
        if (this.activity.temperatureWheel.getVisibility() == 0)
        {
            this.activity.temperatureWheel.setVisibility(8);
            this.activity.wheelExpanded = false;
            this.activity.showTemperature(this.activity.airConditionerSetting.getCurrent().getTargetTemp(), this.activity.wheelExpanded);
        }
    }
}
