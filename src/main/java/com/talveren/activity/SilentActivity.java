/*
 * Silent-mode screen that shows the device's length value as switch and icon state: 0 means silent
 * off, 4 auto silent and 8 silent. onCreate reads the device once, registers the service-broadcast
 * receiver, and attaches a handler, a switch callback and three click listeners. refreshState
 * rereads the device and returns to ModelControlActivity whenever the power state is not 128. The
 * receiver is unregistered in onDestroy.
 */
package com.talveren.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talveren.contact.GreeApplication;
import com.talveren.g_life.R;
import com.talveren.device.AcStatus;
import com.talveren.net.TcpClient;
import com.talveren.widget.SwitchView;

/**
 * 
 * 静音模式界面
 */
public class SilentActivity extends Activity {
	
	/* 静音状态图标 */
	ImageView silentIcon, silentAutoIcon;
	/* 自动静音开关 */
	SwitchView silentSwitch;
	/* 应用 */
	GreeApplication app;
	/* 控制器 */
	TcpClient controller;
	/* 状态消息句柄 */
	Handler handler;
	/* 广播接收者 */
	private SilentUpdateReceiver receiver ;
	/* 当前设备 */
	AcStatus deviceState;
	private RelativeLayout silentLayout;
	private RelativeLayout autoSilentLayout;
	private ImageButton backButton;

	/* 根据设备状态刷新界面 */
	static void refreshState(SilentActivity activity) {
		// Rereads the device, so the screen reflects the newest object stored for the current
		// address rather than the one held since onCreate.
		activity.deviceState = (AcStatus) activity.app.getSessionMap().get(activity.app.getAddress());
		// 返回模式控制界面
		if (activity.deviceState.getPowerState() != 128) {
			Intent intent = new Intent();
			intent.setClass(activity, ModelControlActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
		}
		// finish() does not return from this method, so the switch below still updates the views
		// while the screen is closing.
		switch (activity.deviceState.getLength()) {
		case 0: // 关闭静音
			activity.silentSwitch.setOn(false);
			activity.silentIcon.setVisibility(View.INVISIBLE);
			activity.silentAutoIcon.setVisibility(View.INVISIBLE);
			break;
		case 4: // 开启自动静音
			activity.silentSwitch.setOn(true);
			activity.silentAutoIcon.setVisibility(View.VISIBLE);
			activity.silentIcon.setVisibility(View.INVISIBLE);
			break;
		case 8: // 开启静音
			activity.silentSwitch.setOn(true);
			activity.silentIcon.setVisibility(View.VISIBLE);
			activity.silentAutoIcon.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_silent);
		// 获得APPLICATION
		app = (GreeApplication) this.getApplication();
		// 注册广播接收者
		receiver = new SilentUpdateReceiver(SilentActivity.this) ;
		IntentFilter filter = new IntentFilter() ;
		filter.addAction("com.service.broadcast") ;
		registerReceiver(receiver, filter) ;

		controller = app.getClient();
		// This stays the screen's device until refreshState replaces it.
		deviceState = (AcStatus) app.getSessionMap().get(app.getAddress());

		silentIcon = (ImageView) findViewById(R.id.silent);
		silentAutoIcon = (ImageView) findViewById(R.id.silent_auto);

		silentLayout = (RelativeLayout) findViewById(R.id.silentlayout);
		autoSilentLayout = (RelativeLayout) findViewById(R.id.autosilentlayout);
		silentSwitch = (SwitchView) findViewById(R.id.silent_switch);
		//返回按钮
		backButton = (ImageButton) findViewById(R.id.btnback);

		// Same mapping as refreshState, but it uses the device read above and has no power check,
		// so the screen still opens when the power state is not 128.
		switch (deviceState.getLength()) {
		case 0: // 关闭静音
			silentSwitch.setOn(false);
			silentIcon.setVisibility(View.INVISIBLE);
			silentAutoIcon.setVisibility(View.INVISIBLE);
			break;
		case 4: // 开启自动静音
			silentSwitch.setOn(true);
			silentAutoIcon.setVisibility(View.VISIBLE);
			silentIcon.setVisibility(View.INVISIBLE);
			break;
		case 8: // 开启静音
			silentSwitch.setOn(true);
			silentIcon.setVisibility(View.VISIBLE);
			silentAutoIcon.setVisibility(View.INVISIBLE);
			break;
		}

		handler = new SilentHandler(this);
		// 静音开关监听
		silentSwitch.setListener(new SilentModeCallback(this));

		silentLayout.setOnClickListener(new SilentLayoutClickListener(this));

		autoSilentLayout.setOnClickListener(new AutoSilentLayoutClickListener(this));

		// 返回按钮
		backButton.setOnClickListener(new FinishSilentClickListener(this));
	}

	@Override
	protected void onDestroy() {
		//注销广播接收者
		unregisterReceiver(receiver) ;
		// The unregister matches the registration in onCreate; Android throws
		// IllegalArgumentException for a receiver that was never registered.
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes explicitly and still hands the key to the superclass.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
