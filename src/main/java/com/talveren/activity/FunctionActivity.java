/*
 * Shows and toggles the extra functions of the air conditioner at the application's current
 * address: light, cleanse, dryness, super strong, silent, assist heat, humidify and air valve.
 * onCreate takes the shared TcpClient and that device's AcStatus, binds the views, and calls
 * refreshStates to map status codes onto switches, icons and labels. It then attaches one listener
 * for each control. refreshStates reads deviceState every time, so calling it again redraws the
 * screen from the current status. onResume clears backEnabled and starts a FunctionBackTimer, and
 * enableBack sets the flag again.
 */
package com.talveren.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talveren.contact.GreeApplication;
import com.talveren.device.AcStatus;
import com.talveren.g_life.R;
import com.talveren.net.TcpClient;
import com.talveren.widget.SwitchView;

public class FunctionActivity extends Activity{
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private FunctionReceiver serviceStateReceiver;
	private RelativeLayout silentLayout;
	private RelativeLayout eHeaterLayout;
	private RelativeLayout loopholeLayout;
	private RelativeLayout humidifyLayout;
	private ImageView superStrongImage;
	private SwitchView lightSwitch;
	private SwitchView cleanseSwitch;
	SwitchView drynessSwitch;
	SwitchView superStrongSwitch;
	private ImageButton humidifyButton;
	/**
	 * 关闭活动按钮
	 */
	private ImageButton backButton;	
	private ImageButton shutSoundButton;
	private ImageButton assistHotButton;
	private ImageButton loopholeButton;
	private ImageView shutSoundImage;
	private ImageView assistHotImage;
	private ImageView humidifyImage;
	ImageView drynessImage;
	private TextView shutSoundText;
	private TextView assistHotText;
	private TextView humidifyText;
	private TextView loopholeText;
	/**
	 * 空调实时状态
	 */
	AcStatus deviceState;

	/**
	 * Cleared on every resume; only enableBack sets it to true.
	 */
	boolean backEnabled = false;

	/**
	 * Taken from the application in onCreate, not created here.
	 */
	TcpClient controlClient; 

	/**
	 * Assigned last in onCreate, so it is null while the earlier setup runs.
	 */
	Handler handler;
	
