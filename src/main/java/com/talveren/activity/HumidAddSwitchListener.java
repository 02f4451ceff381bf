package com.talveren.activity;

import com.talveren.widget.ToggleListener;

final class HumidAddSwitchListener implements ToggleListener {
    final HumidAddActivity activity;

    HumidAddSwitchListener(HumidAddActivity activity) {
        this.activity = activity;
    }

    /**
     * On sets mode 32 and starts the rain animation; off sets mode 48. Both send the status.
     */
    public void onToggle(boolean isOn) {
        if (isOn) {
            activity.currentDevice.getCurrent().setMode(32);
            activity.playRainAnimation();
        } else {
            activity.currentDevice.getCurrent().setMode(48);
        }

        activity.service.sendStatus(activity.currentDevice);
    }
}
