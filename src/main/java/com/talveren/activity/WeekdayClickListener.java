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
		// onWeekdayClick gets 6 for Monday down to 0 for Sunday. Reordering these numbers changes
		// which day each row toggles. Unknown ids do nothing.
		switch (view.getId()) {
		case  R.id.linear_monday :
			BespeakPeroidActivity.onWeekdayClick(activity, 6);
			return;
		case R.id.linear_tuesday :
			BespeakPeroidActivity.onWeekdayClick(activity, 5);
			return;
		case R.id.linear_wednesday :
			BespeakPeroidActivity.onWeekdayClick(activity, 4);
			return;
		case R.id.linear_thursday :
			BespeakPeroidActivity.onWeekdayClick(activity, 3);
			return;
		case R.id.linear_friday :
			BespeakPeroidActivity.onWeekdayClick(activity, 2);
			return;
		case R.id.linear_saturday :
			BespeakPeroidActivity.onWeekdayClick(activity, 1);
			return;
		case R.id.linear_sunday :
			BespeakPeroidActivity.onWeekdayClick(activity, 0);
			return;
		default:
			break;
		}
	}

}
