/*
 * Light switch handler for the function screen. It checks neither mode nor power state, so every
 * toggle sends the lamp value through controlClient at once.
 */
package com.talveren.activity;

import com.talveren.widget.ToggleListener;

final class FunctionLightToggleListener implements ToggleListener {
    final FunctionActivity activity;

    FunctionLightToggleListener(FunctionActivity activity) {
        this.activity = activity;
    }

    /**
     * Maps the toggle to lamp 2 or 0, then sends the whole status object.
     */
    public final void onToggle(boolean isOn) {
        if (isOn) {
            activity.deviceState.setLamp(2);
        } else {
            activity.deviceState.setLamp(0);
        }
        activity.controlClient.sendData(activity.deviceState);
    }
}
