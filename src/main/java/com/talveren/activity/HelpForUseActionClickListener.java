/*
 * Loads the help page on the help screen when its view is clicked.
 */
package com.talveren.activity;

import android.view.View;

final class HelpForUseActionClickListener implements View.OnClickListener {
    final HelpForUseActivity activity;

    HelpForUseActionClickListener(HelpForUseActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.loadHelpPage();
    }
}
