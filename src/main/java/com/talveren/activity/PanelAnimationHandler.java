package com.talveren.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.animation.TranslateAnimation;

import java.lang.ref.WeakReference;

final class PanelAnimationHandler extends Handler
{

    /**
     * Holds the activity weakly so queued messages do not keep it reachable.
     */
    WeakReference activityRef;

    public PanelAnimationHandler(Activity activity)
    {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void handleMessage(Message message)
    {
        ModelControlActivity modelcontrolactivity = (ModelControlActivity)activityRef.get();
        if (modelcontrolactivity == null)
            return;
        // Vertical slides of 500 px over 300 ms, in from below and out downward; fillAfter keeps
        // the end position.
        TranslateAnimation translateanimation = new TranslateAnimation(0.0F, 0.0F, 500F, 0.0F);
        TranslateAnimation translateanimation1 = new TranslateAnimation(0.0F, 0.0F, 0.0F, 500F);
        translateanimation.setFillAfter(true);
        translateanimation1.setFillAfter(true);
        translateanimation.setDuration(300L);
        translateanimation1.setDuration(300L);
        // 291 slides the menu in, 545 slides it out, 546 shows the menu button again
        if (message.what == 291)
        {
            modelcontrolactivity.menuLayout.setVisibility(0);
            modelcontrolactivity.menuButtonImage.setVisibility(8);
            modelcontrolactivity.menuLayout.startAnimation(translateanimation);
        } else
        if (message.what == 545)
        {
            System.out.println((new StringBuilder("此时的y")).append(modelcontrolactivity.menuLayout.getY()).toString());
            modelcontrolactivity.menuLayout.startAnimation(translateanimation1);
            modelcontrolactivity.menuLayout.setVisibility(8);
        } else
        if (message.what == 546)
        {
            // 546 only restores visibility without animation; the Timer tasks post it 200 ms after
            // 545.
            modelcontrolactivity.menuButtonImage.setVisibility(0);
            modelcontrolactivity.menuLayout.setVisibility(8);
        }
    }
}
