/*
 * Handles the two buttons of the room edit screen: cancel and confirm.
 */
package com.talveren.activity;

import android.view.View;

import com.talveren.g_life.R;

public final class EditRoomClickListener implements View.OnClickListener {
    final EditRoomInfoActivity activity;

    public EditRoomClickListener(EditRoomInfoActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_room_cancel: {
                // nameChanged is static, so it outlives this instance; cancel resets it and
                // finishes without saving.
                EditRoomInfoActivity.nameChanged = false;
                activity.finish();
                break;
            }
            case R.id.btn_room_sure: {
                activity.saveRoomInfo();
                break;
            }
        }
    }
}
