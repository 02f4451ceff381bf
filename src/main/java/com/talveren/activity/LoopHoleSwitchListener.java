package com.talveren.activity;

import com.talveren.widget.ToggleListener;

final class LoopHoleSwitchListener implements ToggleListener {
    final LoopHoleActivity activity;

    LoopHoleSwitchListener(LoopHoleActivity activity) {
        this.activity = activity;
    }

    /**
     * On sets airValve 16, the same value as the inspiration tab; off sets 0.
     */
    public void onToggle(boolean isOn) {
        if (isOn) {
            activity.currentDevice.setAirValve(16);
        } else {
            activity.currentDevice.setAirValve(0);
        }

        activity.controlClient.sendData(activity.currentDevice);
    }
}
