/*
 * Handles taps on the room photo grid. Every tap records the tapped holder and position on the
 * activity. Grid positions 0 to 5 pick a built-in icon, 6 starts the camera and 7 opens the photo
 * picker.
 */
package com.talveren.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talveren.widget.RoomPhotoHolder;

public final class EditRoomItemClickListener implements AdapterView.OnItemClickListener {
    final EditRoomInfoActivity activity;

    public EditRoomItemClickListener(EditRoomInfoActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // The view's tag must be a RoomPhotoHolder, or the cast fails.
        RoomPhotoHolder holder = (RoomPhotoHolder) view.getTag();
        activity.currentSlot = holder;
        activity.pendingPhotoIndex = index;

        // The first tap with no prior slot and selectedIndex at -1 records the adapter's selected
        // cell as previousSlot; afterwards both are set and this block is skipped.
        if (activity.previousSlot == null && -1 == activity.selectedIndex) {
            int emptyIndex = activity.photoAdapter.getSelectedIndex();
            activity.selectedIndex = emptyIndex;
            // getChildAt counts visible children, so emptyIndex must refer to a child currently
            // laid out in the grid.
            RoomPhotoHolder emptyHolder = (RoomPhotoHolder) activity.roomPhotoGrid.getChildAt(emptyIndex).getTag();
            activity.previousSlot = emptyHolder;
        }

        // Any position past 7 records the slot but takes no further action.
        switch (index) {
            case 0: case 1: case 2: case 3: case 4: case 5:
                activity.useIconPhoto();
                activity.selectPhotoSlot(activity.pendingPhotoIndex);
                break;
            case 6: activity.takePhoto(); break;
            case 7: activity.pickPhoto(); break;
        }
    }
}
