/*
 * Super-strong switch handler for the function screen. When allowed, switching on clears length
 * and sets superStrong 1, while switching off sets superStrong 0; both send the shared device
 * state immediately.
 */
package com.talveren.activity;

import com.talveren.widget.ToggleListener;

final class FunctionSuperStrongToggleListener implements ToggleListener {
    final FunctionActivity activity;

    FunctionSuperStrongToggleListener(FunctionActivity activity) {
        this.activity = activity;
    }

    public final void onToggle(boolean isOn) {
        // Only mode 64 or 16 with power state 128 accepts the toggle. In any other state the switch
        // is reset to off.
        if ((activity.deviceState.getCurrent().getMode() == 64 ||
                activity.deviceState.getCurrent().getMode() == 16) &&
                activity.deviceState.getPowerState() == 128) {
            if (isOn) {
                // When timeout is 1, a 50 ms timer later sets superStrong again, clears timeout and
                // sends once more.
                if (activity.deviceState.getTimeout() == 1) {
                    new FunctionPowerDelayTimer(this).start();
                }
                // Length 0 with superStrong 1 is the reverse of the sleep curve handlers, which
                // write a nonzero length with superStrong 0, so enabling one feature replaces the
                // other.
                activity.deviceState.setLength(0);
                activity.deviceState.getCurrent().setSuperStrong(1);
                activity.controlClient.sendData(activity.deviceState);
            } else {
                activity.deviceState.getCurrent().setSuperStrong(0);
                activity.controlClient.sendData(activity.deviceState);
            }
        } else {
            activity.superStrongSwitch.setOn(false);
        }
    }
}
