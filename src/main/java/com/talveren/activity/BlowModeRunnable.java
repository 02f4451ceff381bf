/*
 * Creates a MapleLeafView, keeps it in the activity's blowAnimView field and adds it to
 * animationLayout; as a view change it must run on the UI thread.
 */
package com.talveren.activity;

final class BlowModeRunnable
    implements Runnable
{

    final ModelControlActivity activity;

    BlowModeRunnable(ModelControlActivity modelcontrolactivity)
    {
        this.activity = modelcontrolactivity;
    }

    @Override
    public final void run()
    {
        this.activity.blowAnimView = new com.talveren.animation.MapleLeafView(this.activity);
        this.activity.animationLayout.addView(this.activity.blowAnimView);
    }
}
