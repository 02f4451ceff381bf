/*
 * Creates a SunAnimView, keeps it in hotAnimView and adds it to animationLayout; as a view change
 * it must run on the UI thread.
 */
package com.talveren.activity;

final class HotModeRunnable
    implements Runnable
{

    final ModelControlActivity activity;

    HotModeRunnable(ModelControlActivity modelcontrolactivity)
    {
        this.activity = modelcontrolactivity;
    }

    @Override
    public final void run()
    {
        this.activity.hotAnimView = new com.talveren.animation.SunAnimView(this.activity);
        this.activity.animationLayout.addView(this.activity.hotAnimView);
    }
}
