/*
 * Shared setup and helpers for the settings tests. Before each test a fresh AirConditionerStandIn
 * is started with two rooms, and it is stopped after. The helpers open screens, dispatch touches
 * and wait for a full round trip to the unit. Tests treat unit as the first unit's live status
 * bytes: they set it before the app reads it and check it after answered to see what the app sent.
 */
package com.talveren.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talveren.AppHost;
import com.talveren.contact.GreeApplication;
import com.talveren.device.AcSetting;
import com.talveren.device.AcStatus;
import com.talveren.g_life.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.AirConditionerStandIn;

/** The stand-in and the user's and the system's part for the settings area's tests. */
abstract class SettingsTestBase {

	AirConditionerStandIn units;
	/** The first unit's status bytes. */
	int[] unit;

	@Before
	public void startUnits() throws Exception {
		units = AirConditionerStandIn.start("admin", "12345", "Living room", "Bedroom");
		unit = units.units.get(0).status;
	}

	@After
	public void stopUnits() {
		units.stop();
	}

	/** The first unit's control screen. */
	ModelControlActivity control() throws Exception {
		// The room list is given the two started units, and the one named Living room is opened.
		return AppHost.openControl(AppHost.roomList(2), "Living room");
	}

	/** Opens the control screen's menu and taps one of its entries. */
	static Activity menu(ModelControlActivity control, int entry) throws Exception {
		control.findViewById(R.id.btn_menu).performClick();
		// The menu is let open before its entry is looked up and clicked.
		AppHost.idle();
		control.findViewById(entry).performClick();
		return AppHost.next(3000);
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are equal and the meta state is 0. The event is recycled right
		// after dispatch.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	interface Action {
		void run() throws Exception;
	}

	/** Runs the user's action; waits until the unit holds its result and the app has the unit's answer. */
	static void answered(Action action, BooleanSupplier unitHolds) throws Exception {
		GreeApplication app = (GreeApplication) RuntimeEnvironment.getApplication();
		AcStatus status = (AcStatus) app.getSessionMap().get(app.getAddress());
		// This is kept for an identity comparison: the app is taken to have the answer once
		// getCurrent returns a different object.
		AcSetting before = status.getCurrent();
		action.run();
		// Both conditions are needed. The unit may already hold the value before the app has read
		// its reply, and a new setting alone may come from an earlier send.
		AppHost.idleUntil(() -> unitHolds.getAsBoolean() && status.getCurrent() != before);
		// A last idle runs whatever the answer posted to the main looper.
		AppHost.idle();
	}

	/** Hands a finished screen's result to the screen that started it, as the system does. */
	static void returnResult(Activity parent, Activity child) {
		// Only a finished child has a result to hand back; otherwise the test fails here.
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		AppHost.idle();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static void type(Activity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}
}
