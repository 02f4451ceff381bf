package com.talveren.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talveren.AppHost;
import com.talveren.codec.CommandBuilder;
import com.talveren.codec.FrameParser;
import com.talveren.contact.GreeApplication;
import com.talveren.device.AcSetting;
import com.talveren.device.AcStatus;
import com.talveren.service.SocketService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.AirConditionerStandIn;

@RunWith(RobolectricTestRunner.class)
public class UnitLinkTest {

	private AirConditionerStandIn units;
	private GreeApplication app;

	@Before
	public void startUnits() throws Exception {
		units = AirConditionerStandIn.start("admin", "12345", "Living room", "Bedroom");
		app = (GreeApplication) RuntimeEnvironment.getApplication();
		// A fresh map for each test, so no status from an earlier test is found.
		app.setSessionMap(new ConcurrentHashMap<String, AcStatus>());
	}

	@After
	public void stopUnits() {
		units.stop();
	}

	@Test
	public void scanFindsEachUnitWithItsNameAddressAndMac() throws Exception {
		AppHost.pointWifiAtThisMachine();
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		final Map<String, AcStatus> found = new ConcurrentHashMap<String, AcStatus>();
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				AcStatus status = FrameParser.parseBroadcast((byte[]) msg.obj, app);
				// Entries are keyed by address, so the two units give a size of 2.
				found.put(status.getIp(), status);
			}
		};
		UdpBroadcaster scan = new UdpBroadcaster(new WifiNetInfo(wifi).getBroadcastAddress(),
				CommandBuilder.buildScanCommand(wifi), handler);
		Thread thread = new Thread(scan);
		thread.start();
		AppHost.idleUntil(() -> found.size() == 2);
		thread.join(15000); // the scan ends once no more replies come
		assertFalse(thread.isAlive());
		assertEquals("Living room", found.get("127.0.0.2").getRoomName());
		assertEquals("Bedroom", found.get("127.0.0.3").getRoomName());
		assertEquals("2.0.7f.0.0.3", found.get("127.0.0.3").getMac());
	}

	@Test
	public void requestOverSocketClientStoresTheParsedStatus() throws Exception {
		app.getSessionMap().put("127.0.0.2", new AcStatus());
		// Power on in mode 16.
		units.units.get(0).status[8] = 128 | 16;
		final Thread[] handledOn = new Thread[1];
		SocketClient client = new SocketClient("127.0.0.2", new Handler() {
			@Override
			public void handleMessage(Message msg) {
				handledOn[0] = Thread.currentThread();
			}
		}, app);
		new Thread(client).start();
		client.send(CommandBuilder.buildRequest());
		AppHost.idleUntil(() -> handledOn[0] != null);
		assertEquals(Looper.getMainLooper().getThread(), handledOn[0]); // the room list's handler runs on its looper
		AcStatus status = (AcStatus) app.getSessionMap().get("127.0.0.2");
		client.close();
		assertEquals(128, status.getPowerState());
		assertEquals(16, status.getCurrent().getMode());
	}

	private TcpClient connectService(ServiceController<SocketService> service) throws Exception {
		app.getSessionMap().put("127.0.0.2", new AcStatus());
		app.setAddress("127.0.0.2");
		// startCommand is called with no flags and start id 1.
		service.create().startCommand(0, 1);
		TcpClient client = app.getClient();
		// The helper returns only once the client's connection is open.
		AppHost.idleUntil(() -> TcpClientProbe.connected(client));
		return client;
	}

	@Test
	public void stateSentThroughTheServiceReachesTheUnitAndComesBack() throws Exception {
		ServiceController<SocketService> service = Robolectric.buildService(SocketService.class,
				new Intent().putExtra("ip", "127.0.0.2"));
		TcpClient client = connectService(service);
		AcStatus status = (AcStatus) app.getSessionMap().get("127.0.0.2");
		// The heat setting is made current and the power set on before the send.
		status.setCurrent(status.getHeatState());
		status.setPowerState(128);
		AcSetting sent = status.getCurrent();
		client.sendData(status);
		// A new object from getCurrent marks that the unit's reply has been parsed.
		AppHost.idleUntil(() -> status.getCurrent() != sent);
		service.destroy();
		// 128 | 64 means power on in mode 64.
		assertEquals(128 | 64, units.units.get(0).status[8]);
		// The target temperature is stored in byte 9's high nibble as degrees minus 16, so 28 is
		// stored as 12.
		assertEquals(28 - 16, units.units.get(0).status[9] >> 4);
		assertEquals(128, status.getPowerState());
		assertEquals(64, status.getCurrent().getMode());
		assertEquals(28.0, status.getCurrent().getTargetTemp(), 0);
	}

	@Test
	public void adminLoginIsRefusedWithAWrongPasswordAndAcceptedWithTheRightOne() throws Exception {
		ServiceController<SocketService> service = Robolectric.buildService(SocketService.class);
		TcpClient client = connectService(service);
		AcStatus status = (AcStatus) app.getSessionMap().get("127.0.0.2");
		status.setAdminName("admin");
		status.setAdminPassword("wrong");
		client.sendStatusFrame(status);
		// Channel 1 marks the refused login; channel 0, together with the unit's MAC, marks the
		// accepted one.
		AppHost.idleUntil(() -> status.getChannel() == 1);
		status.setAdminPassword("12345");
		client.sendStatusFrame(status);
		AppHost.idleUntil(() -> status.getChannel() == 0 && "2.0.7f.0.0.2".equals(status.getMac()));
		service.destroy();
	}

	@Test
	public void aFrameWithAWrongSumOrForADroppedUnitIsIgnored() {
		AcStatus status = new AcStatus();
		app.getSessionMap().put("127.0.0.2", status);
		byte[] frame = new byte[60];
		frame[0] = frame[1] = 0x7E;
		frame[2] = 48;
		frame[3] = 0x31;
		frame[8] = (byte) 128;
		// The checksum in byte 50 is set one above the sum of bytes 2, 3 and 8, which are the only
		// non-zero bytes after the two 0x7E start bytes. That sum is 48 + 49 + 128 = 225, so 226
		// must be rejected.
		frame[50] = (byte) (48 + 0x31 + 128 + 1);
		new FrameParser().handleFrame(frame, app, "127.0.0.2");
		assertNull(status.getCurrent());
		// Lowered to 225, the sum matches and the frame is accepted.
		frame[50]--;
		new FrameParser().handleFrame(frame, app, "127.0.0.2");
		assertEquals(128, status.getPowerState());
		new FrameParser().handleFrame(frame, app, "127.0.0.3"); // a unit already dropped from the session
		// A frame for an address missing from the map adds no entry for it.
		assertFalse(app.getSessionMap().containsKey("127.0.0.3"));
	}
}
