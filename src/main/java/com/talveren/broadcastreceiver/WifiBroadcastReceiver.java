/*
 * Turns Wi-Fi state-change broadcasts into an app broadcast with action "com.service.broadcast"
 * and a "dowhat" extra of "wifidisconnect" or "wificonnect". The choice rests on the active
 * network info read from ConnectivityManager. A close-system-dialogs broadcast whose reason is
 * "homekey" ends the app's own process instead.
 */
package com.talveren.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;

import java.util.Date;

public class WifiBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.net.wifi.STATE_CHANGE")) {
			ConnectivityManager connectivityManager = null;
			NetworkInfo mNetworkInfo = null;
			if (context != null) {
				connectivityManager =(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (connectivityManager != null) {
					mNetworkInfo = connectivityManager.getActiveNetworkInfo();
				}
			}
			// No active network is treated like a DISCONNECTED detailed state. That includes the
			// case where ConnectivityManager could not be obtained.
			if (mNetworkInfo == null || NetworkInfo.DetailedState.DISCONNECTED == mNetworkInfo.getDetailedState()) {
				Intent serverIntent = new Intent();
				serverIntent.setAction("com.service.broadcast");
				serverIntent.putExtra("dowhat", "wifidisconnect");
				context.sendBroadcast(serverIntent);
			} else{ 
			NetworkInfo.State wifiState = mNetworkInfo.getState();
			boolean dowhat = false;
			// Only CONNECTED sends the "wificonnect" broadcast. Any other state is only logged.
			if (NetworkInfo.State.CONNECTED == wifiState)
				dowhat = true;
			else
				dowhat = false;
			if (dowhat) {
				System.out.println("wifi状态发生了改变");
				Intent serverIntent = new Intent();
				serverIntent.setAction("com.service.broadcast");
				serverIntent.putExtra("dowhat", "wificonnect");
				context.sendBroadcast(serverIntent);
			} else {
				// Intermediate states such as CONNECTING reach this branch. They only print the
				// coarse and detailed state with a timestamp.
				System.out.println(new Date(System.currentTimeMillis()).toString()+"wifi状态发生了改变"+mNetworkInfo.getState()+"但是不做处理");
				System.out.println(new Date(System.currentTimeMillis()).toString()+"wifi状态发生了改变"+mNetworkInfo.getDetailedState()+"但是不做处理");
			}}
		} else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
			String reason = intent.getStringExtra("reason");
			if (reason != null && reason.equals("homekey")) {
				// 监听到HOME键,处理相关方法
				System.out.println("监听home键");
				// This ends the current process at once, so no code after it in this app runs and
				// no cleanup takes place.
				Process.killProcess(Process.myPid());
			}
		}
	}
}
