/*
 * Shows where an air conditioner and a person sit on a nine-cell floor grid, and lets the user
 * toggle area blowing and forbid-blowing-at-person for the unit selected in the application's
 * session map. The AcStatus is looked up by the application's current address, and every on-screen
 * position is a 480-pixel-wide layout coordinate multiplied by scale. updateView turns the status
 * into image positions, switch states and blowEnabled, and refreshStatus re-reads the status first
 * and leaves the screen when power is 0. applyForbidBlowSwing only writes an up-down swing value
 * into the status's current state and sends nothing itself. screenRatio must be set before
 * updateView runs, because adjustScale reads it.
 */
package com.talveren.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talveren.contact.GreeApplication;
import com.talveren.device.AcStatus;
import com.talveren.g_life.R;
import com.talveren.net.TcpClient;
import com.talveren.widget.SwitchView;

public class BlowLocationActivity extends Activity  {
	GreeApplication application;
	ImageView airConditionImage;
	ImageView peopleLocationImage;
	private ImageView nineGridImage;
	ImageView unhandleImage;
	private ImageButton backButton;//用来当作返回键使用
	SwitchView blowAreaSwitch;
	SwitchView forbidBlowSwitch;
	AcStatus airConditioner;
	/**
	 * Screen width divided by 480, so a 720-pixel-wide display gives 1.5.
	 */
	float scale = 1;
	TcpClient controlClient;
	Handler handler;
	/**
	 * Set by updateView: true only when the controls are live, false otherwise.
	 */
	boolean blowEnabled = true;
	/**
	 * Starts at 16, which updatePeopleLocation treats as the centre cell, and is read by
	 * applyForbidBlowSwing.
	 */
	int personCell = 16;
	private LocationStatusReceiver statusReceiver;
	/**
	 * Extra vertical factor for grid rows, chosen by width scale band. For example, 1.5 falls in
	 * the second band and gives 1.35, and a height-to-width ratio of 1.68 or less then takes it to
	 * 1.215. Scales below 0.8 or above 4.0 keep their value, apart from the ratio step.
	 */
	float adjustScale(float localScale){
		float scale1=localScale;
		if(localScale>=0.8&&localScale<=1.25){
			scale1=localScale*1.3f;
		}else if((localScale>1.25)&&(localScale<=1.75)){
			scale1=localScale*0.9f;
		}else if((localScale>1.75)&&(localScale<=2.5)){
			scale1=localScale*0.6f;
		}else if((localScale>2.5)&&(localScale<=4.0f)){
			scale1=localScale*0.44f;
		}
		if(screenRatio<=1.68f){
			scale1*=0.9f;
		}
		return scale1;
	}
	/**
	 * Repositions the unit image, then chooses the person cell and switch states from power state,
	 * mode, person cell and forbid flag.
	 */
	final void updateView() {
		float x;
		// Unit position codes from left to right on screen are 16, 32, 0, 64, 48. Any other value parks
		// the image at x=0.
		switch (airConditioner.getUnitPosition()) {
			case 0:
				x =  164 * scale;
				break;
			case 16:
				x = 27*scale;
				break;
			case 32:
				x =  95 * scale;
				break;
			case 48:
				x =  303 * scale;
				break;
			case 64:
				x =  234 * scale;
				break;
			default:
				x = 0;
				break;
		}
		airConditionImage.setX(x);
		// Controls are live only for power state 128 with mode not 32 or 48.
		// Otherwise the person goes to the centre cell and both switches are forced off.
		if (airConditioner.getPowerState() == 128
				&& airConditioner.getCurrent().getMode() != 32
				&& airConditioner.getCurrent().getMode() != 48) {
			updatePeopleLocation(airConditioner.getPersonCell());
			// With personCell 0 the overlay stays shown, and the person icon's visibility is left as it
			// was.
			if(airConditioner.getPersonCell()==0)
			{
				unhandleImage.setVisibility(View.VISIBLE);
				blowAreaSwitch.setOn(false);
			}
				else
				{
					peopleLocationImage.setVisibility(View.VISIBLE);
					unhandleImage.setVisibility(View.GONE);
					blowAreaSwitch.setOn(true);
				}
			// Forbid values other than 0 and 2 leave the switch as it was.
			switch(airConditioner.getForbidBlowAtPerson())
			{
				case 0:
					forbidBlowSwitch.setOn(false);
					break;
				case 2:
					forbidBlowSwitch.setOn(true);
					break;
			}
			blowEnabled = true;
		} else {
			unhandleImage.setVisibility(View.VISIBLE);
			updatePeopleLocation(16);
			blowAreaSwitch.setOn(false);
			forbidBlowSwitch.setOn(false);
			blowEnabled = false;
		}
	}

