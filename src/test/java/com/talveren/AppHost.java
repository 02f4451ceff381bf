/*
 * Test harness that runs the app in Robolectric as a phone would: it fakes the Wi-Fi and network
 * state, launches the app, and carries out what Robolectric only records, building each started
 * activity and running each started service. Services live in a static map keyed by class name and
 * persist across calls until the next launch. A test goes through launch or roomList, then next
 * for each screen, with idle or idleUntil in between so results posted by background threads reach
 * the main thread.
 */
package com.talveren;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talveren.activity.ModelControlActivity;
import com.talveren.activity.RoomInfoActivity;
import com.talveren.contact.GreeApplication;
import com.talveren.device.AcStatus;
import com.talveren.net.TcpClientProbe;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The host's part of a phone for tests and AppLauncher: the Wi-Fi state pointing at this machine,
 * the manifest's launcher activity, and building each activity the app starts.
 */
public final class AppHost {

	/**
	 * Running services by component class name; idle adds and removes entries, launch destroys and
	 * clears them all.
	 */
	private static final Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();

	/** DhcpInfo 127.0.0.1 / 255.0.0.0 (scans go to 127.255.255.255) and an active Wi-Fi network. */
	public static void pointWifiAtThisMachine() {
		Application app = RuntimeEnvironment.getApplication();
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.ipAddress = 0x0100007F;
		dhcp.netmask = 0x000000FF;
		shadowOf(wifi).setDhcpInfo(dhcp);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("home");
		shadowOf(wifi).setConnectionInfo(info);
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected, active Wi-Fi NetworkInfo, so connectivity checks report Wi-Fi.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Marks the intro as seen, as its last page does. */
	public static void introDone() {
		// commit writes synchronously, so the launch that follows already reads the value.
		RuntimeEnvironment.getApplication().getSharedPreferences("isFirstEntry", Context.MODE_PRIVATE).edit()
				.putBoolean("isFirstEntry", false).commit();
	}

	/** Starts the manifest's MAIN/LAUNCHER activity (services of an earlier launch are destroyed). */
	public static Activity launch() throws ClassNotFoundException {
		for (ServiceController<? extends Service> service : services.values()) {
			service.destroy();
		}
		services.clear();
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// The launcher class is resolved from the manifest and the first match is taken; no match
		// makes get(0) throw IndexOutOfBoundsException.
		main.setClassName(app, app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name);
		return build(main);
	}

	@SuppressWarnings("unchecked")
	public static Activity build(Intent intent) throws ClassNotFoundException {
		// The intent must name a component; its class is loaded by name so any activity the app
		// starts can be built.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup drives create, start, resume and visible before the main looper is idled.
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/**
	 * Runs what other threads posted to the main thread so far, then stops and starts the services
	 * the app asked for (Robolectric only records those requests).
	 */
	@SuppressWarnings("unchecked")
	public static void idle() {
		// Runs only the tasks queued so far; tasks other threads post later need another call.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowApplication host = shadowOf(RuntimeEnvironment.getApplication());
		Intent intent;
		// Stops are handled before starts whatever order the app issued them in, so a stop
		// followed by a start ends with a new service instance.
		while ((intent = host.getNextStoppedService()) != null) {
			ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
			if (service != null) {
				service.destroy();
			}
		}
		while ((intent = host.getNextStartedService()) != null) {
			ServiceController<? extends Service> service = services.get(intent.getComponent().getClassName());
			if (service == null) {
				try {
					service = Robolectric.buildService((Class<? extends Service>) Class.forName(intent.getComponent().getClassName()), intent).create();
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
				services.put(intent.getComponent().getClassName(), service);
			}
			// Every start, including one for a running service, delivers onStartCommand with its
			// own intent.
			service.withIntent(intent).startCommand(0, 0);
		}
	}

	/** The next activity the app starts, built; null when none starts within the time. */
	public static Activity next(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		// Idles before each check so activities started by main-thread tasks are seen; polls every
		// 20 ms until the deadline and always checks at least once.
		do {
			idle();
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent != null) {
				// Only one pending activity is built per call; any further ones wait for the next
				// call.
				return build(intent);
			}
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
		return null;
	}

	/** Idles the main thread until the condition holds; fails after ten seconds. */
	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		// 500 rounds of 20 ms is about ten seconds plus idle time; the condition is checked once
		// more so the assertion reports its final state.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			idle();
			Thread.sleep(20);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** The room list as the app opens it with the intro seen, once it shows the status of count units. */
	public static RoomInfoActivity roomList(final int count) throws Exception {
		pointWifiAtThisMachine();
		introDone();
		launch();
		// The cast expects the launcher to open the room list within five seconds.
		final RoomInfoActivity rooms = (RoomInfoActivity) next(5000);
		idleUntil(() -> unitsWithStatus() == count);
		// An activity started within another 300 ms is built and dropped, so it doesn't reach a
		// later next call.
		next(300);
		return rooms;
	}

	static int unitsWithStatus() {
		Map<?, ?> sessions = ((GreeApplication) RuntimeEnvironment.getApplication()).getSessionMap();
		int count = 0;
		// Counts over a copy of the values; a null map counts as zero units.
		for (Object status : sessions == null ? Collections.emptyList() : new ArrayList<Object>(sessions.values())) {
			count += ((AcStatus) status).getCurrent() != null ? 1 : 0;
		}
		return count;
	}

	/**
	 * Taps the room shown under the name in the room list (the nearest view around its name that
	 * takes a click) and returns the control screen it opens, once its connection has the unit's
	 * status.
	 */
	public static ModelControlActivity openControl(final RoomInfoActivity rooms, final String name) throws Exception {
		idleUntil(() -> findText(rooms.getWindow().getDecorView(), name) != null);
		View view = findText(rooms.getWindow().getDecorView(), name);
		// Walks up from the text to the first ancestor with a click listener, which takes the tap.
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
		ModelControlActivity control = (ModelControlActivity) next(5000);
		final GreeApplication app = (GreeApplication) RuntimeEnvironment.getApplication();
		// Waits until the application holds a client that TcpClientProbe reports as connected.
		idleUntil(() -> app.getClient() != null && TcpClientProbe.connected(app.getClient()));
		return control;
	}

	/** The shown TextView whose text is text, or null. */
	public static TextView findText(View view, String text) {
		// Depth-first search in child order that returns the first match; isShown also skips views
		// inside a hidden ancestor.
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
