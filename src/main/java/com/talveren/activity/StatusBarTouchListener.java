/*
 * Any touch on the status bar collapses the side panels: the wind-speed button and animated fan
 * give way to the still fan image, the mode picker gives way to modelText, and the menu and
 * temperature wheel close.
 */
package com.talveren.activity;

import android.view.MotionEvent;
import android.view.View;

final class StatusBarTouchListener
    implements android.view.View.OnTouchListener
{

    final ModelControlActivity activity;

    StatusBarTouchListener(ModelControlActivity modelcontrolactivity)
    {
        this.activity = modelcontrolactivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        this.activity.windSpeedButton.setVisibility(8);
        if (this.activity.fanStillImage.getVisibility() == 8)
        {
            this.activity.fanStillImage.setVisibility(0);
            this.activity.fanStillImage.setAnimation(this.activity.fanAnimation);
            this.activity.windSpeedText1.setVisibility(0);
        }
        this.activity.fanView.clearAnimation();
        this.activity.fanView.setVisibility(4);
        this.activity.windSpeedText2.setVisibility(4);
        this.activity.modelLayout.setVisibility(4);
        this.activity.modelText.setVisibility(0);
        if (this.activity.menuLayout.getVisibility() == 0)
        {
            this.activity.uiHandler.sendEmptyMessage(545);
            this.activity.uiHandler.postDelayed(new TouchRestorePanelTask(this), 200L);
        }
        this.activity.hideWheel();
        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
