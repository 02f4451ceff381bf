package com.talveren.activity;

import com.talveren.widget.ToggleListener;

final class HumidAddTimerListener implements ToggleListener {
    final HumidAddActivity activity;

    HumidAddTimerListener(HumidAddActivity activity) {
        this.activity = activity;
    }

    /**
     * On sets mode 48 and off sets mode 0. The status is sent in both cases.
     */
    public void onToggle(boolean isOn) {
        if (isOn) {
            activity.currentDevice.getCurrent().setMode(48);
        } else {
            activity.currentDevice.getCurrent().setMode(0);
        }

        activity.service.sendStatus(activity.currentDevice);
    }
}
