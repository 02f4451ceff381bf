/*
 * Tests ModelControlActivity against AirConditionerStandIn. Each test starts the units, writes
 * chosen status bytes into the first unit, opens its control screen through AppHost, then drives
 * the screen with clicks or synthesized touches. After each action the test waits until both the
 * unit's status array and the redrawn screen agree. The three fields are shared by each test and
 * its helpers, and the @After method stops whatever units were started. The last two tests call
 * static methods and views directly and start no units.
 */
package com.talveren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.talveren.AppHost;
import com.talveren.animation.BrightDotView;
import com.talveren.animation.DehumidifyView;
import com.talveren.animation.MapleLeafView;
import com.talveren.animation.SnowView;
import com.talveren.animation.SunAnimView;
import com.talveren.codec.CommandBuilder;
import com.talveren.device.AcStatus;
import com.talveren.g_life.R;
import com.talveren.widget.CircleButton;
import com.talveren.widget.wheel.WheelView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.AirConditionerStandIn;

/** The control screen opened from the room list for the stand-in unit "Living room". */
@RunWith(RobolectricTestRunner.class)
public class ControlTest {

	/**
	 * Stays null in tests that never call open; stopUnits checks for that.
	 */
	private AirConditionerStandIn units;
	/**
	 * The same array object the first unit keeps: writes made before opening set what it reports,
	 * and later reads show what the app sent it.
	 */
	private int[] unit;
	private ModelControlActivity control;

	/** Stops the units; the stand-in returns once their addresses are free again. */
	@After
	public void stopUnits() {
		if (units != null) {
			units.stop();
		}
	}

	/** Starts the units (the first with status bytes 8 and 22 as given) and opens the first. */
	private void open(int byte8, int byte22) throws Exception {
		// Two units are started, and roomList is given that same count, 2.
		units = AirConditionerStandIn.start("admin", "12345", "Living room", "Bedroom");
		unit = units.units.get(0).status;
		// The bytes are written before the room list opens, so the first status the app reads
		// already carries them.
		unit[8] = byte8;
		unit[22] = byte22;
		RoomInfoActivity rooms = AppHost.roomList(2);
		control = AppHost.openControl(rooms, "Living room");
	}

	private void until(BooleanSupplier condition) throws InterruptedException {
		AppHost.idleUntil(condition);
	}

	private boolean shows(String text) {
		return AppHost.findText(control.getWindow().getDecorView(), text) != null;
	}

	/** Taps the power switch and waits for the unit's answer to be drawn (a new status bar). */
	private void power(int expected) throws InterruptedException {
		// Each redraw gives the status bar a new adapter. Comparing references therefore proves a
		// new status was drawn; checking unit[8] alone could pass before the screen caught up.
		Object before = control.statusBar.getAdapter();
		touch(control.powerSwitch, MotionEvent.ACTION_DOWN, 1, 1);
		// Bit 128 of byte 8 is the on/off state, as the values passed to open mark it.
		until(() -> (unit[8] & 128) == expected && control.statusBar.getAdapter() != before);
	}

	/** A row of the status bar, built from the unit's last status. */
	private Object row(int index) {
		return control.statusBar.getAdapter().getItem(index);
	}

	private static int image(ImageView view) {
		// getCreatedFromResId gives the resource id the drawable was loaded from, so images are
		// compared by their resource.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private boolean temperatureShows(int tens, int ones, boolean half, int degree) {
		// The set temperature is drawn as two digit images, a .5 view and a degree image, and all
		// four must match; e.g. 25.5 °C is img_2, img_5, the point visible and degree.
		return image(control.findViewById(R.id.tem_num1)) == tens && image(control.findViewById(R.id.tem_num2)) == ones
				&& control.findViewById(R.id.tem_point5).getVisibility() == (half ? View.VISIBLE : View.GONE)
				&& image(control.degreeImage) == degree;
	}

	private boolean animates(Class<?> type) {
		// Exactly one child is required, so an old animation that was not removed fails the check.
		return control.animationLayout.getChildCount() == 1 && type.isInstance(control.animationLayout.getChildAt(0));
	}

