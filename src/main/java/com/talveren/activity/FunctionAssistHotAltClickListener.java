/*
 * Opens the assist-heat screen from a second view. The gate reads FunctionActivity.deviceState at
 * click time, so it follows the latest status that FunctionReceiver stores.
 */
package com.talveren.activity;

import android.content.Intent;
import android.view.View;

final class FunctionAssistHotAltClickListener implements View.OnClickListener {
    final FunctionActivity activity;

    FunctionAssistHotAltClickListener(FunctionActivity activity) {
        this.activity = activity;
    }

    /**
     * Same gate as FunctionAssistHotClickListener (power state 128 and mode 64), attached to a
     * second view.
     */
    public final void onClick(View v) {
        // Both checks must pass; for example, power 128 with mode 32 ignores the click, and so
        // does mode 64 with any other power value.
        if (activity.deviceState.getPowerState() == 128 && activity.deviceState.getCurrent().getMode() == 64) {
            Intent intent = new Intent();
            intent.setClass(activity, AssistHotActivity.class);
            activity.startActivity(intent);
        }
    }
}
