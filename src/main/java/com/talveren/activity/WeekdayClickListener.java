package com.talveren.activity;

import android.view.View;

import com.talveren.g_life.R;

final class WeekdayClickListener implements View.OnClickListener {

	final BespeakPeroidActivity activity;

	WeekdayClickListener(BespeakPeroidActivity bespeakperoidactivity) {
		activity = bespeakperoidactivity;
	}
	//选择预约相应的日期
	@Override
	public final void onClick(View view) {
		// toggleDay gets 6 for Monday down to 0 for Sunday. Reordering these numbers changes
		// which day each row toggles. Unknown ids do nothing.
		switch (view.getId()) {
		case  R.id.linear_monday :
			BespeakPeroidActivity.toggleDay(activity, 6);
			return;
		case R.id.linear_tuesday :
			BespeakPeroidActivity.toggleDay(activity, 5);
			return;
		case R.id.linear_wednesday :
			BespeakPeroidActivity.toggleDay(activity, 4);
			return;
		case R.id.linear_thursday :
			BespeakPeroidActivity.toggleDay(activity, 3);
			return;
		case R.id.linear_friday :
			BespeakPeroidActivity.toggleDay(activity, 2);
			return;
		case R.id.linear_saturday :
			BespeakPeroidActivity.toggleDay(activity, 1);
			return;
		case R.id.linear_sunday :
			BespeakPeroidActivity.toggleDay(activity, 0);
			return;
		default:
			break;
		}
	}

}
