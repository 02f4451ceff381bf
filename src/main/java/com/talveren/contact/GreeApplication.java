/*
 * Application-wide holder for the active TcpClient, the target address and two raw maps that the
 * network classes change by host. TcpClient reads the address once in its constructor, so
 * setAddress has to come first.
 */
package com.talveren.contact;

import android.app.Application;

import com.talveren.net.TcpClient;

import java.util.Map;

public class GreeApplication extends Application {


	private TcpClient client;

	/**
	 * Raw maps; the net classes remove entries from them keyed by the host string.
	 */
	private Map sessionMap;
	private Map deviceMap;


	private String address;

	private boolean enabled = true;

	
	public final TcpClient getClient() {
		return client;
	}

	public final void setClient(TcpClient client) {
		this.client = client;
	}


	public final void setAddress(String address) {
		this.address = address;
	}


	public final void setDeviceMap(Map deviceMap) {
		this.deviceMap = deviceMap;
	}



	public final Map getDeviceMap() {
		return deviceMap;
	}

	public final void setSessionMap(Map sessionMap) {
		this.sessionMap = sessionMap;
	}

	public final Map getSessionMap() {
		return sessionMap;
	}


	public final String getAddress() {
		return address;
	}



}
