/*
 * Catches clicks that have no action of their own: it logs each one and, if the menu is VISIBLE,
 * closes it with 545 now and 546 from ClickShowPanelTask 200 ms later.
 */
package com.talveren.activity;

import android.util.Log;
import android.view.View;


final class UnhandledClickListener
    implements android.view.View.OnClickListener
{

    final ModelControlActivity activity;

    UnhandledClickListener(ModelControlActivity modelcontrolactivity)
    {
        this.activity = modelcontrolactivity;
    }

    @Override
    public final void onClick(View view)
    {
        Log.e("ModelControlActivity", "you click me ,but i do nothing");
        if (this.activity.menuLayout.getVisibility() == 0)
        {
            this.activity.uiHandler.sendEmptyMessage(545);
            this.activity.uiHandler.postDelayed(new ClickShowPanelTask(this), 200L);
        }
    }
}
