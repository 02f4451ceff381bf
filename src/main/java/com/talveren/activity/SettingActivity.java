/*
 * Fills the settings screen from two sources: the device stored in the application's session map
 * under the current address, and the package's version name. It wires three clickable areas to the
 * admin-login, finish and help listeners. The receiver added in onCreate is removed in onDestroy,
 * so keep the two paired.
 */
package com.talveren.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talveren.contact.GreeApplication;
import com.talveren.g_life.R;
import com.talveren.device.AcStatus;

/**
 * Settings screen that shows the current device's network name, its name and the app version, and
 * listens for service broadcasts while it is alive.
 */
public class SettingActivity extends Activity {

	private TextView netStateView;
	private TextView netNameView;
	private TextView netSettingView;
	private TextView softwareEditionView;
	private ImageView goBackView;
	private ReturnToRoomReceiver receiver ;
	private GreeApplication app;
	private AcStatus device;
	private LinearLayout helpLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting);
		// 注册广播接收者
		receiver = new ReturnToRoomReceiver(SettingActivity.this) ;
		IntentFilter filter = new IntentFilter() ;
		filter.addAction("com.service.broadcast") ;
		registerReceiver(receiver, filter) ;

		netStateView = (TextView) findViewById(R.id.net_state);
		netNameView = (TextView) findViewById(R.id.net_name);
		netSettingView = (TextView) findViewById(R.id.net_setting);
		softwareEditionView = (TextView) findViewById(R.id.software_edition);
		goBackView = (ImageView) findViewById(R.id.go_back);

		// 设置“联网方式”按钮下划线
		netSettingView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		netSettingView.getPaint().setAntiAlias(true);

		helpLayout = (LinearLayout) findViewById(R.id.help_layout);

		app = (GreeApplication) getApplication();
		// The session map must already hold a device for the current address; the text updates
		// below dereference it without a check.
		device = (AcStatus) app.getSessionMap().get(app.getAddress());

		// 更新无线名称和状态
		netStateView.setText(device.getNetworkName());
		// The net_name view gets the room name, while net_state above got the network name.
		netNameView.setText(device.getRoomName());
		// 更新软件版本
		String version = "";
		// If the package lookup fails, the stack trace is printed and the version view shows the
		// empty string.
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e2) {
			e2.printStackTrace();
		}
		softwareEditionView.setText(version);

		netSettingView.setOnClickListener(new OpenAdminLoginClickListener(this));

		// 返回监听
		goBackView.setOnClickListener(new FinishClickListener(this));
		
		// 帮助指导
		helpLayout.setOnClickListener(new OpenHelpClickListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy() ;
		// 销毁广播接收者
		unregisterReceiver(receiver) ;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes the screen, and the key event is still passed to the superclass
			// afterwards.
			this.finish();
		}
		return super.onKeyDown(keyCode, event) ;
	}
	
}
