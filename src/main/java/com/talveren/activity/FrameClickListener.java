/*
 * Forwards every click on its view to the activity's hideWindSpeedPanel, with no check of any
 * state.
 */
package com.talveren.activity;

import android.view.View;

final class FrameClickListener
    implements android.view.View.OnClickListener
{

    final ModelControlActivity activity;

    FrameClickListener(ModelControlActivity modelcontrolactivity)
    {
        this.activity = modelcontrolactivity;
    }

    @Override
    public final void onClick(View view)
    {
        this.activity.hideWindSpeedPanel();
    }
}
