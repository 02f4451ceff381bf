/*
 * Creates a BrightDotView, keeps it in the activity's autoAnimView field and adds it to
 * animationLayout; as a view change it must run on the UI thread.
 */
package com.talveren.activity;

final class AutoModeRunnable
    implements Runnable
{

    final ModelControlActivity activity;

    AutoModeRunnable(ModelControlActivity modelcontrolactivity)
    {
        this.activity = modelcontrolactivity;
    }

    @Override
    public final void run()
    {
        this.activity.autoAnimView = new com.talveren.animation.BrightDotView(this.activity);
        this.activity.animationLayout.addView(this.activity.autoAnimView);
    }
}
