/*
 * Runs the menu slide animations for ModelControlActivity, chosen by message code. 291 opens the
 * menu; listeners close it by sending 545 and then, through a task posted for 200 ms later, 546.
 * The activity is held through a WeakReference, so messages that arrive after it has been
 * collected are dropped.
 */
package com.talveren.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.TranslateAnimation;

import java.lang.ref.WeakReference;

final class PanelAnimationHandler extends Handler
{

    WeakReference activityRef;

    public PanelAnimationHandler(Activity activity)
    {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void handleMessage(Message message)
    {
        // The cast assumes the constructor received a ModelControlActivity; any other Activity
        // would throw ClassCastException here.
        ModelControlActivity activity = (ModelControlActivity)activityRef.get();
        if (activity == null)
            return;
        // TranslateAnimation takes fromX, toX, fromY, toY: slideIn moves from 500 px below to its
        // place and slideOut from its place to 500 px below, each over 300 ms, with fillAfter
        // keeping the end position.
        TranslateAnimation slideIn = new TranslateAnimation(0.0F, 0.0F, 500F, 0.0F);
        TranslateAnimation slideOut = new TranslateAnimation(0.0F, 0.0F, 0.0F, 500F);
        slideIn.setFillAfter(true);
        slideOut.setFillAfter(true);
        slideIn.setDuration(300L);
        slideOut.setDuration(300L);
        // 291 slides the menu in, 545 slides it out, 546 shows the menu button again
        if (message.what == 291)
        {
            activity.menuLayout.setVisibility(View.VISIBLE);
            activity.menuButtonImage.setVisibility(View.GONE);
            activity.menuLayout.startAnimation(slideIn);
        } else
        if (message.what == 545)
        {
            System.out.println("此时的y" + activity.menuLayout.getY());
            activity.menuLayout.startAnimation(slideOut);
            activity.menuLayout.setVisibility(View.GONE);
        } else
        if (message.what == 546)
        {
            activity.menuButtonImage.setVisibility(View.VISIBLE);
            activity.menuLayout.setVisibility(View.GONE);
        }
    }
}
