package com.talveren.activity;

import com.talveren.widget.ToggleListener;

final class HumidAddFanListener implements ToggleListener {
    final HumidAddActivity activity;

    HumidAddFanListener(HumidAddActivity activity) {
        this.activity = activity;
    }

    /**
     * On sets humidify level 16 and off falls back to level 48. Either way the status is sent.
     */
    public void onToggle(boolean isOn) {
        if (isOn) {
            activity.currentDevice.getCurrent().setHumidifyLevel(16);
        } else {
            activity.currentDevice.getCurrent().setHumidifyLevel(48);
        }

        activity.controlClient.sendData(activity.currentDevice);
    }
}
