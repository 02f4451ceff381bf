/*
 * Closes the loop-hole screen when its close view is clicked.
 */
package com.talveren.activity;

import android.view.View;

final class LoopHoleCloseClickListener implements View.OnClickListener {
    final LoopHoleActivity activity;

    LoopHoleCloseClickListener(LoopHoleActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.finish();
    }
}
