/*
 * One-shot countdown of 500 ms whose 100 ms ticks do nothing. When it finishes, it logs the
 * reservation screen's backEnabled flag and passes the screen to BespeakActivity.enableBack.
 */
package com.talveren.activity;

import android.os.CountDownTimer;
import android.util.Log;

/**
 * 延时500毫秒后更新预约界面
 */
final class BackExitTimer extends CountDownTimer {

	final BespeakActivity activity;

	BackExitTimer(BespeakActivity bespeakactivity) {
		super(500L, 100L);
		activity = bespeakactivity;
	}

	@Override
	public final void onFinish() {
		Log.e("back", "" + activity.backEnabled);
		BespeakActivity.enableBack(activity);
	}

	@Override
	public final void onTick(long millisUntilFinished) {
	}
}
