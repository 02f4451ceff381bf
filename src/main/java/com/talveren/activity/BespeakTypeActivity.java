/*
 * Shows the timer type selection screen from layout_time_type without a title bar and adds no
 * behavior of its own.
 */
package com.talveren.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.talveren.g_life.R;

public class BespeakTypeActivity extends Activity {
    
    /**
     * 定时类型选择页面
     */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_time_type);
	}
}
