package com.talveren.activity;

import android.content.Intent;
import android.view.View;

final class FunctionAssistHotClickListener implements View.OnClickListener {
    final FunctionActivity activity;

    FunctionAssistHotClickListener(FunctionActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens AssistHotActivity only when power state is 128 and mode is 64. Any other state ignores
     * the click.
     */
    public final void onClick(View v) {
        if (activity.deviceState.getPowerState() == 128 && activity.deviceState.getCurrent().getMode() == 64) {
            Intent intent = new Intent();
            intent.setClass(activity, AssistHotActivity.class);
            activity.startActivity(intent);
        }
    }
}
