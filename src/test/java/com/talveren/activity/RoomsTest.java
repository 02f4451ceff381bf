/*
 * Runs RoomInfoActivity against units started through AirConditionerStandIn, setting each unit's
 * status bytes before the scan. The tests then check both what the list shows and what reaches the
 * units when its controls are used. One or two units appear as panes, found by pane and switchIn;
 * three or more appear as ListView rows, found by row. texts flattens what a view shows into a
 * |-joined string for comparison, and waits use AppHost.idleUntil because scans and sends are
 * answered asynchronously. start sets the units field and stopUnits stops it after every test;
 * stop and the view helpers are static so RoomEditorTest can share them.
 */
package com.talveren.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.talveren.AppHost;
import com.talveren.contact.GreeApplication;
import com.talveren.device.AcStatus;
import com.talveren.g_life.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import standin.AirConditionerStandIn;

/** The room list, from the launcher, against the unit stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RoomsTest {

	/**
	 * These are bit values of status byte 8. ON is the power bit and is OR'd with one mode bit, so
	 * ON | COOL is 144. A byte of 0 shows as Auto.
	 */
	static final int ON = 128, COOL = 16, HEAT = 64;

	private AirConditionerStandIn units;

	@After
	public void stopUnits() throws Exception {
		stop(units);
	}

	static void stop(AirConditionerStandIn units) {
		if (units != null) {
			units.stop();
		}
	}

	/** Starts the units, each in the given status byte 8 (power, mode) at 24 C. */
	private void start(int state, String... names) throws Exception {
		units = AirConditionerStandIn.start("admin", "12345", names);
		for (AirConditionerStandIn.Unit unit : units.units) {
			unit.status[8] = state;
			// Byte 9 holds the temperature minus 16 in its high nibble, so 24 C gives 8 << 4 =
			// 128.
			unit.status[9] = (24 - 16) << 4;
		}
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static int image(View view, int id) {
		// Drawables are compared by the resource id Robolectric records when it creates a drawable
		// from a resource.
		return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static String buttons(Activity activity) {
		// Returns, for example, "Refresh|Edit" normally and "Done|Cancel" in edit mode.
		return text(activity, R.id.btnRefresh) + "|" + text(activity, R.id.btnEditRoom);
	}

	static void touch(View view) {
		// Only an ACTION_DOWN at (1, 1) is sent, with no ACTION_UP; the tests show the switches
		// act on it.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	static int blue() {
		// This is the name colour of a room whose unit is on, and the tests compare against it to
		// tell on from off.
		return RuntimeEnvironment.getApplication().getResources().getColor(R.color.light_blue);
	}

	@Test
	public void searchCountsDownWhileNoUnitAnswers() throws Exception {
		AppHost.pointWifiAtThisMachine();
		AppHost.introDone();
		AppHost.launch();
		RoomInfoActivity rooms = (RoomInfoActivity) AppHost.next(5000);
		assertEquals(".", text(rooms, R.id.tip01));
		// Checked on the test's own thread, which must still have priority 0 after the scan has
		// started.
		assertEquals(0, Process.getThreadPriority(Process.myTid())); // the scan lowers its own thread's priority only
		// The dots grow with the clock: one at the start and three after a second. After ten more
		// seconds with no answer, tip02 changes from searching_text to search_text.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals("...", text(rooms, R.id.tip01));
		assertEquals(rooms.getString(R.string.searching_text), text(rooms, R.id.tip02));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(rooms.getString(R.string.search_text), text(rooms, R.id.tip02));
	}

	@Test
	public void oneUnitShowsAloneAndItsSwitchTurnsItOnAndOff() throws Exception {
		start(COOL, "Living room");
		RoomInfoActivity rooms = AppHost.roomList(1);
		// A pane puts ℃ straight after the number, unlike the three-unit rows, which show them as
		// separate texts.
		assertEquals("Living room|Cool|24℃", texts(pane(rooms, "Living room")));
		assertEquals(R.drawable.model_cool_off, image(pane(rooms, "Living room"), R.id.roommodelview));

		touch(switchIn(pane(rooms, "Living room")));
		// The switch sets the ON bit and keeps the mode, so COOL (16) becomes 144, and the name
		// turns blue once the list shows the change.
		AppHost.idleUntil(() -> units.units.get(0).status[8] == (ON | COOL) && nameColor(rooms, "Living room") == blue());
		assertEquals(R.drawable.model_cool_on, image(pane(rooms, "Living room"), R.id.roommodelview));
		touch(switchIn(pane(rooms, "Living room")));
		AppHost.idleUntil(() -> units.units.get(0).status[8] == COOL && nameColor(rooms, "Living room") != blue());
	}

	@Test
	public void twoUnitsShareTheScreenAndEachSwitchTurnsItsOwnUnit() throws Exception {
		start(ON | HEAT, "Living room", "Bedroom");
		units.units.get(1).status[8] = COOL;
		// Bedroom is at 26 C, since (26 - 16) << 4 = 160. Setting byte 14 to 8 adds the half that
		// is shown as 26.5℃.
		units.units.get(1).status[9] = (26 - 16) << 4;
		units.units.get(1).status[14] = 8; // and a half
		RoomInfoActivity rooms = AppHost.roomList(2);
		assertEquals("Living room|Heat|24℃", texts(pane(rooms, "Living room")));
		assertEquals("Bedroom|Cool|26.5℃", texts(pane(rooms, "Bedroom")));
		// Only Living room started with ON set, so only its name is blue.
		assertTrue(nameColor(rooms, "Living room") == blue() && nameColor(rooms, "Bedroom") != blue());

		touch(switchIn(pane(rooms, "Bedroom")));
		AppHost.idleUntil(() -> units.units.get(1).status[8] == (ON | COOL) && nameColor(rooms, "Bedroom") == blue());
		touch(switchIn(pane(rooms, "Living room")));
		AppHost.idleUntil(() -> units.units.get(0).status[8] == HEAT && nameColor(rooms, "Living room") != blue());
		// Each switch changes only its own unit, so Bedroom stays on after Living room is turned
		// off.
		assertEquals(ON | COOL, units.units.get(1).status[8]);
	}

	@Test
	public void threeOrMoreUnitsAreListedAndEachRowTurnsItsOwnUnit() throws Exception {
		start(COOL, "Living room", "Bedroom", "Kitchen");
		units.units.get(0).status[8] = 0; // auto
		units.units.get(2).status[8] = ON | HEAT;
		// By start's formula 5 << 4 is 21 C, and setting byte 11 to 128 makes the list show it as
		// 69℉.
		units.units.get(2).status[9] = 5 << 4;
		units.units.get(2).status[11] = 128; // Fahrenheit
		RoomInfoActivity rooms = AppHost.roomList(3);
		// Three rows at a time, each a third of the list, and the list scrolls to its second unit.
		ListView list = (ListView) rooms.findViewById(R.id.myList1);
		assertEquals(Arrays.asList(2, list.getHeight()), Arrays.asList(list.getFirstVisiblePosition(), 3 * list.getChildAt(0).getHeight()));
		// Rows show the number and the unit as separate texts, hence 24|℃, and a unit in Auto
		// shows AUTO in place of a temperature.
		assertEquals("Kitchen|Heat|69|℉", texts(row(rooms, "Kitchen")));
		assertEquals("Bedroom|Cool|24|℃", texts(row(rooms, "Bedroom")));
		assertEquals("Living room|Auto|AUTO", texts(row(rooms, "Living room")));
		assertEquals(R.drawable.model_hot_on, modeImage(rooms, "Kitchen"));
		assertEquals(R.drawable.model_cool_off, modeImage(rooms, "Bedroom"));

		// Kitchen's switch is touched and Bedroom's powerLayout is clicked, which covers both ways
		// of switching a row. Living room is never touched and stays at 0.
		touch(row(rooms, "Kitchen").findViewById(R.id.switchButton1));
		AppHost.idleUntil(() -> units.units.get(2).status[8] == HEAT && modeImage(rooms, "Kitchen") == R.drawable.model_hot_off);
		row(rooms, "Bedroom").findViewById(R.id.powerLayout).performClick();
		AppHost.idleUntil(() -> units.units.get(1).status[8] == (ON | COOL) && modeImage(rooms, "Bedroom") == R.drawable.model_cool_on);
		assertEquals(0, units.units.get(0).status[8]);
	}

	@Test
	@Config(qualifiers = "+ar")
	public void theListDrawsUnderALocaleWithOtherDigits() throws Exception {
		start(COOL, "Living room", "Bedroom", "Kitchen");
		View list = AppHost.roomList(3).findViewById(R.id.myList1);
		// Drawing into the bitmap is the whole check: the test passes if the list draws under the
		// Arabic locale without throwing.
		list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void inTheListEditModeMarksTheRowsAndATapEditsThatRoomElseOpensIt() throws Exception {
		start(COOL, "Living room", "Bedroom", "Kitchen");
		RoomInfoActivity rooms = AppHost.roomList(3);
		rooms.findViewById(R.id.btnEditRoom).performClick();
		// The wait lets the list redraw before the row background is read.
		AppHost.idleUntil(() -> row(rooms, "Kitchen") != null
				&& image(row(rooms, "Kitchen"), R.id.img_more_room_bg) == R.drawable.room_edit_bg2);
		assertEquals("Done|Cancel", buttons(rooms));
		// In either mode the blank row after the last room opens nothing within 300 ms.
		tapBlankRowBelowTheRooms(rooms);
		assertNull(AppHost.next(300));
		tapRow(rooms, "Kitchen");
		Activity editor = AppHost.next(5000);
		assertEquals("Kitchen", text(editor, R.id.edit_room_name));
		// The editor is destroyed before the list is driven again.
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(editor);

		back(rooms);
		assertEquals("Refresh|Edit", buttons(rooms));
		tapBlankRowBelowTheRooms(rooms);
		assertNull(AppHost.next(300));
		tapRow(rooms, "Bedroom");
		assertTrue(AppHost.next(5000) instanceof ModelControlActivity);
		// Opening a room also selects its unit's address; Bedroom, the second unit, is at
		// 127.0.0.3.
		assertEquals("127.0.0.3", ((GreeApplication) RuntimeEnvironment.getApplication()).getAddress());
	}

	@Test
	public void refreshRescansAndListsWhatAnswersNow() throws Exception {
		start(COOL, "Living room");
		RoomInfoActivity rooms = AppHost.roomList(1);
		// The one-unit run is replaced by three units, so only a real rescan can find Kitchen.
		stop(units);
		start(COOL, "Living room", "Bedroom", "Kitchen");
		rooms.findViewById(R.id.btnRefresh).performClick();
		// tip02 exists right after the click, so Refresh shows the searching view before any
		// results arrive.
		assertNotNull(rooms.findViewById(R.id.tip02));
		AppHost.idleUntil(() -> row(rooms, "Kitchen") != null && row(rooms, "Living room") != null);
	}

	@Test
	public void allOnAndAllOffTurnEveryUnitAndNothingElse() throws Exception {
		// HEAT | 2, and bytes 22 and 10 set to 2, give other non-zero bits that All on and All off
		// must leave untouched.
		start(HEAT | 2, "Living room", "Bedroom");
		units.units.get(0).status[22] = 2;
		units.units.get(1).status[8] = COOL;
		units.units.get(1).status[10] = 2;
		RoomInfoActivity rooms = AppHost.roomList(2);
		// Copies are taken after the scan and only byte 8's ON bit is changed in them, so
		// assertStatus proves nothing else moved.
		int[] living = units.units.get(0).status.clone(), bedroom = units.units.get(1).status.clone();
		rooms.findViewById(R.id.text_all_on).performClick();
		AppHost.idleUntil(() -> nameColor(rooms, "Living room") == blue() && nameColor(rooms, "Bedroom") == blue());
		living[8] |= ON;
		bedroom[8] |= ON;
		assertStatus(living, bedroom);

		rooms.findViewById(R.id.text_all_off).performClick();
		AppHost.idleUntil(() -> nameColor(rooms, "Living room") != blue() && nameColor(rooms, "Bedroom") != blue());
		living[8] &= ~ON;
		bedroom[8] &= ~ON;
		assertStatus(living, bedroom);
	}

	@Test
	public void allOnWithAUnitGoneTurnsTheOtherOn() throws Exception {
		start(COOL, "Living room", "Bedroom");
		RoomInfoActivity rooms = AppHost.roomList(2);
		// The unit All on sends to first: its failed send drops it from the map being walked.
		Object first = ((GreeApplication) RuntimeEnvironment.getApplication()).getSessionMap().keySet().iterator().next();
		// The unit whose address comes first in the session map is stopped, so the failed send
		// happens before the working unit's turn.
		int gone = first.equals(units.units.get(0).address()) ? 0 : 1;
		units.units.get(gone).stop();
		Thread.sleep(300); // the app's connection to it closes
		rooms.findViewById(R.id.text_all_on).performClick();
		// The other unit still turns on, which shows the walk carries on past the send that
		// failed.
		AppHost.idleUntil(() -> units.units.get(1 - gone).status[8] == (ON | COOL));
	}

	/** Each unit's power, mode, fan, temperature and function bytes (8 to 22) are as expected. */
	private void assertStatus(int[]... expected) {
		for (int i = 0; i < expected.length; i++) {
			// Compares indices 8 to 22, because copyOfRange excludes its end of 23; unit i is
			// checked against expected[i].
			assertArrayEquals(Arrays.copyOfRange(expected[i], 8, 23), Arrays.copyOfRange(units.units.get(i).status, 8, 23));
		}
	}

	@Test
	public void tappingARoomOpensItsControlScreenConnectedToThatUnit() throws Exception {
		start(COOL, "Living room", "Bedroom");
		RoomInfoActivity rooms = AppHost.roomList(2);
		AppHost.openControl(rooms, "Bedroom");
		GreeApplication app = (GreeApplication) RuntimeEnvironment.getApplication();
		assertEquals("127.0.0.3", app.getAddress());
		// Session states are keyed by address. Setting power on Bedroom's state and sending it
		// must change unit 1 only, leaving unit 0 at COOL.
		AcStatus bedroom = (AcStatus) app.getSessionMap().get("127.0.0.3");
		bedroom.setPowerState(ON);
		app.getClient().sendData(bedroom);
		AppHost.idleUntil(() -> units.units.get(1).status[8] == (ON | COOL));
		assertEquals(COOL, units.units.get(0).status[8]);
	}

	@Test
	public void editModeChangesButtonsAndBackgroundsAndATapEditsThatRoomAndBackLeavesIt() throws Exception {
		start(COOL, "Living room", "Bedroom");
		RoomInfoActivity rooms = AppHost.roomList(2);
		rooms.findViewById(R.id.btnEditRoom).performClick();
		assertEquals("Done|Cancel", buttons(rooms));
		// Edit switches the pane background to room_edit_bg2, and back restores room_bg2.
		assertEquals(R.drawable.room_edit_bg2, background(pane(rooms, "Bedroom")));
		back(rooms);
		assertEquals("Refresh|Edit", buttons(rooms));
		assertEquals(R.drawable.room_bg2, background(pane(rooms, "Bedroom")));
		// In edit mode, back only leaves edit mode: the screen stays open and no exit dialog
		// appears.
		assertFalse(rooms.isFinishing());
		assertNull(ShadowDialog.getLatestDialog());

		rooms.findViewById(R.id.btnEditRoom).performClick();
		pane(rooms, "Bedroom").performClick();
		Activity editor = AppHost.next(5000);
		assertEquals("Bedroom", text(editor, R.id.edit_room_name));
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(editor);
		// The list is still in edit mode after the editor closes, and there this button reads
		// Cancel, so clicking it leaves edit mode.
		rooms.findViewById(R.id.btnEditRoom).performClick();
		assertEquals("Refresh|Edit", buttons(rooms));
	}

	@Test
	public void backOutsideEditModeAsksBeforeLeavingAndCancelStays() throws Exception {
		// No units are started for this test.
		RoomInfoActivity rooms = AppHost.roomList(0);
		back(rooms);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(rooms.getString(R.string.promot_exit), shadowOf(dialog).getMessage().toString());
		// The negative button closes the dialog and keeps the screen open.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHost.idle();
		assertFalse(dialog.isShowing());
		assertFalse(rooms.isFinishing());
	}

	@Test
	public void wifiLostClearsTheListAndWifiBackRescans() throws Exception {
		start(COOL, "Living room", "Bedroom");
		RoomInfoActivity rooms = AppHost.roomList(2);
		Context app = RuntimeEnvironment.getApplication();
		stop(units);
		// A null active network plus the Wi-Fi state broadcast make the list treat Wi-Fi as lost.
		// It shows tip02 again and empties the session map.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent("android.net.wifi.STATE_CHANGE"));
		AppHost.idleUntil(() -> rooms.findViewById(R.id.tip02) != null);
		assertTrue(((GreeApplication) app).getSessionMap().isEmpty());

		start(COOL, "Living room", "Bedroom", "Kitchen");
		AppHost.pointWifiAtThisMachine();
		// With Wi-Fi back and three units running, the same broadcast starts a new scan that finds
		// Kitchen.
		app.sendBroadcast(new Intent("android.net.wifi.STATE_CHANGE"));
		AppHost.idleUntil(() -> row(rooms, "Kitchen") != null);
	}

	static void back(Activity activity) {
		// A down and then an up are dispatched, as a key press delivers them, and then pending
		// work runs.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppHost.idle();
	}

	static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** The view around the room's name that takes a click (one or two rooms). */
	static View pane(Activity activity, String name) {
		View view = AppHost.findText(activity.getWindow().getDecorView(), name);
		// Walks up from the view showing the name to its first ancestor that has a click listener,
		// which is the pane.
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		return view;
	}

	static int nameColor(Activity activity, String name) {
		return AppHost.findText(activity.getWindow().getDecorView(), name).getCurrentTextColor();
	}

	/** The shown texts under the view, joined by |. */
	static String texts(View view) {
		// Hidden views count as empty, so only what is on screen is compared.
		if (!view.isShown()) {
			return "";
		}
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		String texts = "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String more = texts(((ViewGroup) view).getChildAt(i));
			// A separator goes only between two non-empty texts, so children "Bedroom", "" and
			// "Cool" give "Bedroom|Cool".
			texts += texts.isEmpty() || more.isEmpty() ? more : "|" + more;
		}
		return texts;
	}

	/** The switch of a room's pane: its last view in the one and the two room layouts. */
	static View switchIn(View pane) {
		return ((ViewGroup) pane).getChildAt(((ViewGroup) pane).getChildCount() - 1);
	}

	/** The shown row of the room list whose room name is name, or null. */
	static View row(Activity activity, String name) {
		ListView list = (ListView) activity.findViewById(R.id.myList1);
		// Only the attached children are scanned, so rows scrolled out of view are not found, and
		// a missing list gives null.
		for (int i = 0; list != null && i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (row.isShown() && name.equals(((TextView) row.findViewById(R.id.room_name_text)).getText().toString())) {
				return row;
			}
		}
		return null;
	}

	static int modeImage(Activity activity, String name) {
		View row = row(activity, name);
		// Returns 0 rather than failing when the row is not shown, so idleUntil conditions can
		// keep polling.
		return row == null ? 0 : image(row, R.id.model_img);
	}

	/** Scrolls the list to its end, taps the blank row under the last room and scrolls back. */
	static void tapBlankRowBelowTheRooms(Activity activity) {
		ListView list = (ListView) activity.findViewById(R.id.myList1);
		int first = list.getFirstVisiblePosition();
		// Puts the last three positions on screen, which makes child 2 position getCount() - 1,
		// the blank row. With a count of 4, for example, selection 1 shows positions 1 to 3.
		list.setSelection(list.getCount() - 3);
		AppHost.idle();
		list.performItemClick(list.getChildAt(2), list.getCount() - 1, 0);
		// The first visible position is restored, so later row lookups see the same rows as
		// before.
		list.setSelection(first);
		AppHost.idle();
	}

	static void tapRow(Activity activity, String name) {
		ListView list = (ListView) activity.findViewById(R.id.myList1);
		View row = row(activity, name);
		// The position comes from the list itself, so the click matches the tapped row whatever
		// the scroll.
		list.performItemClick(row, list.getPositionForView(row), 0);
	}
}
