/*
 * Exhaust option of the air valve screen. Together with LoopHoleInspirationClickListener it keeps
 * exactly one of exhaustSelect and inspirationSelect visible, and the visible one decides airValve
 * in the current device.
 */
package com.talveren.activity;

import android.view.View;

final class LoopHoleExhaustClickListener implements View.OnClickListener {
    final LoopHoleActivity activity;

    LoopHoleExhaustClickListener(LoopHoleActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Mirror of LoopHoleInspirationClickListener: shows the exhaust selection, sets airValve 32, and
        // always sends the status.
        if (activity.exhaustSelect.getVisibility() == 8) {
            activity.exhaustSelect.setVisibility(0);
            activity.inspirationSelect.setVisibility(8);
            activity.currentDevice.setAirValve(32);
        }

        activity.controlClient.sendData(activity.currentDevice);
    }
}
