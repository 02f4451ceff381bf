/*
 * Opens the silent screen from a second view, gated on power state.
 */
package com.talveren.activity;

import android.content.Intent;
import android.view.View;

final class FunctionSilentAltClickListener implements View.OnClickListener {
    final FunctionActivity activity;

    FunctionSilentAltClickListener(FunctionActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // Only exactly 128 passes; 0 and every other value ignore the click.
        if (activity.deviceState.getPowerState() == 128) {
            Intent intent = new Intent();
            intent.setClass(activity, SilentActivity.class);
            activity.startActivity(intent);
        }
    }
}
