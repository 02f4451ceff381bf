/*
 * Countdown that animates the search tip for 10 s, ticking every 500 ms.
 */
package com.talveren.activity;

import android.os.CountDownTimer;

import com.talveren.g_life.R;

final class SearchCountDownTimer extends CountDownTimer
{
	/** Activity */
	final RoomInfoActivity activity;

	SearchCountDownTimer(RoomInfoActivity activity)
	{
		super(10000L, 500L);
		this.activity = activity;
	}

	@Override
	public final void onFinish()
	{
		activity.tipText2.setText(R.string.search_text);
	}

	@Override
	public final void onTick(long millisUntilFinished)
	{
		// state picks a dots entry modulo 4, so ticks cycle from dots[0] to dots[3]; the searching
		// text appears only from the second tick.
		activity.tipText1.setText(activity.dots[activity.state % 4]);
		if (activity.state != 0)
		{
			activity.tipText2.setText(R.string.searching_text);
		}
		activity.state++;
	}
}
