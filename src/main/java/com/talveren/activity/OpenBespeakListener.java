/*
 * Opens the add-reservation screen in open mode and passes the reservation screen's open period
 * and open minutes as extras. It waits for the result under request code 1; CloseBespeakListener
 * uses 0.
 */
package com.talveren.activity;

import android.content.Intent;
import android.view.View;

final class OpenBespeakListener implements View.OnClickListener {

	OpenBespeakListener(BespeakActivity bespeakactivity) {
		activity = bespeakactivity;
	}
	
	final BespeakActivity activity;
	
	@Override
	public final void onClick(View view) {
		//点击打开预约，启动预约添加界面
		Intent intent = new Intent(activity, BespeakAddActivity.class);
		intent.putExtra("type", "open");
		intent.putExtra("period", activity.openPeriod);
		intent.putExtra("time", activity.openMinutes);
		activity.startActivityForResult(intent, 1);
	}
	
}
