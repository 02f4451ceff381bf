/*
 * Creates a SnowView, keeps it in coolAnimView and adds it to animationLayout; as a view change it
 * must run on the UI thread.
 */
package com.talveren.activity;

final class CoolModeRunnable
    implements Runnable
{

    final ModelControlActivity activity;

    CoolModeRunnable(ModelControlActivity modelcontrolactivity)
    {
        this.activity = modelcontrolactivity;
    }

    @Override
    public final void run()
    {
        this.activity.coolAnimView = new com.talveren.animation.SnowView(this.activity);
        this.activity.animationLayout.addView(this.activity.coolAnimView);
    }
}
