package com.talveren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talveren.AppHost;
import com.talveren.codec.CommandBuilder;
import com.talveren.contact.GreeApplication;
import com.talveren.device.AcSetting;
import com.talveren.device.AcStatus;
import com.talveren.g_life.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import standin.AirConditionerStandIn;

/** Air direction, blow area and blow location, reached from the control screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsBlowTest {

	private AirConditionerStandIn units;
	private int[] unit;

	@Before
	public void startUnits() throws Exception {
		units = AirConditionerStandIn.start("admin", "12345", "Living room", "Bedroom");
		unit = units.units.get(0).status;
	}

	@After
	public void stopUnits() {
		units.stop();
	}

	/** The control screen of the first unit, its status bytes set before the scan. */
	private ModelControlActivity control(int mode, int cycle) throws Exception {
		unit[8] = 128 | mode;
		unit[40] = cycle;
		return AppHost.openControl(AppHost.roomList(2), "Living room");
	}

	/** Opens the menu and taps one of its entries. */
	static Activity menu(ModelControlActivity control, int entry) throws Exception {
		control.findViewById(R.id.btn_menu).performClick();
		AppHost.idle();
		control.findViewById(entry).performClick();
		return AppHost.next(3000);
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Touches, then waits until the unit holds what the app sent and the app has its answer. */
	private void touchUntil(View view, float x, float y, BooleanSupplier unitHolds, int... actions) throws Exception {
		answered(() -> {
			for (int action : actions) {
				touch(view, action, x, y);
			}
		}, unitHolds);
	}

	/** Runs the user's action, then waits for the unit to hold its result and the screen to show the answer. */
	static void answered(Runnable action, BooleanSupplier unitHolds) throws Exception {
		GreeApplication app = (GreeApplication) RuntimeEnvironment.getApplication();
		AcStatus status = (AcStatus) app.getSessionMap().get(app.getAddress());
		AcSetting before = status.getCurrent();
		action.run();
		AppHost.idleUntil(() -> unitHolds.getAsBoolean() && status.getCurrent() != before);
		AppHost.idle();
	}

	@Test
	public void airDirectionSetsSwingAndFixedPositionsKeepsTheModeAndWarnsOfTheBlowArea() throws Exception {
		BlowUpDownActivity blow = (BlowUpDownActivity) menu(control(16, 2), R.id.layout_below);
		View upDown = blow.findViewById(R.id.portraitBlowButton);
		float scale = upDown.getHeight() / 285f;
		// Sliders at the top (151/150): a release fixes the top position.
		touchUntil(upDown, 0, 0, () -> unit[12] >> 4 == 2, MotionEvent.ACTION_UP);
		assertEquals(16, unit[8] & 112);
		assertEquals(0, unit[40]);
		assertEquals(blow.getString(R.string.blow_warning_content), ShadowToast.getTextOfLatestToast());
		// Pulling the lower slider to the middle leaves the sliders apart: swing.
		touchUntil(upDown, 10 * scale, 140 * scale, () -> unit[12] >> 4 == 1, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
		assertEquals(16, unit[8] & 112);

		View leftRight = blow.findViewById(R.id.orientationBlowButton);
		// Both sliders in the middle: fixed position 4; the left one pulled out: swing.
		touchUntil(leftRight, 0, 0, () -> (unit[12] & 15) == 4, MotionEvent.ACTION_UP);
		touchUntil(leftRight, 0, 142 * scale, () -> (unit[12] & 15) == 1, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
		assertEquals(16, unit[12] & 240);
	}

	@Test
	public void roomSizeGoesToTheUnitAndShowsItsAnswer() throws Exception {
		Activity advanced = menu(control(64, 0), R.id.layout_advanced);
		advanced.findViewById(R.id.blowarealayout).performClick();
		BlowDeminActivity area = (BlowDeminActivity) AppHost.next(3000);
		// Length 6 m, width 4 m, height 3.5 m: whole metres in the high nibble, a half as 5 below.
		int[] bars = { R.id.seekbar_house_length, R.id.seekbar_house_width, R.id.seekbar_house_height };
		int[] steps = { 5, 3, 3 };
		int[] bytes = { 0x60, 0x40, 0x35 };
		for (int i = 0; i < 3; i++) {
			SeekBar bar = (SeekBar) area.findViewById(bars[i]);
			int step = steps[i], at = 44 + i, value = bytes[i];
			answered(() -> {
				bar.setProgress(step);
				shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
			}, () -> unit[at] == value);
		}
		assertEquals(64, unit[8] & 112);
		String m = area.getString(R.string.meter);
		assertEquals("6" + m, ((TextView) area.findViewById(R.id.view_show_house_length)).getText().toString());
		assertEquals("4" + m, ((TextView) area.findViewById(R.id.view_show_house_width)).getText().toString());
		assertEquals("3.5" + m, ((TextView) area.findViewById(R.id.view_show_house_height)).getText().toString());
	}

	@Test
	public void blowLocationPlacesTheUnitAndThePersonAndTurnsTheBlowAreaOnAndOff() throws Exception {
		Activity advanced = menu(control(16, 0), R.id.layout_advanced);
		advanced.findViewById(R.id.blowarealayout).performClick();
		AppHost.next(3000).findViewById(R.id.goblowlocation).performClick();
		BlowLocationActivity location = (BlowLocationActivity) AppHost.next(3000);
		float s = location.scale;
		// Blow area off: "don't blow at the person" refuses and nothing is sent.
		touch(location.forbidBlowSwitch, MotionEvent.ACTION_DOWN, 1, 1);
		// Drag the unit from the middle of the wall to the right: position 64.
		touch(location.airConditionImage, MotionEvent.ACTION_DOWN, 0, 0);
		touchUntil(location.airConditionImage, 75 * s, 0, () -> unit[43] == 64, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP);
		assertEquals(234 * s, location.airConditionImage.getX(), 0.5);
		assertEquals(0, unit[39]);
		// Blow area on: the person's cell (the middle one) goes to the unit.
		touchUntil(location.blowAreaSwitch, 1, 1, () -> unit[40] == 16, MotionEvent.ACTION_DOWN);
		assertEquals(View.GONE, location.unhandleImage.getVisibility());
		// Tap the bottom right cell, then the strip at the top for the left end of the wall.
		touchUntil(location.findViewById(R.id.ninegrid_img), 320 * s, 290 * s, () -> unit[39] == 1 && unit[40] == 0, MotionEvent.ACTION_DOWN);
		assertEquals(303 * s, location.peopleLocationImage.getX(), 0.5);
		touchUntil(location.findViewById(R.id.ninegrid_img), 30 * s, 10 * s, () -> unit[43] == 16, MotionEvent.ACTION_DOWN);
		// Drag the person to the top left cell.
		View person = location.peopleLocationImage;
		touch(person, MotionEvent.ACTION_DOWN, 0, 0);
		touchUntil(person, 30 * s - person.getX(), 30 * s - person.getY(), () -> unit[40] == 1, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP);
		assertEquals(28 * s, person.getX(), 0.5);
		assertEquals(22 * s * s * 0.9f, person.getY(), 0.5);
		// Don't blow at the person: in cool mode with the person near the unit the flap stays up.
		touchUntil(location.forbidBlowSwitch, 1, 1, () -> unit[39] == 2, MotionEvent.ACTION_DOWN);
		assertEquals(2, unit[12] >> 4);
		// Blow area off.
		touchUntil(location.blowAreaSwitch, 1, 1, () -> unit[40] == 0, MotionEvent.ACTION_DOWN);
		assertEquals(View.VISIBLE, location.unhandleImage.getVisibility());
		assertEquals(16, unit[8] & 112);
	}

	@Test
	public void theBlowAreaWorksOnlyWhileTheUnitIsOnAndNotInDryOrFanMode() throws Exception {
		Activity advanced = menu(control(16, 0), R.id.layout_advanced);
		advanced.findViewById(R.id.blowarealayout).performClick();
		Activity area = AppHost.next(3000);
		area.findViewById(R.id.goblowlocation).performClick();
		BlowLocationActivity location = (BlowLocationActivity) AppHost.next(3000);
		// Another phone turns the unit to dry mode; the unit asks this app to query it.
		AcStatus dry = new AcStatus();
		dry.setCurrent(dry.getDryState());
		dry.setFrameSize(128);
		try (Socket phone = new Socket(units.units.get(0).address(), 6000)) {
			answered(() -> {
				try {
					phone.getOutputStream().write(CommandBuilder.buildDataFrame(dry));
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
			}, () -> (unit[8] & 112) == 32);
		}
		// Blow area and "don't blow at the person" refuse; the unit's place on the wall still moves.
		touch(location.blowAreaSwitch, MotionEvent.ACTION_DOWN, 1, 1);
		touch(location.forbidBlowSwitch, MotionEvent.ACTION_DOWN, 1, 1);
		touch(location.airConditionImage, MotionEvent.ACTION_DOWN, 0, 0);
		touchUntil(location.airConditionImage, -50 * location.scale, 0, () -> unit[43] == 32, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP);
		assertEquals(View.VISIBLE, location.unhandleImage.getVisibility());
		assertEquals(0, unit[40]);
		assertEquals(0, unit[39]);
		location.findViewById(R.id.btnback).performClick();
		area.findViewById(R.id.btnback).performClick();
		advanced.findViewById(R.id.blowarealayout).performClick();
		assertNull(AppHost.next(300));
	}
}
