/*
 * Shows and edits the humidifier settings of the device selected in the application's session map.
 * onCreate binds the views, registers a receiver for "com.service.broadcast" broadcasts and fills
 * the widgets from the device state through updateHumidState. Only after that does it attach
 * listener objects to the three switches, the back button and the seek bar. Those helper classes,
 * the receiver and the handler each get the activity itself and can reach its package-visible
 * fields such as humidBar, controlClient and currentDevice. playRainAnimation gives each of three
 * animations a HumidAddAnimationListener carrying its index and starts the first.
 */
package com.talveren.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.talveren.contact.GreeApplication;
import com.talveren.device.AcStatus;
import com.talveren.g_life.R;
import com.talveren.net.TcpClient;
import com.talveren.widget.SwitchView;

public class HumidAddActivity extends Activity {
	
	private ImageButton backButton;
	private SwitchView aptitudeSwitch;
	private SwitchView switchView; //总开关
    private SwitchView sequenceSwitch;
	SeekBar humidBar; //进度条
	ImageView humidImage; //雨滴图片标识
   
    int cachedProgress = 0x00;
    int rainIconIndex = 0;
    
    /**
     * Icons run from rain40 to rain70; playRainAnimation always starts on index 0.
     */
    int [] rainIcons = {R.drawable.rain40,R.drawable.rain50,R.drawable.rain60,R.drawable.rain70};
    
    private HumidAddReceiver receiver;
    /**
     * Order matters: 0 is fade_in, 1 fade_in_scale, 2 fade_out_scale, and playRainAnimation sets
     * durations and listener indices by these positions.
     */
    Animation[] animations;
    
    GreeApplication app;
    AcStatus currentDevice;
    Handler handler;
    TcpClient controlClient;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {    
        super.onCreate(savedInstanceState);  
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
        setContentView(R.layout.layout_humidadd);
        app = (GreeApplication) getApplication();
        // The receiver is registered here and unregistered in onDestroy, one pair per activity
        // instance.
        receiver = new HumidAddReceiver(this);
        
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.service.broadcast");
        
        registerReceiver(receiver, intentFilter);
        
        controlClient = app.getClient();
       
       
        backButton = (ImageButton)findViewById(R.id.btnback);
       
        switchView = (SwitchView) findViewById(R.id.switchview);
        
        aptitudeSwitch = (SwitchView) findViewById(R.id.aptitude);
        
        sequenceSwitch = (SwitchView) findViewById(R.id.sequence);
        
        humidBar = (SeekBar)findViewById(R.id.humiditybar);
        
        humidImage = (ImageView)findViewById(R.id.humidimage);
        
        animations = new Animation[] {
        		AnimationUtils.loadAnimation(this, R.anim.fade_in),
                AnimationUtils.loadAnimation(this, R.anim.fade_in_scale),
                AnimationUtils.loadAnimation(this, R.anim.fade_out_scale)
        };
   
        // Must run after every findViewById above, because it writes to all three switches,
        // humidBar and humidImage.
        updateHumidState();
        
        aptitudeSwitch.setListener(new HumidAddSwitchListener(HumidAddActivity.this));
        sequenceSwitch.setListener(new HumidAddFanListener(HumidAddActivity.this));
        switchView.setListener(new HumidAddTimerListener(HumidAddActivity.this));
        backButton.setOnClickListener(new HumidAddCloseClickListener(HumidAddActivity.this));
        humidBar.setOnSeekBarChangeListener(new HumidAddSeekBarListener(HumidAddActivity.this));
        
        // The handler field stays null until this last step of onCreate.
        handler = new HumidAddHandler(HumidAddActivity.this);
    };
    
	@Override
    protected void onDestroy() { 
        unregisterReceiver(receiver);// 取消注册广播接受者 
        super.onDestroy();  
    };
    
