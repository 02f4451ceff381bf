/*
 * Click handler that finishes the add-reservation activity passed to its constructor; it sets no
 * result of its own before closing.
 */
package com.talveren.activity;

import android.view.View;

final class AddFinishListener implements View.OnClickListener {

	final BespeakAddActivity activity;

	AddFinishListener(BespeakAddActivity bespeakaddactivity) {
		activity = bespeakaddactivity;
	}
	//取消添加预约信息
	@Override
	public final void onClick(View view) {
		// 取消当前页
		activity.finish();
	}

}
