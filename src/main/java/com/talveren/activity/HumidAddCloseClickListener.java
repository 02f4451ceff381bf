/*
 * Closes the humidify screen when its close view is clicked.
 */
package com.talveren.activity;

import android.view.View;

final class HumidAddCloseClickListener implements View.OnClickListener {
    final HumidAddActivity activity;

    HumidAddCloseClickListener(HumidAddActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.finish();
    }
}