    /**
     * 返回事件设置
     */
    @Override 
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // finish() is requested, but the key event still passes to the superclass below.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * 更新加湿信息
     */
    public final void updateHumidState(){
    	// The device is looked up again on each call, so a refresh sees the latest session entry;
    	// a missing entry makes the next line throw NullPointerException.
    	currentDevice = (AcStatus)app.getSessionMap().get(app.getAddress());
        int humidVal = currentDevice.getCurrent().getHumidifyLevel();
        
        // A level matching no case leaves every widget as it was.
        switch(humidVal){
        	//关闭
        	case 0x00:
        		switchView.setOn(false);
            	aptitudeSwitch.setOn(false);
            	sequenceSwitch.setOn(false);
            	humidBar.setProgress(0);
            	// Removing the listener from any animation still on humidImage stops it from
            	// getting further callbacks once the shown state changes.
            	if(humidImage.getAnimation()!=null){
                	humidImage.getAnimation().setAnimationListener(null);
                }
            	humidImage.setImageResource(R.drawable.transparent);
				break;
				
        	// Main and sequence switches on, smart switch off, and a static rain70 icon with no
        	// animation.
        	case 0x10:
        		switchView.setOn(true);
            	aptitudeSwitch.setOn(false);
            	sequenceSwitch.setOn(true);
            	humidBar.setProgress(0);
            	if(humidImage.getAnimation()!=null){
                	humidImage.getAnimation().setAnimationListener(null);
                }
            	humidImage.setImageResource(R.drawable.rain70);
				break;
				
        	// Only this state plays the animated rain sequence instead of a fixed icon.
        	case 0x20:
        		switchView.setOn(true);
            	aptitudeSwitch.setOn(true);
            	sequenceSwitch.setOn(false);
            	humidBar.setProgress(0);
				playRainAnimation();
				break;
				
        	//加湿器档位
        	case 0x30:
        		switchView.setOn(true);
            	aptitudeSwitch.setOn(false);
            	sequenceSwitch.setOn(false);
            	humidBar.setFocusableInTouchMode(true);
            	humidBar.setProgress(0);
            	if(humidImage.getAnimation()!=null){
                	humidImage.getAnimation().setAnimationListener(null);
                }
            	humidImage.setImageResource(R.drawable.rain40);
				break;
        	case 0x40:
        		switchView.setOn(true);
            	aptitudeSwitch.setOn(false);
            	sequenceSwitch.setOn(false);
            	humidBar.setFocusableInTouchMode(true);
            	humidBar.setProgress(33);
            	if(humidImage.getAnimation()!=null){
                	humidImage.getAnimation().setAnimationListener(null);
                }
            	humidImage.setImageResource(R.drawable.rain50);
				break;
        	case 0x50:
        		switchView.setOn(true);
            	aptitudeSwitch.setOn(false);
            	sequenceSwitch.setOn(false);
            	humidBar.setProgress(66);
            	if(humidImage.getAnimation()!=null){
            		humidImage.getAnimation().setAnimationListener(null);
                }
            	humidImage.setImageResource(R.drawable.rain60);
				break;
        	case 0x60:
        		switchView.setOn(true);
            	aptitudeSwitch.setOn(false);
            	sequenceSwitch.setOn(false);
            	humidBar.setProgress(99);
            	if(humidImage.getAnimation()!=null){
                	humidImage.getAnimation().setAnimationListener(null);
                }
            	humidImage.setImageResource(R.drawable.rain70);
				break;
        }
    }
    
    /**
     * 执行淋雨动画
     */
    public final void playRainAnimation(){

    	// Both fade phases last 1500 ms, while index 1 has zero duration.
    	animations[0].setDuration(1500);
        animations[1].setDuration(0);
        animations[2].setDuration(1500);
            
        // Each call replaces the previous listeners with new ones holding indices 0, 1 and 2.
        animations[0].setAnimationListener(new HumidAddAnimationListener(HumidAddActivity.this,0));
        animations[1].setAnimationListener(new HumidAddAnimationListener(HumidAddActivity.this,1));
        animations[2].setAnimationListener(new HumidAddAnimationListener(HumidAddActivity.this,2));
        
        // The first icon is set before fade_in starts, so the fade acts on rain40.
        humidImage.setImageResource(rainIcons[0]);
        humidImage.startAnimation(animations[0]);
    }
    
    
}
