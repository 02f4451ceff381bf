/*
 * Opens the weekday picker from the add-reservation screen and passes its current type and period.
 * It waits under request code 0; the picker's confirm handler returns the chosen days as the
 * "period" extra.
 */
package com.talveren.activity;

import android.content.Intent;
import android.view.View;

final class PeriodPickerListener implements View.OnClickListener {

	final BespeakAddActivity activity;

	PeriodPickerListener(BespeakAddActivity bespeakaddactivity) {
		activity = bespeakaddactivity;
	}

	@Override
	public final void onClick(View view) {
		// 点击选择周期执行的操作
		Intent intent = new Intent();
		intent.putExtra("type", activity.type);
		intent.putExtra("period", activity.period);
		intent.setClass(activity, BespeakPeroidActivity.class);
		activity.startActivityForResult(intent, 0);
	}
}
