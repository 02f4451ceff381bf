package com.talveren.activity;

import com.talveren.widget.ToggleListener;

final class HumidAddTimerListener implements ToggleListener {
    final HumidAddActivity activity;

    HumidAddTimerListener(HumidAddActivity activity) {
        this.activity = activity;
    }

    /**
     * On sets humidify level 48 and off sets level 0. The status is sent in both cases.
     */
    public void onToggle(boolean isOn) {
        if (isOn) {
            activity.currentDevice.getCurrent().setHumidifyLevel(48);
        } else {
            activity.currentDevice.getCurrent().setHumidifyLevel(0);
        }

        activity.controlClient.sendData(activity.currentDevice);
    }
}
