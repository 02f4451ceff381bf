/*
 * On each click, resets statusBar's scroll and then calls the activity's toggleMenu, in that
 * order.
 */
package com.talveren.activity;

import android.view.View;

final class MenuButtonClickListener
    implements android.view.View.OnClickListener
{

    final ModelControlActivity activity;

    MenuButtonClickListener(ModelControlActivity modelcontrolactivity)
    {
        this.activity = modelcontrolactivity;
    }

    @Override
    public final void onClick(View view)
    {
        this.activity.statusBar.resetScroll();
        this.activity.toggleMenu();
    }
}
