/*
 * Tests the open and close timer screens from start to finish. It sets the open timer's day byte
 * and opens the timer list from the menu. It switches timers with touches and checks the bytes the
 * unit stores, then edits the open timer through the time wheels and the period dialog. Results
 * pass back up through returnResult, first period to edit and then edit to the list, in the order
 * the system would deliver them.
 */
package com.talveren.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.talveren.AppHost;
import com.talveren.g_life.R;
import com.talveren.pickview.PickView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The open and close timers, reached from the control screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTimerTest extends SettingsTestBase {

	private String days(Activity activity, int... names) {
		// This builds the text the screens show: the week label, then each day name followed by a
		// backspace character. Expected strings therefore keep a trailing '\b'.
		StringBuilder shown = new StringBuilder(activity.getString(R.string.week));
		for (int name : names) {
			shown.append(activity.getString(name)).append('\b');
		}
		return shown.toString();
	}

	@Test
	public void timersSwitchOnAndOffAndAnEditedTimerReachesTheUnit() throws Exception {
		unit[37] = 2 | 128; // the open timer's days: Monday and Sunday
		BespeakActivity timers = (BespeakActivity) menu(control(), R.id.layout_previous);
		assertEquals(days(timers, R.string.monday_, R.string.sunday_), text(timers, R.id.timer_open_period));
		// DAY_OF_WEEK runs from Sunday 1 to Saturday 7. Sunday gives (1+5)%7+1 = 7 and Monday
		// gives (2+5)%7+1 = 1.
		int weekday = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1; // Monday 1 .. Sunday 7

		// Close timer on (today, as it has no days yet), then off.
		View close = timers.findViewById(R.id.timer_close_swith_btn);
		answered(() -> touch(close, MotionEvent.ACTION_DOWN, 1, 1), () -> (unit[19] & 16) == 16);
		// The day bits are 1 << day, with today's bit only. Monday gives 2 and Sunday 128,
		// matching the 2 | 128 written for the open timer.
		assertEquals(1 << weekday, unit[38]);
		// The minute of the day is split across byte 33's low three bits and byte 34. For example,
		// 7 and 30 would be 7 << 8 | 30 = 1822.
		int at = (unit[33] & 7) << 8 | unit[34];
		assertEquals(String.format("%02d:%02d", at / 60, at % 60), text(timers, R.id.timer_close_time));
		assertEquals(weekday, unit[35] >> 5);
		assertEquals(8, unit[9] & 8);
		answered(() -> touch(close, MotionEvent.ACTION_DOWN, 1, 1), () -> (unit[19] & 16) == 0);
		assertEquals(0, unit[9] & 8);

		// Open timer on at its time and days.
		answered(() -> touch(timers.findViewById(R.id.timer_open_swith_btn), MotionEvent.ACTION_DOWN, 1, 1),
				() -> (unit[19] & 32) == 32);
		// 130 is 2 | 128, so switching the timer on kept Monday and Sunday.
		assertEquals(130, unit[37]);
		assertEquals(timers.openMinutes, (unit[35] & 7) << 8 | unit[36]);

		// Edit it: 07:30 on the wheels, Monday off and Wednesday on in the period dialog (one tap each).
		timers.findViewById(R.id.timer_open_layout).performClick();
		BespeakAddActivity edit = (BespeakAddActivity) AppHost.next(3000);
		((PickView) edit.findViewById(R.id.hours_pick)).setCurrentItem(7);
		((PickView) edit.findViewById(R.id.minutes_pick)).setCurrentItem(30);
		edit.findViewById(R.id.timeperiodlayout).performClick();
		BespeakPeroidActivity period = (BespeakPeroidActivity) AppHost.next(3000);
		assertEquals(View.VISIBLE, period.findViewById(R.id.img_monday).getVisibility());
		assertEquals(View.VISIBLE, period.findViewById(R.id.img_sunday).getVisibility());
		assertEquals(View.INVISIBLE, period.findViewById(R.id.img_wednesday).getVisibility());
		period.findViewById(R.id.linear_monday).performClick();
		period.findViewById(R.id.linear_wednesday).performClick();
		period.findViewById(R.id.btnOk).performClick();
		returnResult(edit, period);
		assertEquals(days(edit, R.string.wednesday_, R.string.sunday_), text(edit, R.id.timer_period));
		// 8 | 128 is Wednesday and Sunday: the dialog's two taps turned Monday off and Wednesday
		// on.
		answered(() -> edit.findViewById(R.id.saveView).performClick(), () -> unit[37] == (8 | 128));
		assertEquals(7 * 60 + 30, (unit[35] & 7) << 8 | unit[36]);
		// Bits 4 to 6 of byte 17 become bits 8 to 10 of the countdown, and byte 16 holds the low
		// bits. A difference of one minute is allowed because the clock moves on between send and
		// check.
		assertEquals(BespeakActivity.minutesUntil(7 * 60 + 30), (unit[17] & 112) << 4 | unit[16], 1);
		assertEquals(32, unit[19] & 32);
		returnResult(timers, edit);
		assertEquals("07:30", text(timers, R.id.timer_open_time));
		assertEquals(days(timers, R.string.wednesday_, R.string.sunday_), text(timers, R.id.timer_open_period));
	}
}
