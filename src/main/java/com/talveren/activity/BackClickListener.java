/*
 * Finishes the activity on click only once initialized is true, and logs the session map's size on
 * every click, whether or not it finished.
 */
package com.talveren.activity;

import android.util.Log;
import android.view.View;

final class BackClickListener
    implements android.view.View.OnClickListener
{

    final ModelControlActivity activity;

    BackClickListener(ModelControlActivity modelcontrolactivity)
    {
        this.activity = modelcontrolactivity;
    }

    @Override
    public final void onClick(View view)
    {
        if (this.activity.initialized)
            this.activity.finish();
        Log.e("", (new StringBuilder("跳转到房间页面之前空调列表中空调的数量是")).append(this.activity.app.getSessionMap().size()).toString());
    }
}
