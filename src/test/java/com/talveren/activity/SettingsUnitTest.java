/*
 * Covers the settings screen, the help page, the admin login and the unit's own network and admin
 * settings. The helpers follow the user's path: unitSettings opens Settings, taps the network
 * entry and logs in. choose opens a choice list and hands back the picked row through
 * returnResult, and warns presses OK and reads the latest toast. A save writes to
 * AirConditionerStandIn's unit, and the test waits for those fields to change. After a network
 * change the test destroys the screen, so its timers run and the app returns to the room list.
 */
package com.talveren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;

import com.talveren.AppHost;
import com.talveren.contact.GreeApplication;
import com.talveren.device.AcStatus;
import com.talveren.g_life.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import standin.AirConditionerStandIn;

/** Settings, help, the admin login and the unit's own settings, from the control screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsUnitTest extends SettingsTestBase {

	private static void login(Activity login, String user, String password) {
		type(login, R.id.adminNameText, user);
		type(login, R.id.adminPassText, password);
		// Both fields are typed before the click; nothing here waits for the unit's answer.
		login.findViewById(R.id.btnAdminLogin).performClick();
	}

	/** Settings from the menu, then the admin login. */
	private static AirConditionSettingActivity unitSettings(ModelControlActivity control, String password) throws Exception {
		menu(control, R.id.layout_set).findViewById(R.id.net_setting).performClick();
		login(AppHost.next(3000), "admin", password);
		// This assumes the login is accepted and the next screen started is the unit settings.
		return (AirConditionSettingActivity) AppHost.next(3000);
	}

	/** Taps an entry of a choice list the screen opens and hands the choice back. */
	private static void choose(Activity screen, int opener, int item) throws Exception {
		screen.findViewById(opener).performClick();
		Activity dialog = AppHost.next(3000);
		ListView list = (ListView) dialog.findViewById(R.id.popuplist);
		// item is passed as the child index, the position and the id alike.
		list.performItemClick(list.getChildAt(item), item, item);
		returnResult(screen, dialog);
	}

	private static void warns(Activity screen, int warning) {
		// The toasts are cleared first so an older toast cannot satisfy the check.
		ShadowToast.reset();
		screen.findViewById(R.id.btnOk).performClick();
		assertEquals(screen.getString(warning), ShadowToast.getTextOfLatestToast());
	}

	/** The system destroys a screen that finished; its timers run. */
	private static void destroy(Activity screen) {
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(screen);
		ShadowInstrumentation.getInstrumentation().callActivityOnStop(screen);
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(screen);
		// Runs 100 ms of main-looper time so posts delayed during teardown fire.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@Test
	public void settingsShowTheNetworkAndVersionAndOpenHelpAndTheAdminLogin() throws Exception {
		Activity settings = menu(control(), R.id.layout_set);
		assertEquals("home", text(settings, R.id.net_state));
		assertEquals("Living room", text(settings, R.id.net_name));
		assertEquals("1.0", text(settings, R.id.software_edition));
		settings.findViewById(R.id.help_layout).performClick();
		Activity help = AppHost.next(3000);
		String page = shadowOf((WebView) help.findViewById(R.id.help_web)).getLastLoadedUrl();
		assertEquals("file:///android_asset/GreeHelp_EN.html", page);
		help.getAssets().open(page.substring("file:///android_asset/".length())).close(); // the page is bundled
		settings.findViewById(R.id.net_setting).performClick();
		assertTrue(AppHost.next(3000) instanceof AdminLoginDialogActivity);
	}

	@Test
	public void adminLoginRefusesEmptyFieldsAndAWrongPasswordAndOpensTheUnitSettings() throws Exception {
		units.units.get(0).networkType = 1; // a type with no security list of its own
		menu(control(), R.id.layout_set).findViewById(R.id.net_setting).performClick();
		Activity login = AppHost.next(3000);
		// A name of a single space is refused as empty.
		login(login, " ", "12345");
		assertEquals(login.getString(R.string.login_waring_nullname), text(login, R.id.warningtext));
		login(login, "admin", "");
		assertEquals(login.getString(R.string.login_warning_nullpass), text(login, R.id.warningtext));
		login(login, "admin", "wrong");
		// A wrong password is only known from the unit's reply, so the test waits for the warning
		// text instead of checking it right away.
		AppHost.idleUntil(() -> login.getString(R.string.login_failed).equals(text(login, R.id.warningtext)));
		login(login, "admin", "12345");
		Activity unitSettings = AppHost.next(3000);
		assertEquals("Living room", text((AirConditionSettingActivity) unitSettings, R.id.airnametext));
		unitSettings.findViewById(R.id.safemodeltext).performClick();
		assertEquals(0, ((ListView) AppHost.next(3000).findViewById(R.id.popuplist)).getCount());
	}

	@Test
	public void unitSettingsReachTheUnitWhichHoldsThemAndLeavingLogsOut() throws Exception {
		AirConditionerStandIn.Unit unit = units.units.get(0);
		unit.networkType = 2; // the unit's own hotspot
		ScanResult[] scan = { new ScanResult(), new ScanResult() };
		scan[0].SSID = "home";
		scan[1].SSID = "HomeNetwork-5G";
		// The two scan results give the network choice list two rows, and row 1 below picks the
		// second name.
		shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(scan));
		AirConditionSettingActivity screen = unitSettings(control(), "12345");
		assertEquals(screen.getString(R.string.networktype_air), text(screen, R.id.networktypetext));

		choose(screen, R.id.networktypetext, 1); // home Wi-Fi
		choose(screen, R.id.safemodeltext, 9); // WPA2-AES
		choose(screen, R.id.network_choice, 1);
		assertEquals("HomeNetwork-5G", text(screen, R.id.networknametext));
		type(screen, R.id.networkpasstext, "short");
		// A 5-character password is refused with warning_8_63 and the screen stays open.
		warns(screen, R.string.warning_8_63);
		type(screen, R.id.networkpasstext, "correct-horse-42");
		type(screen, R.id.adminnewpasstext, "54321");
		type(screen, R.id.adminnewpassconfirmtext, "54321");
		type(screen, R.id.airnametext, "Study");
		screen.findViewById(R.id.btnOk).performClick();
		// Runs 400 ms of main-looper time so delayed posts from the save fire, then waits for the
		// unit's network name.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		AppHost.idleUntil(() -> "HomeNetwork-5G".equals(unit.wifiName));
		// Row 1 of the type list is stored as type 0, while row 9 of the security list is stored
		// as mode 9.
		assertEquals(Arrays.asList(0, "correct-horse-42", 9, "admin", "54321", "Study"),
				Arrays.asList(unit.networkType, unit.wifiPassword, unit.securityMode, unit.adminUser, unit.adminPassword, unit.name));

		// A new network sends the app back to the room list, whose scan shows the new name.
		destroy(screen);
		RoomInfoActivity rooms = (RoomInfoActivity) AppHost.next(3000);
		AppHost.idleUntil(() -> AppHost.findText(rooms.getWindow().getDecorView(), "Study") != null);

		// The new admin password logs in (the unit's answer now holds the longer network name and
		// password); leaving logs out, after which the unit refuses admin changes.
		AirConditionSettingActivity again = unitSettings(AppHost.openControl(rooms, "Study"), "54321");
		GreeApplication app = (GreeApplication) RuntimeEnvironment.getApplication();
		int answers = shadowOf(app).getBroadcastIntents().size(); // one per read of the unit's answers
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		destroy(again);
		// The count rising past answers shows the unit's reply to the logout was read.
		AppHost.idleUntil(() -> shadowOf(app).getBroadcastIntents().size() > answers);
		app.getClient().sendPasswordFrame((AcStatus) app.getSessionMap().get(app.getAddress())); // an empty admin
		AppHost.idleUntil(() -> shadowOf(app).getBroadcastIntents().size() > answers + 1);
		// The password is unchanged, so the frame sent after logout changed nothing on the unit.
		assertEquals("54321", unit.adminPassword);
	}

	@Test
	public void aNewNetworkNameKeepsTheUnitsSecurityModeOfTenOrMore() throws Exception {
		AirConditionerStandIn.Unit unit = units.units.get(0);
		unit.securityMode = 10;
		AirConditionSettingActivity screen = unitSettings(control(), "12345");
		type(screen, R.id.networknametext, "home");
		screen.findViewById(R.id.btnOk).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		AppHost.idleUntil(() -> "home".equals(unit.wifiName));
		// Changing only the name must leave a security mode of 10 as it is.
		assertEquals(10, unit.securityMode);
	}

	@Test
	public void unitSettingsWarnOfEachFieldTheUnitWouldRefuse() throws Exception {
		AirConditionSettingActivity screen = unitSettings(control(), "12345");
		warns(screen, R.string.warning_netname_null);
		type(screen, R.id.networknametext, "a network name16");
		warns(screen, R.string.warning_netname_long);
		// The hotspot (its name gets the "G-" prefix): WEP64 shared needs 5 characters.
		choose(screen, R.id.networktypetext, 0);
		type(screen, R.id.networknametext, "G-Wohnküche Süd"); // 17 bytes: whole characters go
		// The field keeps 13 characters, 14 bytes counting each ü as two. Dropping only the d
		// would still leave 16 bytes, so the ü before it goes too.
		assertEquals("G-Wohnküche S", text(screen, R.id.networknametext));
		type(screen, R.id.networkpasstext, "1234");
		warns(screen, R.string.warning_airpass_5);
		type(screen, R.id.networkpasstext, "12345");
		// Each field: a refused value, its warning, then a value that passes.
		Object[][] fields = { { R.id.adminnametext, "", R.string.warning_username_null, "admin" },
				{ R.id.adminnewpasstext, "", R.string.warning_userpass_null, "12345" },
				{ R.id.adminnewpassconfirmtext, "", R.string.warning_userpass_confirm_null, "1234" },
				{ R.id.adminnewpassconfirmtext, "1234", R.string.pass_not_same, "12345" } };
		// Order matters: each warning must be the only refusal left. That is why the confirm field
		// is first left at 1234, so the next row can check the mismatch.
		for (Object[] field : fields) {
			type(screen, (Integer) field[0], (String) field[1]);
			warns(screen, (Integer) field[2]);
			type(screen, (Integer) field[0], (String) field[3]);
		}
		// A name over 14 bytes is undone as it is typed; an empty one is refused.
		type(screen, R.id.airnametext, "Living room 123");
		// 'Living room 123' is 15 bytes, one over the limit, so the field keeps the name it held
		// before.
		assertEquals("Living room", text(screen, R.id.airnametext));
		type(screen, R.id.airnametext, "");
		warns(screen, R.string.warning_airname_null);
	}

	@Test
	public void screensNothingOpensAreDeclaredAndShowTheirLayouts() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Object[][] screens = { { RegisterActivity.class, "Register" }, { ActivationActivity.class, "Activation" },
				{ UserModifyActivity.class, "Edit user information" }, { EquipmentPowerActivity.class, "Equipment power" },
				{ BespeakTypeActivity.class, "Timer type" } };
		for (Object[] screen : screens) {
			Intent intent = new Intent(app, (Class<?>) screen[0]);
			// The screen must resolve from the manifest even though no other screen starts it.
			assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
			Activity shown = AppHost.build(intent);
			// A non-null result means a view showing this text was found in the built screen.
			assertNotNull(AppHost.findText(shown.getWindow().getDecorView(), (String) screen[1]));
			if (shown instanceof RegisterActivity) {
				shown.findViewById(R.id.btn_register).performClick();
				assertTrue(AppHost.next(300) instanceof ActivationActivity);
			}
		}
	}
}
