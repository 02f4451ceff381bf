/*
 * Back-button handler for the reservation screen. It finishes the screen only while backEnabled is
 * true, and ignores clicks while that flag is false.
 */
package com.talveren.activity;

import android.view.View;

final class BespeakBackListener implements View.OnClickListener {
	
	final BespeakActivity activity;

	BespeakBackListener(BespeakActivity bespeakactivity) {
		activity = bespeakactivity;
	}

	@Override
	public final void onClick(View view) {
		// 仅当前状态为“刷新中”时，可返回上一页
		if (activity.backEnabled) {
			activity.finish();
		}
	}
}
