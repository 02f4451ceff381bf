/*
 * Shows the device's on-timer and off-timer rows, each with a switch, a time of day and a weekday
 * set, read from the AcStatus stored in the application's session map under the current address.
 * onCreate registers a broadcast receiver, loads both rows through refreshOpenTimer and
 * refreshCloseTimer, and attaches listener objects that are given this activity. Times are minutes
 * since midnight shown as HH:MM. Weekday sets are binary strings where, after left-padding to 8
 * characters, character 0 is Sunday down to character 6 for Monday. onActivityResult copies the
 * period and time chosen on the edit screen back into the fields.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talveren.contact.GreeApplication;
import com.talveren.device.AcStatus;
import com.talveren.g_life.R;
import com.talveren.net.TcpClient;
import com.talveren.widget.SwitchView;

import java.util.Calendar;

public class BespeakActivity extends Activity {
	
    private LinearLayout timerOpenLayout;
    private LinearLayout timerCloseLayout;
 
    private ImageView backButton;
    
    private SwitchView timerOpenSwitch;
    private SwitchView timerCloseSwitch;

    private TextView timerOpenTime;
    private TextView timerOpenPeriod;
    
    private TextView timerCloseTime;
    private TextView timerClosePeriod;
    /**
     * Minutes since midnight for each timer, taken from the device in the refresh methods or from
     * the edit screen's result.
     */
    int openMinutes;
    int closeMinutes;
    

    /**
     * Weekday bit strings for each timer, in the layout that describeWeekdays reads.
     */
    String openPeriod;
    String closePeriod;
   
    String[] weekNames;
    private Calendar calendar;

    
    AcStatus device;
	GreeApplication app;
	Handler handler;
	TcpClient controlClient;
	/**
	 * Cleared on every onResume and set true only through enableBack.
	 */
	boolean backEnabled = false;
	private BespeakReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_bespeak);
        /**
         * 使此Activity可以接收广播。
         */
		receiver = new BespeakReceiver(this);
		// The receiver listens for the com.service.broadcast action and is unregistered in
		// onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.service.broadcast");
		registerReceiver(receiver, filter);

        app = (GreeApplication) this.getApplication();
		controlClient = app.getClient();
		// Both refresh methods read this object straight away below, so an entry must exist for
		// the current address.
		device = (AcStatus) app.getSessionMap().get(app.getAddress());
       
        calendar = Calendar.getInstance();       

        timerOpenLayout = (LinearLayout)findViewById(R.id.timer_open_layout);
        timerOpenSwitch = (SwitchView)findViewById(R.id.timer_open_swith_btn);
        timerOpenTime = (TextView)findViewById(R.id.timer_open_time);
        timerOpenPeriod = (TextView)findViewById(R.id.timer_open_period);
        
        
        timerCloseLayout  =(LinearLayout)findViewById(R.id.timer_close_layout);
        timerCloseSwitch = (SwitchView)findViewById(R.id.timer_close_swith_btn);
        timerCloseTime = (TextView)findViewById(R.id.timer_close_time);
        timerClosePeriod =(TextView)findViewById(R.id.timer_close_period);
        
        backButton = (ImageView)findViewById(R.id.btn_bespeak_back);
        
        // Index 0 is Sunday through 6 for Saturday, matching Calendar.DAY_OF_WEEK minus one.
        weekNames = new String[]{getResources().getString(R.string.sunday),getResources().getString(R.string.monday),getResources().getString(R.string.tuesday),getResources().getString(R.string.wednesday),getResources().getString(R.string.thursday),getResources().getString(R.string.friday),getResources().getString(R.string.saturday)};
        
        refreshOpenTimer();
        refreshCloseTimer();
        
        timerCloseLayout.setOnClickListener(new CloseBespeakListener(this));
        timerOpenLayout.setOnClickListener(new OpenBespeakListener(this));
        timerOpenSwitch.setListener(new OpenModeSwitchListener(this));
        timerCloseSwitch.setListener(new CloseModeSwitchListener(this));
        backButton.setOnClickListener(new BespeakBackListener(this));
        
        handler = new WeakActivityHandler(this);
        
    }
    
    final void refreshOpenTimer() {
    	// The switch is on only when the open-timer value equals 0x20 exactly; any other value
    	// shows it off.
    	if(device.getOpenTimer() != 0x20) {
    		timerOpenSwitch.setOn(false);
    	} else {
    		timerOpenSwitch.setOn(true);
    	}
    	// A zero weekday mask falls back to a set holding only today.
    	if(device.getOpenWeekdays() ==0) {
    		openPeriod = currentWeekdayBits();
    	} else {
    		openPeriod =Integer.toBinaryString(device.getOpenWeekdays());
    	}
		timerOpenTime.setText(formatMinutes(device.getOpenTime()));
		timerOpenPeriod.setText(getResources().getString(R.string.week)+describeWeekdays(openPeriod));
		openMinutes = device.getOpenTime();
		
    }
 
    final void refreshCloseTimer() {
		// Same pattern as the open row, but the close switch is on only for the value 0x10.
		if(device.getCloseTimer() != 0x10) {
			timerCloseSwitch.setOn(false);
			
		} else {
			timerCloseSwitch.setOn(true);
		}
		if(device.getCloseWeekdays() == 0) {
			closePeriod = currentWeekdayBits();
		} else {
			closePeriod = Integer.toBinaryString(device.getCloseWeekdays());
		}
		timerCloseTime.setText(formatMinutes(device.getCloseTime()));
		timerClosePeriod.setText(getResources().getString(R.string.week)+describeWeekdays(closePeriod));
		closeMinutes = device.getCloseTime();
    	
    }

    /**
     * Reloads both rows from the current device object.
     */
    static void refreshTimers(BespeakActivity activity) {
    	activity.refreshOpenTimer();
    	activity.refreshCloseTimer();
    }

    /**
     * 开、关定时都未开启时置为0，否则置为8
     */
    static void updateTimerMode(BespeakActivity activity) {
    	if (activity.device.getCloseTimer() != 0x10 && activity.device.getOpenTimer() != 0x20) {
    		activity.device.setDelay(0);
    	} else {
    		activity.device.setDelay(8);
    	}
    }

    static void enableBack(BespeakActivity activity) {
    	activity.backEnabled = true;
    }

	/**
	 * Returns 1 for Monday through 7 for Sunday: DAY_OF_WEEK is 1 for Sunday, which becomes 8 and
	 * then 7. It uses the calendar captured in onCreate, so it gives the day the screen was
	 * opened.
	 */
	final public int dayOfWeekIndex() {
		int curWeekday = calendar.get(Calendar.DAY_OF_WEEK);
		// 星期日为1，转为7
		if (curWeekday == 1) {
			curWeekday = 8;
		}
		return curWeekday - 1;
	}

    
    /*
     * 标多少分后执行定时
     */
    static public int currentMinutes() {
    	// Reads a new Calendar on each call, so it gives the current time; e.g. 14:05 gives 5 +
    	// 14*60 = 845.
    	Calendar calendar = Calendar.getInstance();
    	int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
    	int minute = calendar.get(Calendar.MINUTE);
    	return minute + hourOfDay*60;
    }
    
    static public int minutesUntil(int minutes) {
		int now = currentMinutes();
		// For targets in 0..1439 the result is 1 to 1440. A target equal to now counts a full day,
		// and a target earlier than now wraps to tomorrow, e.g. target 480 at now 845 gives 480 +
		// 1440 - 845 = 1075.
		int distance = (minutes - now == 0) ? 24 * 60 : ((minutes - now > 0) ? minutes - now : minutes + 24
				* 60 - now);
		return distance;
    }
    
    /**
     * 以String类型拼接成分形式
     * @param minutes
     * @return
     */
	private static String formatMinutes(int minutes) {
		// Hours are not wrapped, so 845 gives 14:05 and 1500 gives 25:00.
		int hour = minutes / 60;
		String hourStr = (hour < 10) ? "0" + String.valueOf(hour) : String
				.valueOf(hour);
		int rest = minutes % 60;
		String res = hourStr
				+ ":"
				+ ((rest < 10) ? "0" + String.valueOf(rest) : String
						.valueOf(rest));
		return res;
	}
    
	/**
	 * Builds the same HH:MM text as formatMinutes.
	 */
	private static String formatMinutesAlt(int minutes) {
		int hour = minutes / 60;
		String hourStr = (hour < 10) ? "0" + String.valueOf(hour) : String
				.valueOf(hour);
		int rest = minutes % 60;
		String res = hourStr
				+ ":"
				+ ((rest < 10) ? "0" + String.valueOf(rest) : String
						.valueOf(rest));
		return res;
	}
    

    private String describeWeekdays(String period) {
		if (period == null) {
			System.out.println("空值");
		}
		/**
		 * 将period补够8位
		 */
		if (period.length() < 8) {
			// Left-padding to 8 characters makes character i stand for bit 7 - i, so mask 0x42,
			// string 1000010, becomes 01000010 and yields Monday then Saturday. Names follow
			// Monday-to-Sunday order, each followed by a backspace character, and character 7 (bit
			// 0) is never read.
			period = ("00000000".substring(0, "00000000".length()
					- period.length()) + period);
		}
    	char[] cs = period.toCharArray();
		String s = "";
		if (cs[6] == '1') {
			s += getResources().getString(R.string.monday_)+"\b";
		}
		if (cs[5] == '1') {
			s += getResources().getString(R.string.tuesday_)+"\b";
		}
		if (cs[4] == '1') {
			s += getResources().getString(R.string.wednesday_)+"\b";
		}
		if (cs[3] == '1') {
			s += getResources().getString(R.string.thursday_)+"\b";
		}
		if (cs[2] == '1') {
			s += getResources().getString(R.string.friday_)+"\b";
		}
		if (cs[1] == '1') {
			s += getResources().getString(R.string.saturday_)+"\b";
		}
		if (cs[0] == '1') {
			s += getResources().getString(R.string.sunday_)+"\b";
		}
		return s;
	}
    
    /**
     * 获取当前系统时间所属的日期displayValues
     * 
     * 
     * @return
     */
    private static String currentWeekdayBits() {
		/**
		 * 获取当前时间
		 */
		Calendar calendar = Calendar.getInstance();
		// Sunday becomes 7 and Monday to Saturday stay 1 to 6, so index 7 - weekDay puts Monday at
		// character 6 and Sunday at character 0, the layout describeWeekdays reads. On a Wednesday
		// the result is 00001000.
		int weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;// 星期有7天，从而星期从星期日开始为0～6
		/**
		 * 将星期日转为0-6中的7
		 */
		if (weekDay == 0) {
			weekDay = 7;
		}
		
		char[] period = "00000000".toCharArray();// 默认为每天都不定时
		period[7 - weekDay] = '1';// 赋值当前日期
		System.out.println(String.copyValueOf(period));
		return String.copyValueOf(period);
	}

    
   
    
    //label definer
    private static final int requestOpenTimer = 1;
    /**
     * Each request code is paired with a result code of the same value, 1 for the open timer and 0
     * for the close timer; onActivityResult needs both to match.
     */
    private static final int requestCloseTimer = 0;
    
    //dialog
    private static final int OpenTimerDialog = 1;
    private static final int closeTimerDialog = 0;

    
    //request back the days' abbr
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without data leaves both rows unchanged.
		if(data!=null){
			if (requestCode == requestCloseTimer && resultCode == closeTimerDialog) {
				closePeriod = data.getStringExtra("period");
				System.out.println("closeperiod" + closePeriod);
				timerClosePeriod
						.setText(getResources().getString(R.string.week)
								+ describeWeekdays(closePeriod));
				// A missing time extra gives 0, shown as 00:00.
				closeMinutes = data.getIntExtra("time", 0);
				timerCloseTime.setText(formatMinutesAlt(closeMinutes));
			}
			
			if (requestCode == requestOpenTimer && resultCode == OpenTimerDialog) {
				openPeriod = data.getStringExtra("period");
				System.out.println("openperiod" + openPeriod);
				timerOpenPeriod.setText(getResources().getString(R.string.week)
						+ describeWeekdays(openPeriod));
				openMinutes = data.getIntExtra("time", 0);
				timerOpenTime.setText(formatMinutesAlt(openMinutes));
			}
		}
		
	}
	
	@Override
	protected void onDestroy() {
		// Undoes the registerReceiver call made in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Cleared before BackExitTimer starts, so every resume starts a new 500 ms wait before
		// back works.
		backEnabled = false;
		new BackExitTimer(this).start();
	}


	
	
}
