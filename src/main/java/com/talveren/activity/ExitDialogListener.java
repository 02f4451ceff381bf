/*
 * On a dialog click, calls the activity's clearCache, asks ActivityManager to kill this package's
 * background processes, then ends the VM with System.exit(0).
 */
package com.talveren.activity;

import android.content.DialogInterface;

final class ExitDialogListener
    implements DialogInterface.OnClickListener
{

    final RoomInfoActivity activity;

    ExitDialogListener(RoomInfoActivity roominfoactivity)
    {
        activity = roominfoactivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        activity.clearCache();
        activity.activityManager.killBackgroundProcesses(activity.getPackageName());
        System.exit(0);
    }
}
