package com.talveren.activity;

import android.widget.Toast;

import com.talveren.g_life.R;
import com.talveren.widget.ItemSelectListener;

final class UpDownWarningListener implements ItemSelectListener {
	UpDownWarningListener(BlowUpDownActivity activity) {
		this.activity = activity;
	}

	public final void onItemSelected(int i) {
		// Outside modes 48 and 32, a set personCell is cleared and a warning shown; the picked code
		// then becomes the up-down swing.
		if (activity.airConditioner.getPersonCell() != 0
				&& activity.airConditioner.getCurrent().getMode() != 48
				&& activity.airConditioner.getCurrent().getMode() != 32) {
			Toast.makeText(activity, R.string.blow_warning_content, Toast.LENGTH_SHORT).show();
			activity.airConditioner.setPersonCell(0);
		}
		activity.airConditioner.getCurrent().setUpDownSwing(i);
		activity.controlClient.sendData(activity.airConditioner);
	}

	final BlowUpDownActivity activity;
}
