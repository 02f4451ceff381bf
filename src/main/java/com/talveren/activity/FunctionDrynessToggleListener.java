/*
 * Dryness switch handler for the function screen. With power state 128 it writes dryness 8 or 0
 * and sends. In any other power state, switching off is still written and sent, while switching on
 * is refused by resetting the switch.
 */
package com.talveren.activity;

import com.talveren.g_life.R;
import com.talveren.widget.ToggleListener;

final class FunctionDrynessToggleListener implements ToggleListener {
    final FunctionActivity activity;

    FunctionDrynessToggleListener(FunctionActivity activity) {
        this.activity = activity;
    }

    public final void onToggle(boolean isOn) {
        // Outside modes 16 and 32, the switch is forced back off and nothing is sent.
        if (activity.deviceState.getCurrent().getMode() != 16 && activity.deviceState.getCurrent().getMode() != 32) {
            activity.drynessSwitch.setOn(false);
            return;
        }
        if (activity.deviceState.getPowerState() == 128) {
            if (isOn) {
                activity.deviceState.setDryness(8);
            } else {
                activity.deviceState.setDryness(0);
            }
            activity.controlClient.sendData(activity.deviceState);
        } else if (!isOn) {
            activity.deviceState.setDryness(0);
            // Only this unpowered off path swaps the icon to xfan_no; the powered path leaves
            // drynessImage alone.
            activity.drynessImage.setImageResource(R.drawable.xfan_no);
            activity.controlClient.sendData(activity.deviceState);
        } else {
            activity.drynessSwitch.setOn(false);
        }
    }
}
