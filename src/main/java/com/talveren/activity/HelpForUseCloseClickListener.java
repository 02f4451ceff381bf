/*
 * Closes the help screen when its close view is clicked.
 */
package com.talveren.activity;

import android.view.View;

final class HelpForUseCloseClickListener implements View.OnClickListener {
    final HelpForUseActivity activity;

    HelpForUseCloseClickListener(HelpForUseActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.finish();
    }
}
