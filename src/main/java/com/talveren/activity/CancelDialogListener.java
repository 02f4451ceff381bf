/*
 * Dialog button listener that holds the room activity. Its onClick body is empty, so a click runs
 * no code here.
 */
package com.talveren.activity;

import android.content.DialogInterface;

final class CancelDialogListener
    implements DialogInterface.OnClickListener
{

    final RoomInfoActivity activity;

    CancelDialogListener(RoomInfoActivity roominfoactivity)
    {
        activity = roominfoactivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
