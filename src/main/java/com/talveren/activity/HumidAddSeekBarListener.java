/*
 * Turns drags on the humidify bar into one of four humidify levels and sends the chosen level
 * once, when the finger is lifted.
 */
package com.talveren.activity;

import android.widget.SeekBar;

final class HumidAddSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final HumidAddActivity activity;

    HumidAddSeekBarListener(HumidAddActivity activity) {
        this.activity = activity;
    }

    /**
     * On release, the cached progress snaps to four humidify levels: up to 16 gives 0 and level 48, 17–49
     * gives 33/64, 50–82 gives 66/80, and above that gives 99/96. For example, 60 snaps to 66,
     * level 80.
     */
    public void onStopTrackingTouch(SeekBar bar) {
        // The checks run in order, so each lower bound restates the previous upper bound; exactly
        // 16 snaps to 0 and exactly 17 snaps to 33.
        if (activity.cachedProgress <= 16) {
            activity.humidBar.setProgress(0);
            activity.currentDevice.getCurrent().setHumidifyLevel(48);
        } else if (activity.cachedProgress > 16 && activity.cachedProgress <= 49) {
            activity.humidBar.setProgress(33);
            activity.currentDevice.getCurrent().setHumidifyLevel(64);
        } else if (activity.cachedProgress > 49 && activity.cachedProgress <= 82) {
            activity.humidBar.setProgress(66);
            activity.currentDevice.getCurrent().setHumidifyLevel(80);
        } else {
            activity.humidBar.setProgress(99);
            activity.currentDevice.getCurrent().setHumidifyLevel(96);
        }

        // Sent once per release rather than on every progress change during the drag.
        activity.controlClient.sendData(activity.currentDevice);
    }

    public void onStartTrackingTouch(SeekBar bar) {
    }

    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Also called with fromUser false when setProgress snaps the bar, so the cache ends up
        // holding the snapped value.
        activity.cachedProgress = progress;
    }
}
