/*
 * Chains the humidify screen's animations into an endless loop. Each animation's listener starts
 * the next one when it ends. After the last animation, the listener moves to the next rain icon
 * and restarts from the first animation.
 */
package com.talveren.activity;

import android.view.animation.Animation;

final class HumidAddAnimationListener implements Animation.AnimationListener {
    final HumidAddActivity activity;
    /**
     * Position of the animation this listener is attached to within activity.animations.
     */
    private int index;

    public HumidAddAnimationListener(HumidAddActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public void onAnimationEnd(Animation animation) {
        // With 3 animations, ending 0 starts 1 and ending 1 starts 2; ending 2 takes the else
        // branch.
        if (index < activity.animations.length - 1) {
            activity.humidImage.startAnimation(activity.animations[index + 1]);
        } else {
            activity.rainIconIndex++;
            // Wraps back to 0, so the icons cycle; with 4 icons, index 3 moves to 0.
            if (activity.rainIconIndex > activity.rainIcons.length - 1) {
                activity.rainIconIndex = 0;
            }
            activity.humidImage.setImageResource(activity.rainIcons[activity.rainIconIndex]);
            activity.humidImage.startAnimation(activity.animations[0]);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
