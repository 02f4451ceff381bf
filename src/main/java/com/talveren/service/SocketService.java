/*
 * Android service that holds at most one TcpClient: each start command replaces the client, runs
 * the new one on a fresh thread and publishes it through the application, and onDestroy closes the
 * current one.
 */
package com.talveren.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.talveren.contact.GreeApplication;
import com.talveren.net.TcpClient;

/**
 * Keeps the control connection to one unit: its starters set the application's address (and pass
 * it as extra "ip") first; it runs a TcpClient for that address on its own thread and hands it to
 * the application. Stopping the service closes it.
 */
public class SocketService extends Service {

	private TcpClient client;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		GreeApplication app = (GreeApplication) getApplication();
		// A repeated start closes the previous client before the next one is created.
		if (client != null) {
			client.close();
		}
		client = new TcpClient(this);
		new Thread(client).start();
		app.setClient(client);
		// The system won't recreate the service after killing it unless a new start arrives.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (client != null) {
			client.close();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
