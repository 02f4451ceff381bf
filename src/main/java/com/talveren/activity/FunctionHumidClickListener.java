/*
 * Click gate that opens the humidify screen from the function screen.
 */
package com.talveren.activity;

import android.content.Intent;
import android.view.View;

final class FunctionHumidClickListener implements View.OnClickListener {
    final FunctionActivity activity;

    FunctionHumidClickListener(FunctionActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens HumidAddActivity unless the current mode is 32 and the power state is non-zero.
     */
    public final void onClick(View v) {
        // Blocked only when mode is 32 and power is non-zero: mode 32 with power 128 ignores the
        // click, while mode 32 with power 0 opens it, and so does every other mode.
        if (activity.deviceState.getCurrent().getMode() != 32 || activity.deviceState.getPowerState() == 0) {
            Intent intent = new Intent();
            intent.setClass(activity, HumidAddActivity.class);
            activity.startActivity(intent);
        }
    }
}