	GreeApplication app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_function);
		
		app = (GreeApplication) getApplication();
		
		//注册服务广播监听器
		serviceStateReceiver = new FunctionReceiver(this);
		// Listens for the "com.service.broadcast" action.
		IntentFilter filter = new IntentFilter(); 
		filter.addAction("com.service.broadcast");
		registerReceiver(serviceStateReceiver, filter);
		
		controlClient = app.getClient();
		// An entry must exist for the current address, because refreshStates uses this object
		// without a check.
		deviceState = (AcStatus) app.getSessionMap().get(app.getAddress());

		backButton = (ImageButton)findViewById(R.id.btnback);
		lightSwitch = (SwitchView)findViewById(R.id.switchlight);
		cleanseSwitch = (SwitchView)findViewById(R.id.switchcleanse);
		drynessSwitch = (SwitchView)findViewById(R.id.switchdryness);
		superStrongSwitch = (SwitchView)findViewById(R.id.switchsuperstrong);
		shutSoundButton = (ImageButton)findViewById(R.id.goshutsound);
		shutSoundText = (TextView)findViewById(R.id.shutsoundstateview);
		assistHotButton = (ImageButton)findViewById(R.id.goassisthot);
		assistHotText = (TextView)findViewById(R.id.assisthotstateview);
		humidifyButton = (ImageButton)findViewById(R.id.gohumidify);
		humidifyText = (TextView)findViewById(R.id.dehimistystateview);
		loopholeButton = (ImageButton)findViewById(R.id.goloophole);
		loopholeText = (TextView)findViewById(R.id.loopholestateview);
		eHeaterLayout = (RelativeLayout)findViewById(R.id.eheaterlayout);
		
		drynessImage = (ImageView)findViewById(R.id.imagedryness);
		assistHotImage = (ImageView)findViewById(R.id.imageassisthot);
		superStrongImage = (ImageView)findViewById(R.id.imagesuperstrong);
		shutSoundImage = (ImageView)findViewById(R.id.imageshutsound);	
		humidifyImage = (ImageView)findViewById(R.id.imagehumidify);
		eHeaterLayout = (RelativeLayout)findViewById(R.id.eheaterlayout);
		loopholeLayout = (RelativeLayout)findViewById(R.id.goloopholelayout);
		silentLayout = (RelativeLayout)findViewById(R.id.gosilentlayout);
		humidifyLayout = (RelativeLayout)findViewById(R.id.gohumidifylayout);
		
		// Runs before any listener is attached, so the first setOn calls happen with no listener
		// set.
		refreshStates();
		backButton.setOnClickListener(new FunctionFinishClickListener(this));
		lightSwitch.setListener(new FunctionLightToggleListener(this));
		cleanseSwitch.setListener(new FunctionCleanseToggleListener(this));
		drynessSwitch.setListener(new FunctionDrynessToggleListener(this));
		superStrongSwitch.setListener(new FunctionSuperStrongToggleListener(this));
		shutSoundButton.setOnClickListener(new FunctionSilentClickListener(this));
		silentLayout.setOnClickListener(new FunctionSilentAltClickListener(this));
		eHeaterLayout.setOnClickListener(new FunctionAssistHotClickListener(this));
		assistHotButton.setOnClickListener(new FunctionAssistHotAltClickListener(this));
		humidifyButton.setOnClickListener(new FunctionHumidClickListener(this));
		humidifyLayout.setOnClickListener(new FunctionHumidAltClickListener(this));
		loopholeLayout.setOnClickListener(new FunctionLoopHoleClickListener(this));
		loopholeButton.setOnClickListener(new FunctionLoopHoleAltClickListener(this));
		
		// The handler is made after every listener is attached.
		handler = new FunctionHandler(this);

	}
	@Override
	protected void onDestroy() {
		// Unregistered before the base teardown, matching the registration in onCreate.
		unregisterReceiver(serviceStateReceiver);
		super.onDestroy();
	}
	
	final void enableBack() {
		backEnabled = true;
	}

	/**
	 * Maps each status code onto its control. A code with no matching case leaves that view as it
	 * was: lamp 1, for example, keeps the light switch in its current position.
	 */
	public final void refreshStates() {
		//灯光
		switch (deviceState.getLamp()) {
		case 0:
			lightSwitch.setOn(false);
			break;
		case 2:
			lightSwitch.setOn(true);
			break;
		default:
			break;
		}
		//清洁
		switch (deviceState.getHealth()) {
		// Cleanse: health 0 turns the switch off and 4 turns it on.
		case 0:
			cleanseSwitch.setOn(false);
			break;
		case 4:
			cleanseSwitch.setOn(true);
			break;
		default:
			break;
		}
		//干爽
		int mode = deviceState.getCurrent().getMode();
		// Dryness applies only in modes 16 and 32; other modes force it off. Dryness 8 turns it on,
		// and dryness 0 turns it off.
		if(mode == 16 || mode == 32){
			if(deviceState.getDryness() == 8){
				drynessSwitch.setOn(true);
				drynessImage.setImageResource(R.drawable.xfan_on);
			}else if(deviceState.getDryness() == 8 && deviceState.getPowerState() == 0){
				drynessSwitch.setOn(true);
				drynessImage.setImageResource(R.drawable.xfan_on);
			}else if(deviceState.getDryness() == 0){
				drynessSwitch.setOn(false);
				drynessImage.setImageResource(R.drawable.xfan_no);
			}
		}else{
			drynessSwitch.setOn(false);
			drynessImage.setImageResource(R.drawable.xfan_no);
		}
		// Super strong is shown only in modes 16 or 64 with power state 128. The switch then
		// follows super state 0 or 1.
		if((deviceState.getCurrent().getMode() == 16 || deviceState.getCurrent().getMode() == 64)&&(deviceState.getPowerState() == 128)){
			superStrongImage.setImageResource(R.drawable.super_on);
			switch (deviceState.getCurrent().getSuperStrong()) {
			//强力
			case 0:
				superStrongSwitch.setOn(false);
				break;
			case 1:
				superStrongSwitch.setOn(true);
				break;
			default:
				break;
			}
		}else{
			superStrongSwitch.setOn(false);
			superStrongImage.setImageResource(R.drawable.super_no);
		}
		//静音
		if(deviceState.getPowerState() == 128){
			shutSoundImage.setImageResource(R.drawable.silent_on);
			switch (deviceState.getLength()) {
			case 0:
				shutSoundText.setText(R.string.off);
				break;
			case 4:
				shutSoundText.setText(R.string.auto_silent);
				break;
			case 8:
				shutSoundText.setText(R.string.silent_on);
				break;
			default:
				break;
			}
		}else{
			shutSoundImage.setImageResource(R.drawable.silent_no);
			shutSoundText.setText(R.string.off);
		}
		// Assist heat needs power state 128 and mode 64. A non-zero assistHeatOff shows off whatever the
		// assist-hot state is.
		if(deviceState.getPowerState() == 128 && deviceState.getCurrent().getMode() == 64){
			assistHotImage.setImageResource(R.drawable.assisthot);
			if(deviceState.getAssistHeatOff() == 0){
				switch (deviceState.getAutoAssistHeat()) {
				case 0:
					assistHotText.setText(R.string.assisthot);
					break;
				case 128:
					assistHotText.setText(R.string.auto_assisthot);
					break;
				default:
					break;
				}
			}else{
				assistHotText.setText(R.string.off);
			}

		}else{
			assistHotText.setText(R.string.off);
			assistHotImage.setImageResource(R.drawable.eheater_no);
		}
		//加湿
		if(deviceState.getCurrent().getMode() == 32 && deviceState.getPowerState() != 0){
			humidifyText.setText(R.string.off);
			humidifyImage.setImageResource(R.drawable.humidify_no);
		}else{
			humidifyImage.setImageResource(R.drawable.dehimisty);
			switch (deviceState.getCurrent().getHumidifyLevel()) {
			//关
			case 0:
				humidifyText.setText(R.string.off);
				break;
			case 16:
				humidifyText.setText(R.string.humidify_series);
				break;
			case 32:
				humidifyText.setText(R.string.humidify_aptitude);
				break;
			case 48:
				humidifyText.setText(R.string.humidify_40);
				break;
			case 64:
				humidifyText.setText(R.string.humidify_50);
				break;
			case 80:
				humidifyText.setText(R.string.humidify_60);
				break;
			case 96:
				humidifyText.setText(R.string.humidify_70);
				break;
			default:
				break;
			}
		}
		//换气
		switch (deviceState.getAirValve()) {
		// Air valve: 0 off, 16 inspiration, 32 exhaust; any other code keeps the previous text.
		case 0:
			loopholeText.setText(R.string.off);
			break;
		case 16:
			loopholeText.setText(R.string.loophole_inspiration);
			break;
		case 32:
			loopholeText.setText(R.string.loophole_exhaust);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the key still goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Reset on each resume before the timer starts, so the flag is false until enableBack is
		// called.
		backEnabled = false;
		
		new FunctionBackTimer(FunctionActivity.this).start();
	}
}