	/**
	 * Cell codes are bit values in reading order: 1, 2 and 4 are the top row, 8, 16 and 32 the
	 * middle row, 64, 128 and 256 the bottom row. Columns sit at x 28, 166 and 303, and rows at y
	 * 22, 152 and 283, with y also multiplied by adjustScale. For example, with scale 1.5 and
	 * ratio 1.78, cell 32 gives x 454.5 and y 307.8. Unknown codes fall back to the centre.
	 */
	void updatePeopleLocation(int status) {
		float x, y;
		switch (status) {
			case 1:
				x = 28 * scale;
				y = 22 * scale * adjustScale(scale);
				break;
			case 2:
				x = 166*scale;
				y = 22 * scale * adjustScale(scale);
				break;
			case 4:
				x = 303*scale;
				y = 22 * scale * adjustScale(scale);
				break;
			case 8:
				x = 28*scale;
				y = 152 * scale * adjustScale(scale);
				break;
			case 16:
				x = 166*scale;
				y = 152 * scale * adjustScale(scale);
				break;
			case 32:
				x = 303 * scale;
				y = 152 * scale * adjustScale(scale);
				break;
			case 64:
				x = 28 * scale;
				y = 283 * scale * adjustScale(scale);
				break;
			case 128:
				x = 166 * scale;
				y = 283 * scale * adjustScale(scale);
				break;
			case 256:
				x = 303 * scale;
				y = 283 * scale * adjustScale(scale);
				break;
			default:
				x = 166 * scale;
				y = 152 * scale * adjustScale(scale);
				break;
		}
		peopleLocationImage.setX(x);
		peopleLocationImage.setY(y);
	}

	// 根据禁止吹人开关状态和当前左右扫风，设置上下扫风
	void applyForbidBlowSwing(int forbidState) {
		// Branches are tested in order, so personCell ≤4 wins over ≤32 and ≤256. A mode
		// other than 0, 16 or 64, or personCell above 256, leaves up-down swing unchanged.
		if (forbidState == 2) {
			// forbidState 2 uses this table and any other value uses the else table. For mode 64
			// with personCell 16, the on table gives 96 and the off table gives 32.
			int mode = airConditioner.getCurrent().getMode();
			if (mode == 0) {
				airConditioner.getCurrent().setUpDownSwing(32);
			} else if (mode == 16 && personCell <= 4) {
				airConditioner.getCurrent().setUpDownSwing(32);
			} else if (mode == 16 && personCell <= 32) {
				airConditioner.getCurrent().setUpDownSwing(32);
			} else if (mode == 16 && personCell <= 256) {
				airConditioner.getCurrent().setUpDownSwing(32);
			} else if (mode == 64 && personCell <= 4) {
				airConditioner.getCurrent().setUpDownSwing(64);
			} else if (mode == 64 && personCell <= 32) {
				airConditioner.getCurrent().setUpDownSwing(96);
			} else if (mode == 64 && personCell <= 256) {
				airConditioner.getCurrent().setUpDownSwing(32);
			}
		} else {
			int mode = airConditioner.getCurrent().getMode();
			if (mode == 0) {
				airConditioner.getCurrent().setUpDownSwing(32);
			} else if (mode == 16 && personCell <= 4) {
				airConditioner.getCurrent().setUpDownSwing(96);
				Log.e("BlowLocation", "制冷模式小于等于4，上下扫风为"
						+ airConditioner.getCurrent().getUpDownSwing());
			} else if (mode == 16 && personCell <= 32) {
				airConditioner.getCurrent().setUpDownSwing(64);
				Log.e("BlowLocation", "制冷模式小于等于32，上下扫风为"
						+ airConditioner.getCurrent().getUpDownSwing());
			} else if (mode == 16 && personCell <= 256) {
				airConditioner.getCurrent().setUpDownSwing(32);
				Log.e("BlowLocation", "制冷模式小于等于256，上下扫风为"
						+ airConditioner.getCurrent().getUpDownSwing());
			} else if (mode == 64 && personCell <= 4) {
				airConditioner.getCurrent().setUpDownSwing(96);
			} else if (mode == 64 && personCell <= 32) {
				airConditioner.getCurrent().setUpDownSwing(32);
			} else if (mode == 64 && personCell <= 256) {
				airConditioner.getCurrent().setUpDownSwing(64);
			}
		}
		Log.e("BlowLocation", "此次开关禁止吹人得到的上下扫风为"
				+ airConditioner.getCurrent().getUpDownSwing());
	}

