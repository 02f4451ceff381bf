package com.talveren.activity;

import android.view.View;

final class FunctionFinishClickListener implements View.OnClickListener {
    final FunctionActivity activity;

    FunctionFinishClickListener(FunctionActivity activity) {
        this.activity = activity;
    }

    /**
     * Finishes only while backEnabled is set; otherwise the click is ignored.
     */
    public final void onClick(View v) {
        if (activity.backEnabled) {
            activity.finish();
        }
    }
}
