/*
 * Timer task that picks the app's first real screen: NavigationActivity on a first entry,
 * RoomInfoActivity otherwise.
 */
package com.talveren.activity;

import android.content.Intent;

import java.util.TimerTask;

final class MainStartTask extends TimerTask {
    final MainActivity activity;

    MainStartTask(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // The default is true, so a missing "isFirstEntry" preference counts as a first entry.
        if (activity.prefs.getBoolean("isFirstEntry", true)) {
            Intent intent = new Intent();
            intent.setClass(activity, NavigationActivity.class);
            activity.startActivity(intent);
            // Finishing the launcher activity keeps Back from returning to it.
            activity.finish();
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, RoomInfoActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
