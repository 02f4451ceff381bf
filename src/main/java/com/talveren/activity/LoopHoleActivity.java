/*
 * Shows and toggles the air-valve state of the device selected in the application's session map,
 * using a master switch and two selectable rows (inspiration and exhaust), each with a check
 * image. onCreate registers a receiver for "com.service.broadcast", reads the device, and maps
 * getAirValve onto the switch and check images. It then creates the handler and attaches the click
 * and switch listeners. The static updateLoopHoleState applies the same mapping to any given
 * activity, fetching the device again first. It needs only an activity reference, and the helper
 * classes also receive the activity and use its package-visible fields.
 */
package com.talveren.activity;

import android.app.Activity;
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
import com.talveren.device.AcStatus;
import com.talveren.g_life.R;
import com.talveren.net.TcpClient;
import com.talveren.widget.SwitchView;

public class LoopHoleActivity extends Activity{
	
	GreeApplication app;
	AcStatus currentDevice;
	Handler handler;
	TcpClient controlClient;
	
	private RelativeLayout inspirationLayout;
	private RelativeLayout exhaustLayout;
	/**
	 * After any recognised valve state at most one of these is VISIBLE, and neither when the valve
	 * is off.
	 */
	ImageView inspirationSelect;
	ImageView exhaustSelect;
	SwitchView loopholeSwitch;
	
	private ImageButton backButton;
	private LoopHoleReceiver receiver;
	
	/**
	 * 刷新气隙开关及模式显示
	 */
	static void updateLoopHoleState(LoopHoleActivity activity){
		// The device is fetched again so the update reflects the session map at call time, not the
		// copy taken in onCreate.
		activity.currentDevice = (AcStatus)activity.app.getSessionMap().get(activity.app.getAddress());
		// Values other than 0x00, 0x10 and 0x20 leave the switch and check images unchanged.
		switch(activity.currentDevice.getAirValve()){
			case 0x00: //气隙关
				activity.loopholeSwitch.setOn(false);
				activity.inspirationSelect.setVisibility(View.GONE);
				activity.exhaustSelect.setVisibility(View.GONE);
				break;
			case 0x10: //气隙开-吸气
				activity.loopholeSwitch.setOn(true);
				activity.inspirationSelect.setVisibility(View.VISIBLE);
				activity.exhaustSelect.setVisibility(View.GONE);
				break;
			case 0x20: //气隙开-排气
				activity.loopholeSwitch.setOn(true);
				activity.inspirationSelect.setVisibility(View.GONE);
				activity.exhaustSelect.setVisibility(View.VISIBLE);
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState); 
		
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.layout_loophole);
		
		// Registered before the views are bound, and released in onDestroy.
		receiver = new LoopHoleReceiver(LoopHoleActivity.this);
		
		IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.service.broadcast");
        
        registerReceiver(receiver, intentFilter);
		
		app = (GreeApplication) getApplication();
		controlClient = app.getClient();
		
		// Fetched once for the initial display below; later refreshes go through
		// updateLoopHoleState.
		currentDevice = (AcStatus)app.getSessionMap().get(app.getAddress());
        
        inspirationSelect = (ImageView)findViewById(R.id.loophole_inspiration_select);
        exhaustSelect = (ImageView)findViewById(R.id.loophole_exhaust_select);
        
        inspirationLayout = (RelativeLayout)findViewById(R.id.inspirationlayout);
        exhaustLayout = (RelativeLayout)findViewById(R.id.exhaustlayout);
        
        loopholeSwitch = (SwitchView)findViewById(R.id.loophole_switch);
        backButton = (ImageButton)findViewById(R.id.btnback);
        
        //检测打开气隙功能及模式
        switch(currentDevice.getAirValve()){
        	case 0x00: //气隙关
        		loopholeSwitch.setOn(false);
        		inspirationSelect.setVisibility(View.GONE);
                exhaustSelect.setVisibility(View.GONE);
				break;
        	case 0x10: //气隙开-吸气
        		loopholeSwitch.setOn(true);
        		inspirationSelect.setVisibility(View.VISIBLE);
                exhaustSelect.setVisibility(View.GONE);
				break;
        	case 0x20: //气隙开-排气
        		loopholeSwitch.setOn(true);
        		inspirationSelect.setVisibility(View.GONE);
                exhaustSelect.setVisibility(View.VISIBLE);
				break;
        }
        
        // The handler exists before any listener is attached, so listener code started by the user
        // never sees a null handler.
        handler = new LoopHoleHandler(LoopHoleActivity.this);
        
        backButton.setOnClickListener(new LoopHoleCloseClickListener(LoopHoleActivity.this));
        inspirationLayout.setOnClickListener(new LoopHoleInspirationClickListener(LoopHoleActivity.this));
        exhaustLayout.setOnClickListener(new LoopHoleExhaustClickListener(LoopHoleActivity.this));
        loopholeSwitch.setListener(new LoopHoleSwitchListener(LoopHoleActivity.this));
	};
	
	@Override
    protected void onDestroy() { 
        // Balances the registerReceiver call in onCreate.
        unregisterReceiver(receiver);// 取消注册广播接受者 
        super.onDestroy();  
    };
    
	/**
     * 返回事件设置
     */
    @Override 
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // finish() is requested, and the event is still passed to the superclass.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
