/*
 * Text watcher that caps the room name at 14 bytes. It saves the text before each edit, and when
 * an edit goes over the limit it shows a "name too long" toast and puts the saved text back.
 */
package com.talveren.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.talveren.g_life.R;
import com.talveren.temperature.ToastHolder;

final class RoomNameTextWatcher implements TextWatcher {
	public final void afterTextChanged(Editable editable) {
		String s = editable.toString();
		// The limit counts bytes in the platform default charset, not characters. In UTF-8, for
		// example, five three-byte characters make 15 and are refused.
		int length = s.getBytes().length;
		if (length > 14) {
			toast = Toast.makeText(activity, activity.getString(R.string.name_long), Toast.LENGTH_LONG);
			// The toast is handed to ToastHolder before it is shown.
			ToastHolder.setToast(toast);
			toast.show();
			// Restoring the text runs this watcher again with the saved value. The cursor is then
			// moved to the end of the field.
			activity.roomNameEdit.setText(previousText);
			activity.roomNameEdit.setSelection(activity.roomNameEdit.length());
		}
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		previousText = String.valueOf(s);
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {

	}

    RoomNameTextWatcher(EditRoomInfoActivity activity){
		super();
		this.activity = activity;
		toast = null;
    }

	final EditRoomInfoActivity activity;
	private Toast toast;
	private String previousText;


}
