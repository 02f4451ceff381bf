/*
 * Cleanse switch handler for the function screen. Unlike the dryness and super-strong handlers, it
 * checks neither mode nor power state, so every toggle reaches the device.
 */
package com.talveren.activity;

import com.talveren.widget.ToggleListener;

final class FunctionCleanseToggleListener implements ToggleListener {
    final FunctionActivity activity;

    FunctionCleanseToggleListener(FunctionActivity activity) {
        this.activity = activity;
    }

    /**
     * Maps the toggle to health value 4 or 0, then sends the full status.
     */
    public final void onToggle(boolean isOn) {
        if (isOn) {
            activity.deviceState.setHealth(4);
        } else {
            activity.deviceState.setHealth(0);
        }
        activity.controlClient.sendData(activity.deviceState);
    }
}