	private static void touch(View view, int action, float x, float y) {
		// Down time, event time and meta state are all 0; the views under test read only the
		// action and position.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** The mode text opens the five buttons; releasing one picks its mode. */
	private void pickMode(int button) {
		control.modelText.performClick();
		touch(control.findViewById(button), MotionEvent.ACTION_UP, 1, 1);
	}

	/** The still fan opens the dial; a release at the angle picks its level. */
	private void dial(double degrees) {
		control.fanStillImage.performClick();
		release(control.windSpeedButton, degrees);
	}

	/** A press and release on the dial at the angle (degrees clockwise from the top). */
	private static void release(CircleButton dial, double degrees) {
		// measure(0, 0) passes UNSPECIFIED with size 0 both ways, so the disc reports its
		// preferred size even when it was never laid out, as in dialAnglesGiveTheSpeedCodes.
		dial.measure(0, 0); // the disc's own size
		// The touch lands halfway from the centre to the edge along the angle, and y falls as the
		// angle nears the top; e.g. at 90 degrees on a 200 px disc, x = 100 × 1.5 = 150 and y =
		// 100.
		float x = dial.getMeasuredWidth() / 2f * (1 + 0.5f * (float) Math.sin(Math.toRadians(degrees)));
		float y = dial.getMeasuredHeight() / 2f * (1 - 0.5f * (float) Math.cos(Math.toRadians(degrees)));
		touch(dial, MotionEvent.ACTION_DOWN, x, y);
		touch(dial, MotionEvent.ACTION_UP, x, y);
	}

	/** A drag on the wheel by rows (positive: later items) and its release. */
	private void turnWheel(int rows) {
		WheelView wheel = control.temperatureWheel;
		// One row is 40 dp in pixels. At density 1, turnWheel(19) moves the finger from y 500 to
		// 500 − 760 = −260, and a positive row count drags up.
		float row = 40 * control.getResources().getDisplayMetrics().density;
		touch(wheel, MotionEvent.ACTION_DOWN, 10, 500);
		touch(wheel, MotionEvent.ACTION_MOVE, 10, 500 - rows * row);
		touch(wheel, MotionEvent.ACTION_UP, 10, 500 - rows * row);
	}

	@Test
	public void showsTheUnitAndRedrawsOnEachStatusItSends() throws Exception {
		open(128 | 16 | 2, 2); // on, cool, medium-low, 16 C
		// Runs the main looper until it is idle, so the first status has been drawn before
		// anything is checked.
		AppHost.idle();
		assertTrue(shows("Living room") && shows("Cool") && shows("Medium-low"));
		assertTrue(animates(SnowView.class));
		assertTrue(temperatureShows(R.drawable.img_1, R.drawable.img_6, false, R.drawable.degree));
		assertEquals(View.VISIBLE, control.statusBar.getVisibility());
		// Row 1 of the status bar is the set temperature, written with one decimal and the unit.
		assertEquals("16.0 °C", row(1));

		// another phone sets heat, 28 C, high: the unit tells the app, which asks and redraws
		AcStatus other = new AcStatus();
		other.setPowerState(128);
		// Only the mode and speed are set here; the 28 °C comes from the heat state's own setting.
		other.setCurrent(other.getHeatState());
		other.getCurrent().setSpeed(5);
		try (Socket phone = new Socket("127.0.0.2", 6000)) {
			OutputStream out = phone.getOutputStream();
			out.write(CommandBuilder.buildDataFrame(other));
			until(() -> shows("Heat") && shows("High") && animates(SunAnimView.class)
					&& temperatureShows(R.drawable.img_2, R.drawable.img_8, false, R.drawable.degree));
		}
		assertEquals("Heat", row(0));
		assertEquals("28.0 °C", row(1));
		assertEquals("High", row(2));
	}

	@Test
	@Config(qualifiers = "w320dp-h533dp-mdpi")
	public void onAScreenUnder480PixelsWideTheStatusBarLaysOutAndDrawsItsRows() throws Exception {
		open(128 | 16, 0); // on, cool: three rows
		View screen = control.getWindow().getDecorView();
		// Drawing the whole window lays out and draws the status bar, the path under test; three
		// children means three rows were built.
		screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
		assertEquals(3, control.statusBar.getChildCount());
	}

	@Test
	public void eachModeGoesToTheUnitAndBringsBackItsOwnSetTemperature() throws Exception {
		open(128 | 16, 0);
		int[] buttons = { R.id.hot_btn_model, R.id.dehumidify_model_btn, R.id.blow_btn_model, R.id.auto_model_btn, R.id.cool_btn_model };
		// These are the mode codes in bits 112 of byte 8, listed in the same order as the buttons.
		int[] modes = { 64, 32, 48, 0, 16 };
		String[] texts = { "Heat", "Dry", "Fan", "Auto", "Cool" };
		Class<?>[] views = { SunAnimView.class, DehumidifyView.class, MapleLeafView.class, BrightDotView.class, SnowView.class };
		// heat, dry and fan start from their presets; cool keeps the 16 C the unit reported in it
		int[] tens = { R.drawable.img_2, R.drawable.img_2, R.drawable.img_2, -1, R.drawable.img_1 };
		int[] ones = { R.drawable.img_8, R.drawable.img_5, R.drawable.img_5, -1, R.drawable.img_6 };
		for (int i = 0; i < buttons.length; i++) {
			final int at = i;
			pickMode(buttons[i]);
			// The check waits for both the unit's byte and row 0, so what is checked next was
			// drawn from the unit's answer, not only from the tap.
			until(() -> (unit[8] & 112) == modes[at] && texts[at].equals(row(0))); // the unit's answer
			assertTrue(texts[i], shows(texts[i]) && animates(views[i]));
			if (modes[i] == 0) {
				assertEquals(View.GONE, control.temperatureLayout.getVisibility());
				assertEquals(View.VISIBLE, control.autoImage.getVisibility());
			} else {
				assertEquals(View.VISIBLE, control.temperatureLayout.getVisibility());
				assertTrue(texts[i], temperatureShows(tens[i], ones[i], false, R.drawable.degree));
			}
		}
	}

	@Test
	public void theFanModesLeavesTurnNoFurtherThan25Degrees() throws Exception {
		open(128 | 16, 0);
		pickMode(R.id.blow_btn_model);
		View leaves = control.animationLayout.getChildAt(0);
		assertTrue(leaves instanceof MapleLeafView);
		List<Double> turns = new ArrayList<Double>(); // the turn of each leaf drawn with a matrix
		// The canvas records the turn of each bitmap drawn with a matrix. A frame counts only when
		// exactly two such bitmaps were drawn.
		Canvas frame = new Canvas() {
			@Override
			public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
				float[] m = new float[9];
				matrix.getValues(m);
				// A rotation by θ with uniform scale s has MSCALE_X = s·cosθ and MSKEW_Y = s·sinθ,
				// so atan2 yields θ whatever the scale.
				turns.add(Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X])));
			}
		};
		double most = 0;
		long end = System.currentTimeMillis() + 5000;
		// The loop stops at the first frame without exactly two leaves, or after 5 s. The 10 ms
		// sleep lets the animation clock move between frames.
		do { // a frame each 10 ms while the first scene (its two leaves) is drawn
			turns.clear();
			leaves.draw(frame);
			for (int i = 0; turns.size() == 2 && i < 2; i++) {
				most = Math.max(most, turns.get(i));
			}
			Thread.sleep(10);
		} while (turns.size() == 2 && System.currentTimeMillis() < end);
		// most > 0 proves some turn was seen, and the 25.5 bound leaves room for rounding above
		// 25.
		assertTrue("turned " + most, most > 0 && most < 25.5);
	}

	@Test
	public void theWheelSetsWholeAndHalfDegrees() throws Exception {
		open(128 | 16, 0); // cool, 16 C
		control.findViewById(R.id.tem_num1).performClick();
		assertEquals(View.VISIBLE, control.temperatureWheel.getVisibility());
		turnWheel(19); // 16.0 + 19 half degrees
		// Bit 8 of byte 14 goes with the half degree: set at 25.5 and clear at 25.0.
		until(() -> (unit[14] & 8) == 8 && "25.5 °C".equals(row(1)));
		assertTrue(temperatureShows(R.drawable.img_2, R.drawable.img_5, true, R.drawable.degree));
		turnWheel(-1);
		until(() -> (unit[14] & 8) == 0 && "25.0 °C".equals(row(1)));
		assertTrue(temperatureShows(R.drawable.img_2, R.drawable.img_5, false, R.drawable.degree));
	}

	@Test
	public void longPressOnTheDegreeSignSwitchesCelsiusAndFahrenheit() throws Exception {
		open(128 | 16, 0); // cool, 16 C
		control.degreeImage.performLongClick();
		// Bit 128 of byte 11 marks Fahrenheit here. 16 °C shows as 61 °F, and degree_click is the
		// image used while in Fahrenheit.
		until(() -> (unit[11] & 128) == 128 && "61.0 °F".equals(row(1)));
		assertTrue(temperatureShows(R.drawable.img_6, R.drawable.img_1, false, R.drawable.degree_click));
		control.degreeImage.performLongClick();
		until(() -> (unit[11] & 128) == 0 && "16.0 °C".equals(row(1)));
		assertTrue(temperatureShows(R.drawable.img_1, R.drawable.img_6, false, R.drawable.degree));
	}

	@Test
	public void theDialSetsTheFanSpeedTurboInCoolAndHeatAndRefusesInDry() throws Exception {
		open(128 | 16, 0); // cool, auto speed
		// Angles match dialAnglesGiveTheSpeedCodes: 197 falls in the 200 sector (code 3), and 340
		// picks turbo, shown in byte 13.
		dial(197);
		until(() -> unit[22] == 3 && "Medium".equals(row(2)));
		assertTrue(shows("Medium"));
		dial(340);
		until(() -> unit[13] == 1 && "Turbo".equals(row(2)));
		assertTrue(shows("Turbo"));

		pickMode(R.id.blow_btn_model);
		until(() -> (unit[8] & 112) == 48 && "Fan".equals(row(0)));
		// In fan mode turbo is refused with a toast, so nothing is sent and there is no answer to
		// wait for.
		dial(340);
		assertEquals("Turbo is only available in Cool and Heat modes", ShadowToast.getTextOfLatestToast());

		pickMode(R.id.dehumidify_model_btn);
		until(() -> (unit[8] & 112) == 32 && "Dry".equals(row(0)) && "Low".equals(row(2)));
		dial(299);
		assertEquals("The fan speed can't be changed in Dry mode", ShadowToast.getTextOfLatestToast());
		// Idling, then finding byte 22 still at 1 and Low still shown, proves the refused dial
		// sent nothing.
		AppHost.idle();
		assertEquals(1, unit[22]);
		assertTrue(shows("Low"));
	}

	@Test
	public void powerSwitchesTheUnitOnAndOff() throws Exception {
		open(16, 0); // off, cool
		assertTrue(shows("The air conditioner is off"));
		power(128);
		assertEquals(View.VISIBLE, control.statusBar.getVisibility());
		assertFalse(shows("The air conditioner is off"));
		// While on, the advanced and blow entries use their selectors; after power off they switch
		// to the off images.
		assertEquals(R.drawable.advance_selector, background(R.id.menu_advance));
		assertEquals(R.drawable.blow_selector, background(R.id.menu_blow));
		power(0);
		assertTrue(shows("The air conditioner is off"));
		assertEquals(View.GONE, control.statusBar.getVisibility());
		assertEquals(R.drawable.advanced_off, background(R.id.menu_advance));
		assertEquals(R.drawable.swept_off, background(R.id.menu_blow));
	}

	private int background(int id) {
		return shadowOf(control.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** Taps the menu entry; the screen it opens, or null. */
	private String tapMenu(int id) {
		View button = control.findViewById(id);
		touch(button, MotionEvent.ACTION_DOWN, 1, 1);
		touch(button, MotionEvent.ACTION_UP, 1, 1);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// getShortClassName can start with a package part such as .activity., and the greedy regex
		// drops everything up to the last dot.
		return started == null ? null : started.getComponent().getShortClassName().replaceAll(".*\\.", "");
	}

	@Test
	public void theMenuOpensAndClosesAndOpensItsPagesTheLastTwoOnlyWhileOn() throws Exception {
		open(128 | 16, 0);
		control.menuButtonImage.performClick();
		AppHost.idle();
		assertEquals(View.VISIBLE, control.menuLayout.getVisibility());
		assertEquals("SettingActivity", tapMenu(R.id.menu_set));
		assertEquals("BespeakActivity", tapMenu(R.id.menu_previous));
		assertEquals("FunctionActivity", tapMenu(R.id.menu_function));
		assertEquals("BlowUpDownActivity", tapMenu(R.id.menu_blow));
		assertEquals("AdvancedActivity", tapMenu(R.id.menu_advance));
		// The menu key closes the open menu, and the menu button comes back.
		control.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		until(() -> control.menuLayout.getVisibility() == View.GONE && control.menuButtonImage.getVisibility() == View.VISIBLE);

		power(0);
		control.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		AppHost.idle();
		assertEquals(View.VISIBLE, control.menuLayout.getVisibility());
		// With the unit off, the blow and advanced entries start no activity, while settings still
		// opens.
		assertNull(tapMenu(R.id.menu_blow));
		assertNull(tapMenu(R.id.menu_advance));
		assertEquals("SettingActivity", tapMenu(R.id.menu_set));
	}

	@Test
	public void thePanelsCollapseAndBackFinishesOnceTheScreenHasSettled() throws Exception {
		open(128 | 16, 0);
		control.fanStillImage.performClick();
		assertEquals(View.VISIBLE, control.windSpeedButton.getVisibility());
		control.fanView.performClick();
		assertEquals(View.GONE, control.windSpeedButton.getVisibility());
		control.fanStillImage.performClick();
		control.findViewById(R.id.frameLayout1).performClick();
		assertEquals(View.GONE, control.windSpeedButton.getVisibility());
		assertEquals(View.VISIBLE, control.fanStillImage.getVisibility());

		control.findViewById(R.id.tem_num2).performClick();
		assertEquals(View.VISIBLE, control.temperatureWheel.getVisibility());
		control.menuButtonImage.performClick();
		AppHost.idle();
		touch(control.statusBar, MotionEvent.ACTION_DOWN, 1, 1);
		assertEquals(View.GONE, control.temperatureWheel.getVisibility());
		// Advances the main looper's clock by 200 ms so the delayed return of the menu button
		// runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the menu button returns 200 ms later
		until(() -> control.menuLayout.getVisibility() == View.GONE && control.menuButtonImage.getVisibility() == View.VISIBLE);

		power(0);
		assertTrue(shows("The air conditioner is off"));
		control.menuButtonImage.performClick();
		AppHost.idle();
		control.unhandledText.performClick();
		until(() -> control.menuLayout.getVisibility() == View.GONE && control.menuButtonImage.getVisibility() == View.VISIBLE);

		// back on the screen (as from a menu page): Back waits until the screen has settled
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(control);
		// A pause and resume make the screen count as newly shown. Back right after that does not
		// finish it; after 500 ms of clock it does.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(control);
		control.findViewById(R.id.btnback).performClick();
		assertFalse(control.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		control.findViewById(R.id.btnback).performClick();
		assertTrue(control.isFinishing());
	}

	@Test
	public void losingTheUnitReturnsToTheRoomList() throws Exception {
		open(128 | 16, 0);
		units.stop();
		// Once the units are stopped, the app starts the room list and finishes the control
		// screen.
		assertTrue(AppHost.next(10000) instanceof RoomInfoActivity);
		assertTrue(control.isFinishing());
	}

	@Test
	public void temperatureConvertsBothWays() {
		for (int celsius = 16; celsius <= 30; celsius++) {
			// Code 0 converts Celsius to Fahrenheit and 128 converts back; every whole degree from
			// 16 to 30 survives the round trip exactly.
			double fahrenheit = ModelControlActivity.convertTemperature(celsius, 0);
			assertEquals(celsius, ModelControlActivity.convertTemperature(fahrenheit, 128), 0);
		}
		// Pinned values: 16, 20, 25.5 and 30 °C give 61, 68, 77 and 86 °F, and 67 °F gives 19 °C.
		// Any other code, here 1, gives 0.
		assertEquals(61, ModelControlActivity.convertTemperature(16, 0), 0);
		assertEquals(68, ModelControlActivity.convertTemperature(20, 0), 0);
		assertEquals(77, ModelControlActivity.convertTemperature(25.5, 0), 0);
		assertEquals(86, ModelControlActivity.convertTemperature(30, 0), 0);
		assertEquals(19, ModelControlActivity.convertTemperature(67, 128), 0);
		assertEquals(0, ModelControlActivity.convertTemperature(25, 1), 0);
	}

	@Test
	public void dialAnglesGiveTheSpeedCodes() {
		CircleButton dial = new CircleButton(RuntimeEnvironment.getApplication());
		final int[] picked = { -1 };
		dial.setOnChangeListener(level -> picked[0] = level);
		double[] angles = { 40, 100, 150, 200, 250, 300, 340, 5 };
		// Each angle pairs with the level the listener must get. At 5 degrees no level is picked,
		// so picked stays −1; turbo is level 16.
		int[] levels = { 0, 1, 2, 3, 4, 5, 16, -1 };
		for (int i = 0; i < angles.length; i++) {
			picked[0] = -1;
			release(dial, angles[i]);
			assertEquals("at " + angles[i], levels[i], picked[0]);
		}
		// toFanLevel maps the unit's speed codes onto dial levels, e.g. both 16 and 17 give 16 and
		// 5 gives 17.
		int[] codes = { 0, 1, 16, 17, 5 };
		int[] fanLevels = { 0, 1, 16, 16, 17 };
		for (int i = 0; i < codes.length; i++) {
			assertEquals(fanLevels[i], ModelControlActivity.toFanLevel(codes[i]));
		}
	}
}
