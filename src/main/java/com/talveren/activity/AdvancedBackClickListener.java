package com.talveren.activity;

import android.view.View;

final class AdvancedBackClickListener
    implements android.view.View.OnClickListener
{

    final AdvancedActivity activity;

    AdvancedBackClickListener(AdvancedActivity advancedactivity)
    {
        this.activity = advancedactivity;
    }

    @Override
    public final void onClick(View view)
    {
        // Back closes the screen only while backEnabled is true; otherwise the click does
        // nothing.
        if (this.activity.backEnabled)
            this.activity.finish();
    }
}
