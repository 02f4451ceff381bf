/*
 * Sets the main layout, opens the isFirstEntry preferences into prefs, and only then schedules
 * MainStartTask 1500 ms later, so prefs is assigned before the task can run.
 */
package com.talveren.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.talveren.g_life.R;

import java.util.Timer;

/**
 * Launcher: shows the splash, then MainStartTask opens the intro or the room list.
 */
public class MainActivity extends BaseActivity {
	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_main);
		// The same file NavigationActivity and FirstEntryClickListener write.
		prefs = getSharedPreferences("isFirstEntry", MODE_PRIVATE);
		// java.util.Timer runs the task on its own background thread, not the UI thread.
		new Timer().schedule(new MainStartTask(this), 1500);
	}
}
