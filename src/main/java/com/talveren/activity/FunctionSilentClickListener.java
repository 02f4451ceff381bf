/*
 * Click handler on the function screen that opens SilentActivity, but only when the device's power
 * state allows it.
 */
package com.talveren.activity;

import android.content.Intent;
import android.view.View;

final class FunctionSilentClickListener implements View.OnClickListener {
    final FunctionActivity activity;

    FunctionSilentClickListener(FunctionActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens SilentActivity only when power state is 128; other states ignore the click.
     */
    public final void onClick(View v) {
        // The value is read from deviceState at click time, so it reflects the latest update
        // broadcast.
        if (activity.deviceState.getPowerState() == 128) {
            Intent intent = new Intent();
            intent.setClass(activity, SilentActivity.class);
            activity.startActivity(intent);
        }
    }
}
