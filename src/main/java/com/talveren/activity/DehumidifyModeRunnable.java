/*
 * Creates a DehumidifyView, keeps it in the activity's dehumidifyAnimView field and adds it to
 * animationLayout; as a view change it must run on the UI thread.
 */
package com.talveren.activity;

final class DehumidifyModeRunnable
    implements Runnable
{

    final ModelControlActivity activity;

    DehumidifyModeRunnable(ModelControlActivity modelcontrolactivity)
    {
        this.activity = modelcontrolactivity;
    }

    @Override
    public final void run()
    {
        this.activity.dehumidifyAnimView = new com.talveren.animation.DehumidifyView(this.activity);
        this.activity.animationLayout.addView(this.activity.dehumidifyAnimView);
    }
}
