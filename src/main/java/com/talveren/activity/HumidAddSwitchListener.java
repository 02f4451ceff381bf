package com.talveren.activity;

import com.talveren.widget.ToggleListener;

final class HumidAddSwitchListener implements ToggleListener {
    final HumidAddActivity activity;

    HumidAddSwitchListener(HumidAddActivity activity) {
        this.activity = activity;
    }

    /**
     * On sets humidify level 32 and starts the rain animation; off sets level 48. Both send the status.
     */
    public void onToggle(boolean isOn) {
        if (isOn) {
            activity.currentDevice.getCurrent().setHumidifyLevel(32);
            activity.playRainAnimation();
        } else {
            activity.currentDevice.getCurrent().setHumidifyLevel(48);
        }

        activity.controlClient.sendData(activity.currentDevice);
    }
}
