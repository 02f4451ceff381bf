/*
 * Opens the wind-speed panel by swapping the still fan image and its label for the animated
 * fanView, windSpeedButton and second label. It also closes the menu and temperature wheel when
 * they are showing, and hides the mode picker in favour of modelText.
 */
package com.talveren.activity;

import android.view.View;


final class ExpandPanelClickListener
    implements android.view.View.OnClickListener
{

    final ModelControlActivity activity;

    ExpandPanelClickListener(ModelControlActivity modelcontrolactivity)
    {
        this.activity = modelcontrolactivity;
    }

    @Override
    public final void onClick(View view)
    {
        // Visibility 4 is INVISIBLE and 0 is VISIBLE: an INVISIBLE status bar is left as it is,
        // and any other state is set VISIBLE.
        if (this.activity.statusBar.getVisibility() != 4)
            this.activity.statusBar.setVisibility(0);
        this.activity.statusBar.resetScroll();
        this.activity.fanStillImage.clearAnimation();
        this.activity.fanStillImage.setVisibility(8);
        this.activity.windSpeedText1.setVisibility(8);
        this.activity.fanView.setVisibility(0);
        this.activity.fanView.setAnimation(this.activity.fanAnimation);
        this.activity.windSpeedButton.setVisibility(0);
        this.activity.windSpeedText2.setVisibility(0);
        if (this.activity.menuLayout.getVisibility() == 0)
        {
            // Closing the menu takes two steps: 545 starts the slide-out now, and the task posted
            // for 200 ms later sends 546, which brings back the menu button.
            this.activity.uiHandler.sendEmptyMessage(545);
            this.activity.uiHandler.postDelayed(new ExpandPanelTask(this), 200L);
        }
        if (this.activity.temperatureWheel.getVisibility() == 0)
        {
            this.activity.temperatureWheel.setVisibility(8);
            this.activity.wheelExpanded = false;
            this.activity.showTemperature(this.activity.airConditionerSetting.getCurrent().getTargetTemp(), this.activity.wheelExpanded);
        }
        this.activity.modelLayout.setVisibility(4);
        this.activity.modelText.setVisibility(0);
    }
}
