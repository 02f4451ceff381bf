/*
 * Routes taps on menu entries to their screens: settings, BespeakActivity and FunctionActivity
 * open at any time, while the swing and advanced screens need power on. Taps are acted on only
 * while menuLayout is VISIBLE. Because the 545 message sets the layout GONE as soon as its
 * slide-out starts, taps during that slide do nothing.
 */
package com.talveren.activity;

import android.content.Intent;
import android.view.View;

import com.talveren.g_life.R;

final class MenuClickListener
    implements android.view.View.OnClickListener
{

    final ModelControlActivity activity;

    MenuClickListener(ModelControlActivity modelcontrolactivity)
    {
        this.activity = modelcontrolactivity;
    }

    @Override
    public final void onClick(View view)
    {
        // 0 is View.VISIBLE; an id that matches none of the branches falls through without
        // starting anything.
        if (this.activity.menuLayout.getVisibility() == 0)
        {
            Intent intent = new Intent();
            // Each branch builds an explicit Intent naming the target class and starts it on top
            // of this activity, which stays on the back stack.
            if (view.getId() == R.id.layout_set)
            {
                intent.setClass(this.activity, SettingActivity.class);
                this.activity.startActivity(intent);
            } else
            if (view.getId() == R.id.layout_previous)
            {
                Intent intent1 = new Intent();
                intent1.setClass(this.activity, BespeakActivity.class);
                this.activity.startActivity(intent1);
            } else
            if (view.getId() == R.id.layout_function)
            {
                Intent intent2 = new Intent();
                intent2.setClass(this.activity, FunctionActivity.class);
                this.activity.startActivity(intent2);
            } else
            if (view.getId() == R.id.layout_below && this.activity.airConditionerSetting.getPowerState() == 128)
            {
                // Reached only when powerState is 128, the powered-on value; otherwise a swing or
                // advanced click is ignored.
                Intent intent3 = new Intent();
                intent3.setClass(this.activity, BlowUpDownActivity.class);
                this.activity.startActivity(intent3);
            } else
            if (view.getId() == R.id.layout_advanced && this.activity.airConditionerSetting.getPowerState() == 128)
            {
                Intent intent4 = new Intent();
                intent4.setClass(this.activity, AdvancedActivity.class);
                this.activity.startActivity(intent4);
            }
        }
    }
}
