/*
 * Saves the room details whenever the text field reports an editor action.
 */
package com.talveren.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class EditRoomEditorActionListener implements TextView.OnEditorActionListener {
    final EditRoomInfoActivity activity;

    EditRoomEditorActionListener(EditRoomInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * actionId and event are ignored, so any action, including a plain Enter, triggers a save.
     */
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.saveRoomInfo();
        // Returning true consumes the action, so the keyboard's default handling does not also
        // run.
        return true;
    }
}