	// 重新读取设备状态，设备不可用时返回控制界面
	void refreshStatus() {
		// Fetches the status again from the session map by address instead of reusing the cached
		// field.
		airConditioner = (AcStatus) application.getSessionMap().get(application.getAddress());
		// Power state 0 sends the user back to ModelControlActivity, clearing activities above it
		// if it is already in the stack, and closes this screen.
		if (airConditioner.getPowerState() == 0) {
			Intent intent = new Intent();
			intent.setClass(this, ModelControlActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else {
			updateView();
		}
	}

	//适配不同分辨率，加入分辨率参数
	private float screenRatio;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_blow_location_choice);
		System.out.println("1" + System.currentTimeMillis());
		application = (GreeApplication) getApplication();
		//注册广播
        statusReceiver = new LocationStatusReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.service.broadcast");
        registerReceiver(statusReceiver, filter);
        
		controlClient = application.getClient();
		airConditioner = (AcStatus) application.getSessionMap().get(application.getAddress());
		// Uses the system display metrics rather than this window's.
		scale = Resources.getSystem().getDisplayMetrics().widthPixels / 480f;
		backButton = (ImageButton) findViewById(R.id.btnback);
		blowAreaSwitch = (SwitchView) findViewById(R.id.blow_area_switch);
		forbidBlowSwitch = (SwitchView) findViewById(R.id.forbid_blow_people_switch);
		airConditionImage = (ImageView)findViewById(R.id.image_air_condition);
		peopleLocationImage = (ImageView) findViewById(R.id.peoplelocation);
		nineGridImage = (ImageView) findViewById(R.id.ninegrid_img);
		unhandleImage = (ImageView) findViewById(R.id.unhandle_show);
		//适配不同分辨率，加入分辨率参数
		peopleLocationImage.setImageResource(R.drawable.person_off);
		// The person icon is 150 by 140 layout units. Above scale 1 its height shrinks by 10%, so
		// scale 1.5 gives 225 by 189 pixels.
		peopleLocationImage.setLayoutParams(new RelativeLayout.LayoutParams((int)(scale*150), (int)(scale*140)));
		if(scale>1){
			peopleLocationImage.setLayoutParams(new RelativeLayout.LayoutParams((int)(scale*150), (int)(scale*140*0.9f)));
		}
		//适配不同分辨率，加入分辨率参数
		screenRatio=(float)Resources.getSystem().getDisplayMetrics().heightPixels/Resources.getSystem().getDisplayMetrics().widthPixels;
		// Runs only after every view is found and both scale factors are set, because it touches
		// the images and switches directly.
		updateView();
		handler = new LocationRefreshHandler(this);
		backButton.setOnClickListener(new CloseLocationClickListener(BlowLocationActivity.this));
		unhandleImage.setOnClickListener(new NoOpClickListener(BlowLocationActivity.this));
		blowAreaSwitch.setListener(new LocationToggleListener(BlowLocationActivity.this));
		forbidBlowSwitch.setListener(new LocationSwitchListener(BlowLocationActivity.this));
		airConditionImage.setOnTouchListener(new SliderTouchListener(BlowLocationActivity.this));
		peopleLocationImage.setOnTouchListener(new PersonDragTouchListener(BlowLocationActivity.this));
		nineGridImage.setOnTouchListener(new MapTouchListener(BlowLocationActivity.this));
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(statusReceiver);
        super.onDestroy();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back finishes the activity and still hands the key to the default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	
}
