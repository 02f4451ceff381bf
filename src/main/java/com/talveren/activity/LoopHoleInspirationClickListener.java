/*
 * Inspiration option of the air valve screen. It shows inspirationSelect, hides exhaustSelect and
 * sets airValve 16, the counterpart of the exhaust handler's 32, before sending the current
 * device.
 */
package com.talveren.activity;

import android.view.View;

final class LoopHoleInspirationClickListener implements View.OnClickListener {
    final LoopHoleActivity activity;

    LoopHoleInspirationClickListener(LoopHoleActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The tab changes only while the inspiration selection is GONE (8). The status is sent on
        // every click regardless.
        if (activity.inspirationSelect.getVisibility() == 8) {
            activity.inspirationSelect.setVisibility(0);
            activity.exhaustSelect.setVisibility(8);
            activity.currentDevice.setAirValve(16);
        }

        activity.controlClient.sendData(activity.currentDevice);
    }
}
