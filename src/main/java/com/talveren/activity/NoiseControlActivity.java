/*
 * Shows an on/off switch and two number wheels (cool and hot) for the air conditioner stored in
 * the application's session map under the current address. onCreate inflates the layout, registers
 * a receiver for "com.service.broadcast", builds the wheel adapters and matches the views to the
 * stored status. A timeout of 0 turns the switch off; 1 turns it on and moves the wheels to the
 * stored delta and bias. Click, switch and settle listeners, each built with this activity, are
 * attached after that. refreshState repeats the sync later, and it leaves for the mode screen when
 * the power state is not 128.
 */
package com.talveren.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.talveren.contact.GreeApplication;
import com.talveren.device.AcStatus;
import com.talveren.g_life.R;
import com.talveren.net.TcpClient;
import com.talveren.pickview.NumericWheelAdapter;
import com.talveren.pickview.PickView;
import com.talveren.widget.SwitchView;

public class NoiseControlActivity extends Activity {
	/**
	 * Registered in onCreate and unregistered in onDestroy, so the receiver lives exactly as long
	 * as the activity.
	 */
	private NoiseControlReceiver receiver;
	GreeApplication app;
	TcpClient dataManager;
	Handler handler;
	AcStatus airConditioner;
	PickView coolPick, hotPick;
	NumericWheelAdapter coolPickData, hotPickData;
	/**
	 * These hold wheel indexes, not degrees: they are read from getCurrentIndex after the wheels
	 * are moved, and they stay at 0 when the switch starts off.
	 */
	int coolTemp, hotTemp;
	ImageView coolImage, hotImage;
	private TextView coolText, hotText;
	SwitchView noiseSwitch;
	private ImageView backButton;

	/**
	 * Reloads the status, and if the power state is not 128 opens the mode screen with
	 * FLAG_ACTIVITY_CLEAR_TOP and finishes this one. It then reapplies the onCreate mapping;
	 * timeouts other than 0 and 1 leave the views untouched.
	 */
	static void refreshState(NoiseControlActivity activity) {
		activity.airConditioner = (AcStatus) activity.app.getSessionMap().get(
				activity.app.getAddress());
		// 128 为开机状态，关机时返回模式页面
		if (activity.airConditioner.getPowerState() != 128) {
			Intent intent = new Intent();
			intent.setClass(activity, ModelControlActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
		}
		switch (activity.airConditioner.getTimeout()) {
		case 0:
			activity.noiseSwitch.setOn(false);
			break;

		case 1:
			activity.noiseSwitch.setOn(true);
			// indexOf maps the stored delta to a position in the adapter built in onCreate, so
			// this needs onCreate to have run first.
			activity.coolPick.setCurrentItem(activity.coolPickData.indexOf(activity.airConditioner
					.getDelta()));
			activity.hotPick.setCurrentItem(activity.hotPickData.indexOf(activity.airConditioner
					.getBias()));
			activity.coolTemp = activity.coolPick.getCurrentIndex();
			activity.hotTemp = activity.hotPick.getCurrentIndex();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_noisecontrol);
		//注册
		app = (GreeApplication) getApplication();
		receiver = new NoiseControlReceiver(NoiseControlActivity.this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.service.broadcast");
		registerReceiver(receiver, filter);
		//获取对象
		dataManager = app.getClient();
		airConditioner = (AcStatus) app.getSessionMap().get(
				app.getAddress());
		//获取控件
		coolText = (TextView) findViewById(R.id.coolTextView);
		hotText = (TextView) findViewById(R.id.hotTextView);
		coolImage = (ImageView) findViewById(R.id.coolImageView);
		hotImage = (ImageView) findViewById(R.id.hotImageView);
		coolPick = (PickView) findViewById(R.id.noisecoolpick);
		hotPick = (PickView) findViewById(R.id.noisehotpick);
		backButton = (ImageView) findViewById(R.id.btn_noise_back);
		//连接数据和控件
		coolPickData = new NumericWheelAdapter(
				22, 38);
		hotPickData = new NumericWheelAdapter(
				29, 39);
		coolPick.setAdapter(coolPickData);
		hotPick.setAdapter(hotPickData);

		noiseSwitch = (SwitchView) findViewById(R.id.noiseswitch);
		// Unlike refreshState, this switch has no default branch; any other timeout keeps the
		// views' initial state.
		switch (airConditioner.getTimeout()) {
		case 0:
			noiseSwitch.setOn(false);
			break;

		case 1:
			// 开启状态
			noiseSwitch.setOn(true);
			int deltaIndex = coolPickData.indexOf(airConditioner
					.getDelta());
			coolPick.setCurrentItem(deltaIndex);
			int biasIndex = hotPickData.indexOf(airConditioner
					.getBias());
			hotPick.setCurrentItem(biasIndex);
			//记录开启时的温度
			coolTemp = coolPick.getCurrentIndex();
			hotTemp = hotPick.getCurrentIndex();
			break;
		}
		//关闭页面
		backButton.setOnClickListener(new NoiseCloseClickListener(NoiseControlActivity.this));
		coolImage.setOnClickListener(new ShowCoolPickClickListener(NoiseControlActivity.this));
		coolText.setOnClickListener(new ShowCoolPickAltClickListener(NoiseControlActivity.this));
		hotImage.setOnClickListener(new ShowHotPickClickListener(NoiseControlActivity.this));
		hotText.setOnClickListener(new ShowHotPickAltClickListener(NoiseControlActivity.this));
		noiseSwitch.setListener(new NoiseSwitchListener(NoiseControlActivity.this));
		coolPick.addSettleListener(new NoiseCoolWheelListener(NoiseControlActivity.this));
		hotPick.addSettleListener(new NoiseHotWheelListener(NoiseControlActivity.this));
		handler = new NoiseControlHandler(NoiseControlActivity.this);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

}
