/*
 * Opens the add-reservation screen in close mode and passes the reservation screen's current close
 * period and close minutes as extras. It uses request code 0; OpenBespeakListener uses 1.
 */
package com.talveren.activity;

import android.content.Intent;
import android.view.View;

final class CloseBespeakListener implements View.OnClickListener {
	
	final BespeakActivity activity;

	CloseBespeakListener(BespeakActivity bespeakactivity) {
		activity = bespeakactivity;
	}

	@Override
	public final void onClick(View view) {
		//点击关闭预约，启动预约添加界面
		Intent intent = new Intent(activity, BespeakAddActivity.class);
		intent.putExtra("type", "close");
		intent.putExtra("period", activity.closePeriod);
		intent.putExtra("time", activity.closeMinutes);
		activity.startActivityForResult(intent, 0);
	}

}
