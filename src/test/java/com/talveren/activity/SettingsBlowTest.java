/*
 * Drives the air direction, blow area and blow location screens against the first unit that
 * AirConditionerStandIn starts. Each test writes status bytes into unit, then opens screens
 * through control and menu. It then touches views and waits, through touchUntil and answered,
 * until both the unit's bytes and the app's copy have changed. control(mode, cell) must run before
 * the control screen opens, because the bytes it sets are what the app reads first. blowArea walks
 * Advanced, blow area and blow location in the user's order and returns every screen, so a test
 * can act on any of them or back out through them.
 */
package com.talveren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.talveren.AppHost;
import com.talveren.contact.GreeApplication;
import com.talveren.g_life.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Air direction, blow area and blow location, reached from the control screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsBlowTest extends SettingsTestBase {

	/** The unit on in this mode with this blow-area cell, then its control screen. */
	private ModelControlActivity control(int mode, int cell) throws Exception {
		// 128 is the power bit, as UnitLinkTest reads 128 back as the power state, and the mode
		// sits under mask 112. So mode 16 gives 144 here.
		unit[8] = 128 | mode;
		// Byte 40 holds the blow-area cell; the tests read 0 as the blow area off.
		unit[40] = cell;
		return control();
	}

	/** Touches, then waits for the unit and its answer. */
	private static void touchUntil(View view, float x, float y, BooleanSupplier unitHolds, int... actions) throws Exception {
		// The whole gesture is dispatched inside one answered call, so the wait starts only after
		// down, move and up have all been sent at the same point.
		answered(() -> {
			for (int action : actions) {
				touch(view, action, x, y);
			}
		}, unitHolds);
	}

	/** Advanced, the blow area and (with location) the blow location, as the user opens them. */
	private Activity[] blowArea(int mode, boolean location) throws Exception {
		// The slots are filled as each screen opens; without location the last slot stays null.
		Activity[] shown = { menu(control(mode, 0), R.id.layout_advanced), null, null };
		shown[0].findViewById(R.id.blowarealayout).performClick();
		// AppHost.next waits up to 3000 ms for the screen the click starts; the last test shows it
		// gives null when none opens.
		shown[1] = AppHost.next(3000);
		if (location) {
			shown[1].findViewById(R.id.goblowlocation).performClick();
			shown[2] = AppHost.next(3000);
		}
		return shown;
	}

	@Test
	public void airDirectionSetsSwingAndFixedPositionsKeepsTheModeAndWarnsOfTheBlowArea() throws Exception {
		unit[43] = 16; // the unit at the wall's left end: the left slider stops in the middle
		Activity blow = menu(control(16, 2), R.id.layout_below);
		View upDown = blow.findViewById(R.id.portraitBlowButton);
		// The touch points are written for a view 285 units tall and scaled to its laid-out
		// height. For example, 140 * scale lands about halfway down whatever the real height is.
		float scale = upDown.getHeight() / 285f;
		// Sliders at the top (151/150): a tap beside them moves neither and fixes the top position;
		// the blow area goes off.
		touchUntil(upDown, 140 * scale, 0, () -> unit[12] >> 4 == 2, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
		// Mask 112 keeps only the mode bits of byte 8. It is still 16 after the fixed position was
		// set, so the mode was kept.
		assertEquals(16, unit[8] & 112);
		// Fixing a position turned the blow area off, leaving cell 0.
		assertEquals(0, unit[40]);
		assertEquals(blow.getString(R.string.blow_warning_content), ShadowToast.getTextOfLatestToast());
		// The lower slider pulled to the middle: the sliders are apart, swing.
		touchUntil(upDown, 10 * scale, 140 * scale, () -> unit[12] >> 4 == 1, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
		// Left-right: both sliders in the middle, fixed position 4, kept by a drag above the sliders
		// and by pulling the left one out past its stop; the right one pulled out, swing.
		View leftRight = blow.findViewById(R.id.orientationBlowButton);
		// A lone ACTION_UP at the corner, with no down before it, must leave the left-right
		// position at 4.
		touchUntil(leftRight, 0, 0, () -> (unit[12] & 15) == 4, MotionEvent.ACTION_UP);
		touchUntil(leftRight, 190 * scale, 20 * scale, () -> (unit[12] & 15) == 4, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP);
		touchUntil(leftRight, 0, 142 * scale, () -> (unit[12] & 15) == 4, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
		touchUntil(leftRight, 238 * scale, 96 * scale, () -> (unit[12] & 15) == 1, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
		// Mask 240 keeps byte 12's up-down nibble. 16 is 1 shifted left by 4, the swing value set
		// by the second up-down touch.
		assertEquals(16, unit[12] & 240);
	}

	@Test
	public void roomSizeGoesToTheUnitAndShowsItsAnswer() throws Exception {
		Activity area = blowArea(64, false)[1];
		// Length 6 m, width 4 m, height 3.5 m: whole metres in the high nibble, a half as 5 below.
		int[] bars = { R.id.seekbar_house_length, R.id.seekbar_house_width, R.id.seekbar_house_height };
		int[] steps = { 5, 3, 3 };
		// Each byte holds whole metres in the high nibble and a half as 5 in the low one, so 6 m
		// is 0x60 and 3.5 m is 0x35. steps holds the seek bar progress that gives each size.
		int[] bytes = { 0x60, 0x40, 0x35 };
		for (int i = 0; i < 3; i++) {
			SeekBar bar = (SeekBar) area.findViewById(bars[i]);
			// These are copied into effectively final locals for the lambdas. Length, width and
			// height land in bytes 44, 45 and 46.
			int step = steps[i], at = 44 + i, value = bytes[i];
			answered(() -> {
				bar.setProgress(step);
				// setProgress alone sends nothing here. The test calls onStopTrackingTouch itself,
				// as the end of a real drag would.
				shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
			}, () -> unit[at] == value);
		}
		String m = area.getString(R.string.meter);
		assertEquals("6" + m, text(area, R.id.view_show_house_length));
		assertEquals("4" + m, text(area, R.id.view_show_house_width));
		assertEquals("3.5" + m, text(area, R.id.view_show_house_height));
	}

	@Test
	public void blowLocationPlacesTheUnitAndThePersonAndTurnsTheBlowAreaOnAndOff() throws Exception {
		BlowLocationActivity location = (BlowLocationActivity) blowArea(16, true)[2];
		// All coordinates below are written in layout units and multiplied by the screen's scale.
		float s = location.scale;
		View grid = location.findViewById(R.id.ninegrid_img);
		View person = location.peopleLocationImage;
		// Blow area off: "don't blow at the person" refuses (nothing goes with the next send).
		touch(location.forbidBlowSwitch, MotionEvent.ACTION_DOWN, 1, 1);
		// Drag the unit from the middle of the wall to the right: position 64.
		touch(location.airConditionImage, MotionEvent.ACTION_DOWN, 0, 0);
		touchUntil(location.airConditionImage, 75 * s, 0, () -> unit[43] == 64, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP);
		// After the drag the image sits at 234 layout units, checked to within half a pixel.
		assertEquals(234 * s, location.airConditionImage.getX(), 0.5);
		// Byte 39 is still 0, which shows that the earlier forbidBlowSwitch touch, made while the
		// blow area was off, went out with nothing.
		assertEquals(0, unit[39]);
		// Blow area on: the person's cell (the middle one) goes to the unit.
		touchUntil(location.blowAreaSwitch, 1, 1, () -> unit[40] == 16, MotionEvent.ACTION_DOWN);
		assertEquals(View.GONE, location.unhandleImage.getVisibility());
		// Tap the bottom right cell (256), then the strip at the top for the left end of the wall.
		touchUntil(grid, 320 * s, 290 * s, () -> unit[39] == 1 && unit[40] == 0, MotionEvent.ACTION_DOWN);
		AppHost.idleUntil(() -> Math.abs(303 * s - person.getX()) < 0.5); // a reply sent before the tap may come first
		assertEquals(303 * s, person.getX(), 0.5);
		touchUntil(grid, 30 * s, 10 * s, () -> unit[43] == 16, MotionEvent.ACTION_DOWN);
		// Drag the person to the top left cell.
		touch(person, MotionEvent.ACTION_DOWN, 0, 0);
		// Move coordinates are relative to the view, so the target point 30,30 is offset by the
		// image's current position.
		touchUntil(person, 30 * s - person.getX(), 30 * s - person.getY(), () -> unit[40] == 1, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP);
		AppHost.idleUntil(() -> Math.abs(28 * s - person.getX()) < 0.5);
		assertEquals(28 * s, person.getX(), 0.5);
		// The expected Y is 22 * s * s * 0.9, so unlike X it depends on the scale twice.
		assertEquals(22 * s * s * 0.9f, person.getY(), 0.5);
		// Don't blow at the person: in cool mode with the person near the unit the flap stays up.
		touchUntil(location.forbidBlowSwitch, 1, 1, () -> unit[39] == 2, MotionEvent.ACTION_DOWN);
		// A high nibble of 2 in byte 12 is the same fixed top position the first test produced.
		assertEquals(2, unit[12] >> 4);
		touchUntil(location.blowAreaSwitch, 1, 1, () -> unit[40] == 0, MotionEvent.ACTION_DOWN);
		// Once the blow area is off, unhandleImage shows again; the mode bits are checked
		// unchanged below.
		assertEquals(View.VISIBLE, location.unhandleImage.getVisibility());
		assertEquals(16, unit[8] & 112);
	}

	@Test
	public void theBlowAreaWorksOnlyWhileTheUnitIsOnAndNotInDryOrFanMode() throws Exception {
		Activity[] shown = blowArea(16, true);
		BlowLocationActivity location = (BlowLocationActivity) shown[2];
		// The unit's remote turns it to dry mode; the app queries it, as on the unit's "ask me" frame.
		unit[8] = 128 | 32;
		// The unit condition is always true, so answered waits only for the app to replace its
		// current setting, that is, for the query's answer.
		answered(() -> ((GreeApplication) location.getApplication()).getClient().sendQuery(), () -> true);
		// Blow area and "don't blow at the person" refuse; the unit's place on the wall still moves.
		touch(location.blowAreaSwitch, MotionEvent.ACTION_DOWN, 1, 1);
		touch(location.forbidBlowSwitch, MotionEvent.ACTION_DOWN, 1, 1);
		touch(location.airConditionImage, MotionEvent.ACTION_DOWN, 0, 0);
		// Dragged 50 layout units left, the unit's place becomes 32. Bytes 40 and 39 are then
		// checked still at 0.
		touchUntil(location.airConditionImage, -50 * location.scale, 0, () -> unit[43] == 32, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP);
		assertEquals(View.VISIBLE, location.unhandleImage.getVisibility());
		assertEquals(0, unit[40]);
		assertEquals(0, unit[39]);
		// Nor does the blow area open from Advanced now.
		location.findViewById(R.id.btnback).performClick();
		shown[1].findViewById(R.id.btnback).performClick();
		shown[0].findViewById(R.id.blowarealayout).performClick();
		// A 300 ms wait that returns null shows that the click started no screen.
		assertNull(AppHost.next(300));
	}
}
