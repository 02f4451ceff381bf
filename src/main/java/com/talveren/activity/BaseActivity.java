/*
 * Sends the user back to RoomInfoActivity after the app has gone to the background. onStop scans
 * the running processes for this package at foreground importance and, if none is found, clears
 * inForeground. The next onResume then starts RoomInfoActivity in a new, cleared task and finishes
 * this activity.
 */
package com.talveren.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

public class BaseActivity extends Activity {
	
	/**
	 * Starts true so normal resumes do nothing; only onStop sets it false.
	 */
	private boolean inForeground = true;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	} 

	
	@Override
	protected void onResume() {
		/**
		 * 在onResume()函数里启动了RoomInfoActivity后finish()掉自身界面
		 */
		super.onResume(); 
		if (!inForeground) {
			// NEW_TASK with CLEAR_TASK drops the current back stack, leaving RoomInfoActivity as
			// the task's only activity.
			Intent intent = new Intent(BaseActivity.this, RoomInfoActivity.class);
			//非前台运行启动应用会重启应用
			//应用为非正常退出进入后台，会执行到这里启动RoomInfoActivity
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	        startActivity(intent);
			finish();
		}
	}
	
	 
	@Override
	protected void onStop() {   
		super.onStop();

		// 以下代码是为了判断此app是否正处于前台运行的状态。
		// 如果此app进入到后台，则下次进入的时候需要重启RoomInfoActivity页面。
		boolean isRunningForeground = false;
		ActivityManager am = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String currentPackageName = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
		// A null process list leaves isRunningForeground false, so the app is treated as being in
		// the background.
		if (appProcesses != null) {
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				if (appProcess.processName.equals(currentPackageName)
						&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					isRunningForeground = true;
					break;
				}
			}
		}
		if (!isRunningForeground) {
			System.out.println("进入后台");
			inForeground = false;
		}
	}
	 
}
