/*
 * Tests the function and advanced menu pages and their sub-screens against one
 * AirConditionerStandIn unit. control starts the unit with chosen status bytes and opens its
 * control screen. menu and open tap into pages and return the activity started next, or null. tap
 * and answer trigger a send, then wait until the app's session holds a new AcSetting object.
 * waitFor moves the main looper's clock in 15 ms steps, and remote writes a whole data frame as a
 * second controller would. Assertions read the unit's status array directly.
 */
package com.talveren.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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
import com.talveren.pickview.PickView;
import com.talveren.pickview.SettleListener;
import com.talveren.temperature.TemperatureSchedule;
import com.talveren.widget.SwitchView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.Socket;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.AirConditionerStandIn;

/** Functions, advanced and their screens, opened from the control screen's menu, against the unit stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeaturesTest {

	/**
	 * Null until control runs; stopUnits checks that.
	 */
	private AirConditionerStandIn units;
	/**
	 * The unit's own status array; bytes are written before the app connects and read after each
	 * answer.
	 */
	private int[] unit;

	@After
	public void stopUnits() {
		if (units != null) {
			units.stop();
		}
	}

	@Test
	public void functionSwitchesReachTheUnitAndTheScreenShowsTheUnitsState() throws Exception {
		// on, cool, noise control on
		FunctionActivity functions = (FunctionActivity) menu(control(8, 128 | 16, 42, 1), R.id.menu_function);
		tap(functions.findViewById(R.id.switchlight));
		tap(functions.findViewById(R.id.switchcleanse));
		tap(functions.drynessSwitch);
		// Each of the three switches sets its own bit of byte 10, and all three answers have
		// arrived before this check.
		assertEquals(2 | 4 | 8, unit[10]);
		// another controller turns light and X-fan off
		remote(10, 4);
		waitFor(() -> !on(functions, R.id.switchlight) && !on(functions.drynessSwitch) && on(functions, R.id.switchcleanse));
		tap(functions.superStrongSwitch);
		assertEquals(1, unit[13]);
		// with noise control on, super strong turns it off 50 ms later
		waitFor(() -> unit[42] == 0 && unit[13] == 1);
		assertTrue(on(functions.superStrongSwitch));
	}

	@Test
	public void silentModesReachTheUnitAndTurnSuperStrongOff() throws Exception {
		// on, cool, super strong on
		FunctionActivity functions = (FunctionActivity) menu(control(8, 128 | 16, 13, 1), R.id.menu_function);
		SilentActivity silent = (SilentActivity) open(functions, R.id.goshutsound);
		tap(silent.findViewById(R.id.silentlayout));
		// Silent is 8 in byte 20, and the same send clears super strong in byte 13.
		assertEquals(8, unit[20]);
		assertEquals(0, unit[13]);
		waitFor(() -> "Silent".equals(text(functions, R.id.shutsoundstateview)) && !on(functions.superStrongSwitch));
		tap(silent.findViewById(R.id.autosilentlayout));
		assertEquals(4, unit[20]);
		waitFor(() -> "Auto silent".equals(text(functions, R.id.shutsoundstateview)));
		assertEquals(View.VISIBLE, silent.silentAutoIcon.getVisibility());
		assertEquals(View.INVISIBLE, silent.silentIcon.getVisibility());
		tap(silent.silentSwitch);
		assertEquals(0, unit[20]);
		waitFor(() -> "Off".equals(text(functions, R.id.shutsoundstateview)) && !on(silent.silentSwitch));
		assertEquals(View.INVISIBLE, silent.silentAutoIcon.getVisibility());
	}

	@Test
	public void assistHeatTurnsOnAndOffAndPicksNormalOrAuto() throws Exception {
		// on, heat: assist heat on, normal
		FunctionActivity functions = (FunctionActivity) menu(control(8, 128 | 64), R.id.menu_function);
		AssistHotActivity heat = (AssistHotActivity) open(functions, R.id.goassisthot);
		assertTrue(on(heat.assistSwitch));
		tap(heat.assistSwitch);
		assertEquals(8, unit[10]);
		waitFor(() -> "Off".equals(text(functions, R.id.assisthotstateview)));
		assertEquals(View.GONE, heat.assistIcon.getVisibility());
		tap(heat.assistSwitch);
		assertEquals(0, unit[10]);
		assertEquals(128, unit[15]);
		waitFor(() -> "Auto assist heat".equals(text(functions, R.id.assisthotstateview)));
		tap(heat.findViewById(R.id.assisthotlayout));
		assertEquals(0, unit[15]);
		waitFor(() -> "Assist heat".equals(text(functions, R.id.assisthotstateview)));
		assertEquals(View.VISIBLE, heat.assistIcon.getVisibility());
		tap(heat.findViewById(R.id.autoassisthotlayout));
		assertEquals(128, unit[15]);
		waitFor(() -> heat.autoAssistIcon.getVisibility() == View.VISIBLE && on(heat.assistSwitch));
		assertEquals(128 | 64, unit[8]);
	}

	@Test
	public void humidifierModesAndLevelsReachTheUnitWhoseModeStays() throws Exception {
		FunctionActivity functions = (FunctionActivity) menu(control(8, 128 | 16), R.id.menu_function);
		final HumidAddActivity humidify = (HumidAddActivity) open(functions, R.id.gohumidify);
		// intelligent's rain animation never ends: frames now come only as waitFor moves the clock
		ShadowChoreographer.setPaused(true);
		tap(humidify.findViewById(R.id.switchview));
		assertEquals(48, unit[14]);
		tap(humidify.findViewById(R.id.aptitude));
		assertEquals(32, unit[14]);
		waitFor(() -> "Intelligent".equals(text(functions, R.id.dehimistystateview)));
		tap(humidify.findViewById(R.id.sequence));
		assertEquals(16, unit[14]);
		waitFor(() -> "Continuous".equals(text(functions, R.id.dehimistystateview))
				&& !on(humidify, R.id.aptitude) && on(humidify, R.id.switchview));
		// The listener is taken from the shadow so the end of a drag can be simulated with
		// onStopTrackingTouch alone.
		final SeekBar.OnSeekBarChangeListener bar = shadowOf(humidify.humidBar).getOnSeekBarChangeListener();
		int[] progress = { 10, 40, 60, 90 };
		for (int i = 0; i < progress.length; i++) {
			humidify.humidBar.setProgress(progress[i]);
			answer(() -> bar.onStopTrackingTouch(humidify.humidBar));
			// The four positions write 48, 64, 80 and 96 to byte 14.
			assertEquals(48 + 16 * i, unit[14]);
		}
		// After the last answer the bar shows 99 and the functions page shows 70%.
		waitFor(() -> "70%".equals(text(functions, R.id.dehimistystateview)) && humidify.humidBar.getProgress() == 99);
		tap(humidify.findViewById(R.id.switchview));
		assertEquals(0, unit[14]);
		// Turning the humidifier off leaves byte 8, power and mode, as it was.
		assertEquals(128 | 16, unit[8]);
	}

	@Test
	public void ventilationTurnsOnAndOffAndPicksIntakeOrExhaust() throws Exception {
		FunctionActivity functions = (FunctionActivity) menu(control(8, 128 | 16), R.id.menu_function);
		LoopHoleActivity vent = (LoopHoleActivity) open(functions, R.id.goloophole);
		tap(vent.loopholeSwitch);
		assertEquals(16, unit[11]);
		waitFor(() -> "Intake".equals(text(functions, R.id.loopholestateview))
				&& vent.inspirationSelect.getVisibility() == View.VISIBLE);
		tap(vent.findViewById(R.id.exhaustlayout));
		assertEquals(32, unit[11]);
		waitFor(() -> "Exhaust".equals(text(functions, R.id.loopholestateview)));
		tap(vent.findViewById(R.id.inspirationlayout));
		assertEquals(16, unit[11]);
		tap(vent.loopholeSwitch);
		assertEquals(0, unit[11]);
		waitFor(() -> "Off".equals(text(functions, R.id.loopholestateview))
				&& vent.inspirationSelect.getVisibility() == View.GONE && vent.exhaustSelect.getVisibility() == View.GONE);
	}

	@Test
	public void advancedSavesEnergyShowsTheStatesOpensItsPagesAndGoesBack() throws Exception {
		// on, cool, custom sleep curve, a blow area cell, noise control on
		AdvancedActivity advanced = (AdvancedActivity) menu(control(8, 128 | 16 | 8, 20, 16, 40, 5, 42, 1), R.id.menu_advance);
		assertEquals("Custom", text(advanced, R.id.sleepcurve_state_view));
		assertEquals("On", text(advanced, R.id.blowarea_state_view));
		assertEquals("On", text(advanced, R.id.noise_state_view));
		tap(advanced.findViewById(R.id.savingresourceswitch));
		assertEquals(1, unit[49]);
		tap(advanced.findViewById(R.id.savingresourceswitch));
		assertEquals(0, unit[49]);
		assertFalse(on(advanced, R.id.savingresourceswitch));
		assertTrue(open(advanced, R.id.sleep_layout) instanceof SleepCurverActivity);
		assertTrue(open(advanced, R.id.blowarealayout) instanceof BlowDeminActivity);
		assertTrue(open(advanced, R.id.noiselayout) instanceof NoiseControlActivity);
		// 600 ms of clock lets the screen settle so that Back finishes it, as on the control
		// screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		advanced.findViewById(R.id.btnback).performClick();
		assertTrue(advanced.isFinishing());
	}

	@Test
	public void sleepCurvesGoOnOneAtATimeWithTheirCurveAndTheTimeNow() throws Exception {
		// on, cool, 26 C
		AdvancedActivity advanced = (AdvancedActivity) menu(control(8, 128 | 16, 9, 10 << 4), R.id.menu_advance);
		final SleepCurverActivity sleep = (SleepCurverActivity) open(advanced, R.id.sleep_layout);
		int before = minutesNow();
		tap(sleep.expertSleepSwitch);
		// The start time takes 11 bits, the low 3 of byte 31 then byte 32; e.g. 21:30 is 1290 = 5
		// << 8 | 10.
		int start = (unit[31] & 7) << 8 | unit[32];
		// The clock minute may change during the tap, so either reading is accepted.
		assertTrue(start == before || start == minutesNow());
		// Bits 144 of byte 20 together with bit 8 of byte 8 tell the curves apart: expert 16 and
		// clear, traditional 0 and set, custom 16 and set, siesta 128.
		assertEquals(16, unit[20] & 144);
		assertEquals(0, unit[8] & 8);
		assertArrayEquals(new int[] { 27, 28, 29, 29, 29, 29, 27, 27 }, curve());
		waitFor(() -> "Expert".equals(text(advanced, R.id.sleepcurve_state_view)));
		tap(sleep.tradSleepSwitch);
		assertEquals(0, unit[20] & 144);
		assertEquals(8, unit[8] & 8);
		assertArrayEquals(new int[] { 27, 28, 28, 28, 28, 28, 28, 28 }, curve());
		waitFor(() -> onlyOn(sleep, sleep.tradSleepSwitch) && "Traditional".equals(text(advanced, R.id.sleepcurve_state_view)));
		tap(sleep.diySleepSwitch);
		assertEquals(16, unit[20] & 144);
		assertEquals(8, unit[8] & 8);
		assertArrayEquals(new int[] { 25, 26, 27, 27, 27, 27, 27, 26 }, curve());
		waitFor(() -> onlyOn(sleep, sleep.diySleepSwitch));
		// drag the second point of the custom curve (x 30 + 2 * 50 of 450) to the bottom
		answer(() -> {
			// Coordinates are scaled to the chart's real size. The bottom row drops the point to
			// 16, the lowest value the curve takes.
			touch(sleep.chart, MotionEvent.ACTION_DOWN, sleep.chart.getWidth() * 130 / 450, sleep.chart.getHeight() - 1);
			touch(sleep.chart, MotionEvent.ACTION_UP, sleep.chart.getWidth() * 130 / 450, sleep.chart.getHeight() - 1);
		});
		assertArrayEquals(new int[] { 25, 16, 27, 27, 27, 27, 27, 26 }, curve());
		tap(sleep.siestaSleepSwitch);
		assertEquals(128, unit[20] & 144);
		assertArrayEquals(new int[] { 27, 27, 27, 27, 27, 27, 27, 27 }, curve());
		waitFor(() -> onlyOn(sleep, sleep.siestaSleepSwitch) && "Siesta".equals(text(advanced, R.id.sleepcurve_state_view)));
	}

	@Test
	public void noiseControlTurnsOnAndOffWithTheValuesOnItsWheels() throws Exception {
		// on, cool, noise control on at 30 (cool) and 35 (heat)
		AdvancedActivity advanced = (AdvancedActivity) menu(control(8, 128 | 16, 42, 1, 47, 30, 48, 35), R.id.menu_advance);
		final NoiseControlActivity noise = (NoiseControlActivity) open(advanced, R.id.noiselayout);
		assertTrue(on(noise.noiseSwitch));
		assertEquals("30", noise.coolPickData.getItem(noise.coolPick.getCurrentIndex()));
		assertEquals("35", noise.hotPickData.getItem(noise.hotPick.getCurrentIndex()));
		// Settling index 3 writes 25 to byte 47; below, index 10 on the heat wheel writes 39 to
		// byte 48.
		answer(() -> settle(noise.coolPick, 3));
		assertEquals(25, unit[47]);
		noise.findViewById(R.id.hotTextView).performClick();
		assertEquals(View.VISIBLE, noise.hotPick.getVisibility());
		assertEquals(View.GONE, noise.coolPick.getVisibility());
		answer(() -> settle(noise.hotPick, 10));
		assertEquals(39, unit[48]);
		tap(noise.noiseSwitch);
		assertEquals(0, unit[42]);
		waitFor(() -> "Off".equals(text(advanced, R.id.noise_state_view)));
		tap(noise.noiseSwitch);
		// Turning noise control back on resends the values left on both wheels.
		assertEquals(1, unit[42]);
		assertEquals(25, unit[47]);
		assertEquals(39, unit[48]);
	}

	@Test
	public void screensReturnToTheControlScreenWhenTheUnitGoesOff() throws Exception {
		ModelControlActivity control = control(8, 128 | 64);
		Activity functions = menu(control, R.id.menu_function);
		Activity[] screens = { open(functions, R.id.goshutsound), open(functions, R.id.goassisthot),
				menu(control, R.id.menu_advance), null, null };
		screens[3] = open(screens[2], R.id.sleep_layout);
		screens[4] = open(screens[2], R.id.noiselayout);
		// Clearing bit 128 of byte 8 turns the unit off; every open page must then finish.
		remote(8, 64);
		waitFor(() -> finishing(screens));
		assertStarted(ModelControlActivity.class, screens.length);
	}

	@Test
	public void screensReturnToTheRoomListWhenTheConnectionIsLost() throws Exception {
		ModelControlActivity control = control(8, 128 | 64);
		FunctionActivity functions = (FunctionActivity) menu(control, R.id.menu_function);
		Activity[] screens = { functions, open(functions, R.id.goshutsound), open(functions, R.id.goassisthot),
				open(functions, R.id.gohumidify), open(functions, R.id.goloophole), menu(control, R.id.menu_advance), null, null };
		screens[6] = open(screens[5], R.id.sleep_layout);
		screens[7] = open(screens[5], R.id.noiselayout);
		final GreeApplication app = (GreeApplication) RuntimeEnvironment.getApplication();
		units.stop();
		// Reads the client's private running field to know its connection loop has ended; the
		// touch that follows makes a page try to send.
		waitFor(() -> !(Boolean) ReflectionHelpers.getField(app.getClient(), "running"));
		touch(functions.findViewById(R.id.switchlight), MotionEvent.ACTION_DOWN, 5, 5);
		waitFor(() -> finishing(screens));
		assertStarted(RoomInfoActivity.class, screens.length);
	}

	@Test
	public void gatesOpenAndSwitchOnlyWhatTheUnitsPowerAndModeAllow() throws Exception {
		// off, dry
		ModelControlActivity control = control(8, 32);
		// While the unit is off the advanced entry starts nothing, and the two function switches
		// do not turn on.
		assertNull(menu(control, R.id.menu_advance));
		FunctionActivity functions = (FunctionActivity) menu(control, R.id.menu_function);
		touch(functions.drynessSwitch, MotionEvent.ACTION_DOWN, 5, 5);
		touch(functions.superStrongSwitch, MotionEvent.ACTION_DOWN, 5, 5);
		assertFalse(on(functions.drynessSwitch) || on(functions.superStrongSwitch));
		assertNull(open(functions, R.id.goshutsound));
		assertNull(open(functions, R.id.goassisthot));
		assertTrue(open(functions, R.id.gohumidify) instanceof HumidAddActivity);
		// another controller turns the unit on, still dry
		remote(8, 128 | 32);
		waitFor(() -> status().getPowerState() == 128);
		touch(functions.superStrongSwitch, MotionEvent.ACTION_DOWN, 5, 5);
		assertFalse(on(functions.superStrongSwitch));
		// Once the unit is on and still in dry, the humidifier page is refused.
		assertNull(open(functions, R.id.gohumidify));
		Activity advanced = menu(control, R.id.menu_advance);
		assertNull(open(advanced, R.id.sleep_layout));
		assertNull(open(advanced, R.id.blowarealayout));
		assertTrue(open(advanced, R.id.noiselayout) instanceof NoiseControlActivity);
		// The refused switches never wrote bytes 10 or 13.
		assertEquals(0, unit[10] | unit[13]);
	}

	@Test
	public void sleepCurvesFollowTheSetTemperatureInHeatAndInFahrenheit() {
		TemperatureSchedule celsius = new TemperatureSchedule(0);
		// TemperatureSchedule(0) builds Celsius curves and (128) Fahrenheit ones. Pinned results:
		// e.g. cool at 29.5 with 128 gives a flat 30.
		assertArrayEquals(new int[] { 27, 26, 25, 25, 25, 25, 25, 25 }, celsius.buildSchedule(64, 1, 28));
		assertArrayEquals(new int[] { 16, 16, 16, 16, 16, 16, 16, 16 }, celsius.buildSchedule(64, 2, 17));
		assertArrayEquals(new int[] { 24, 25, 26, 26, 26, 26, 25, 25 }, celsius.buildSchedule(16, 1, 23.5));
		assertArrayEquals(new int[] { 30, 30, 30, 30, 30, 30, 30, 30 }, celsius.buildSchedule(16, 128, 29.5));
		assertArrayEquals(new int[] { 78, 80, 80, 80, 80, 80, 80, 80 }, new TemperatureSchedule(128).buildSchedule(16, 2, 77));
	}

	/** The control screen of a unit that starts with these status bytes (index, value pairs). */
	private ModelControlActivity control(int... bytes) throws Exception {
		units = AirConditionerStandIn.start("admin", "12345", "Living room");
		unit = units.units.get(0).status;
		for (int i = 0; i < bytes.length; i += 2) {
			// Arguments come as index, value pairs; an odd count would fail on bytes[i + 1].
			unit[bytes[i]] = bytes[i + 1];
		}
		return AppHost.openControl(AppHost.roomList(1), "Living room");
	}

	/** Opens the menu (once) and touches its button; the screen it opens, or null. */
	private static Activity menu(ModelControlActivity control, int button) throws Exception {
		// The menu button is clicked only while the menu is hidden, so successive calls reuse the
		// open menu.
		if (control.menuLayout.getVisibility() != View.VISIBLE) {
			control.findViewById(R.id.btn_menu).performClick();
			AppHost.idle();
		}
		touch(control.findViewById(button), MotionEvent.ACTION_DOWN, 5, 5);
		touch(control.findViewById(button), MotionEvent.ACTION_UP, 5, 5);
		// AppHost.next(500) gives the started screen, or null when the tap started nothing.
		return AppHost.next(500);
	}

	private static Activity open(Activity screen, int view) throws Exception {
		screen.findViewById(view).performClick();
		return AppHost.next(500);
	}

	/** Taps the view (a switch by touch) and waits for the unit's answer. */
	private static void tap(final View view) throws Exception {
		answer(() -> {
			if (view instanceof SwitchView) {
				touch(view, MotionEvent.ACTION_DOWN, 5, 5);
			} else {
				view.performClick();
			}
		});
	}

	/** Does what sends to the unit, then waits until the app has parsed the unit's answer. */
	private static void answer(Runnable send) throws Exception {
		// The app swaps in a new AcSetting object on each parsed status, so a reference comparison
		// tells an answer arrived.
		final AcSetting before = status().getCurrent();
		send.run();
		waitFor(() -> status().getCurrent() != before);
	}

	/**
	 * Runs the main thread 15 ms of clock at a time until the condition holds (AppHost.idle runs
	 * the humidifier's endless rain animation without end); fails after ten seconds.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 500 rounds of 15 ms of looper clock and 20 ms of real sleep, about ten seconds.
		// The sleep lets the unit's and the client's threads run.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15));
			Thread.sleep(20);
		}
		assertTrue(condition.getAsBoolean());
	}

	private static AcStatus status() {
		GreeApplication app = (GreeApplication) RuntimeEnvironment.getApplication();
		// The session map is keyed by the app's current address.
		return (AcStatus) app.getSessionMap().get(app.getAddress());
	}

	/** Another controller (a second phone) writes the unit's status with these bytes changed. */
	private void remote(int... bytes) throws Exception {
		// A 51-byte frame: bytes 0 to 3 are the header, 4 to 7 stay zero, and 8 to 49 copy the
		// unit with the given changes.
		byte[] frame = new byte[51];
		frame[0] = frame[1] = 0x7E;
		frame[2] = 48;
		frame[3] = CommandBuilder.DATA;
		for (int i = 8; i < 50; i++) {
			frame[i] = (byte) unit[i];
		}
		for (int i = 0; i < bytes.length; i += 2) {
			frame[bytes[i]] = (byte) bytes[i + 1];
		}
		for (int i = 2; i < 50; i++) {
			// Byte 50 is the byte sum of 2 to 49; overflow wraps modulo 256 because frame holds
			// bytes.
			frame[50] += frame[i];
		}
		try (Socket phone = new Socket(units.units.get(0).address(), 6000)) {
			OutputStream out = phone.getOutputStream();
			out.write(frame);
			// The read blocks until the unit replies or closes the connection, so the frame has
			// been taken before the socket closes.
			phone.getInputStream().read();
		}
	}

	private static int minutesNow() {
		Calendar now = Calendar.getInstance();
		return now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
	}

	/** The sleep curve the unit holds, in degrees C. */
	private int[] curve() {
		// Each curve point is a nibble: even points use the high half of their byte and odd points
		// the low half, plus 16. E.g. a byte of 0xBC gives 27 and 28.
		int[] at = { 21, 21, 24, 24, 25, 25, 26, 26 };
		int[] curve = new int[8];
		for (int i = 0; i < 8; i++) {
			curve[i] = (i % 2 == 0 ? unit[at[i]] >> 4 : unit[at[i]] & 15) + 16;
		}
		return curve;
	}

	@SuppressWarnings("unchecked")
	private static void settle(PickView wheel, int index) {
		wheel.setCurrentItem(index);
		// The listeners are read from the wheel's private field and called as a settled drag would
		// call them.
		for (SettleListener listener : (List<SettleListener>) ReflectionHelpers.getField(wheel, "settleListeners")) {
			listener.onSettled();
		}
	}

	private static void touch(View view, int action, float x, float y) {
		// Unlike ControlTest's helper, the events carry the current uptime.
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
	}

	private static boolean on(View view) {
		// Reads the switch's private isOn field.
		return (Boolean) ReflectionHelpers.getField(view, "isOn");
	}

	private static boolean on(Activity screen, int view) {
		return on(screen.findViewById(view));
	}

	private static boolean onlyOn(SleepCurverActivity sleep, SwitchView one) {
		SwitchView[] all = { sleep.expertSleepSwitch, sleep.tradSleepSwitch, sleep.diySleepSwitch, sleep.siestaSleepSwitch };
		for (SwitchView view : all) {
			// Fails as soon as any switch other than one is on, or one itself is off.
			if (on(view) != (view == one)) {
				return false;
			}
		}
		return true;
	}

	private static String text(Activity screen, int view) {
		return ((TextView) screen.findViewById(view)).getText().toString();
	}

	private static boolean finishing(Activity[] screens) {
		for (Activity screen : screens) {
			if (!screen.isFinishing()) {
				return false;
			}
		}
		return true;
	}

	/** Each screen asked for the activity, clearing the ones above it. */
	private static void assertStarted(Class<?> activity, int count) {
		Intent intent;
		int started = 0;
		// Drains every started intent. Each one for the activity must carry CLEAR_TOP, and at
		// least count of them are needed because other screens may ask as well.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			if (intent.getComponent().getClassName().equals(activity.getName())) {
				assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
				started++;
			}
		}
		assertTrue(started >= count);
	}
}
