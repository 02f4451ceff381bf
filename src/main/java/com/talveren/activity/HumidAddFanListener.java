package com.talveren.activity;

import com.talveren.widget.ToggleListener;

final class HumidAddFanListener implements ToggleListener {
    final HumidAddActivity activity;

    HumidAddFanListener(HumidAddActivity activity) {
        this.activity = activity;
    }

    /**
     * On sets mode 16 and off falls back to mode 48. Either way the status is sent.
     */
    public void onToggle(boolean isOn) {
        if (isOn) {
            activity.currentDevice.getCurrent().setMode(16);
        } else {
            activity.currentDevice.getCurrent().setMode(48);
        }

        activity.service.sendStatus(activity.currentDevice);
    }
}
