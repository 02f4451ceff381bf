/*
 * Returns the chosen weekdays to the caller. The text form of dayBits goes back as the "period"
 * extra with result code 0, and then the picker closes.
 */
package com.talveren.activity;

import android.view.View;

final class PeriodConfirmListener implements View.OnClickListener {

	final BespeakPeroidActivity activity;

	PeriodConfirmListener(BespeakPeroidActivity bespeakperoidactivity) {
		activity = bespeakperoidactivity;
	}
	//点击确定保存周期设置并关闭当前页面
	@Override
	public final void onClick(View view) {
		// 保存预约周期值，返回预约添加页
		System.out.println(String.valueOf(activity.dayBits));
		activity.intent.putExtra("period", String.valueOf(activity.dayBits));
		activity.setResult(0, activity.intent);
		activity.finish();
	}

}
