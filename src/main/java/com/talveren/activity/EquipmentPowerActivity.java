/*
 * Shows the equipment power layout full-window with no title bar, and does nothing else.
 */
package com.talveren.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.talveren.g_life.R;

public class EquipmentPowerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_equipment_power);
	}
	
}
