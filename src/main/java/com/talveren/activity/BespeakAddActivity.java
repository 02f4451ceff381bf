/*
 * Edits one timer with an hour wheel and a minute wheel. The caller supplies the extras time
 * (minutes since midnight), period (a weekday bit string) and type; onCreate sets the wheels and
 * labels from them. onActivityResult replaces period when a weekday choice comes back. The wheel
 * positions are read back through selectedMinutes, and the saved flag stays false until markSaved
 * sets it.
 */
package com.talveren.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talveren.contact.GreeApplication;
import com.talveren.device.AcStatus;
import com.talveren.g_life.R;
import com.talveren.net.TcpClient;
import com.talveren.pickview.NumericWheelAdapter;
import com.talveren.pickview.PickView;

import java.util.Calendar;

public class BespeakAddActivity extends Activity {
	
	private PickView hourPicker;
	private PickView minutePicker;
	private TextView saveButton;
	private TextView typeText;
	private TextView periodText;
	private ImageView backButton; 
	private RelativeLayout periodLayout;
	private GreeApplication app;
	AcStatus device;
	TcpClient controlClient;
	private BespeakAddReceiver receiver;
    private Calendar calendar;
    Intent intent;
    boolean saved = false;
    
    String period;
    String type;
    /**
     * 将传递过来的time按照时间和分的格式显示
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_bespeak_add);
        app = (GreeApplication)this.getApplication();
		controlClient = app.getClient();
		device = (AcStatus) app.getSessionMap().get(app.getAddress());
		/**
		 * Broadcast
		 */
	
		receiver = new BespeakAddReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.service.broadcast");
		registerReceiver(receiver, filter);
		
		calendar = Calendar.getInstance();
		hourPicker = (PickView)findViewById(R.id.hours_pick);
		minutePicker = (PickView)findViewById(R.id.minutes_pick);
		periodLayout = (RelativeLayout)findViewById(R.id.timeperiodlayout);
		
		hourPicker.enableCyclic();
		minutePicker.enableCyclic();
		
		typeText = (TextView) findViewById(R.id.timer_type);
		periodText = (TextView) findViewById(R.id.timer_period);
		saveButton = (TextView) findViewById(R.id.saveView);
		backButton = (ImageView)findViewById(R.id.btn_bsadd_back);
		
		intent = getIntent();// 从前一个Activity获得它携带的数据。
		// A missing time extra gives 0, which puts both wheels at index 0.
		int time = intent.getIntExtra("time", 0);
		period = intent.getStringExtra("period");
		
		// Both adapters start at 0, so a wheel index equals its value, which selectedMinutes
		// relies on.
		hourPicker.setAdapter(new NumericWheelAdapter(0, 23)); 
		minutePicker.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        
		type = intent.getStringExtra("type");
		
		// For time 845 the hour wheel goes to 14 and the minute wheel to 5; the time < 60 branch
		// gives the same 0 that time/60 would. A type other than open or close leaves the wheels
		// and both labels untouched.
		if("close".equals(type)==true) {
			hourPicker.setCurrentItem(time < 60 ? 0 : time/60);
			minutePicker.setCurrentItem(time%60);
			typeText.setText(getResources().getString(R.string.time_close)); 
			periodText.setText(describeWeekdays(period));
		}
		if("open".equals(type)==true) {
			hourPicker.setCurrentItem(time < 60 ? 0 : time/60);
			minutePicker.setCurrentItem(time%60);	
			periodText.setText(describeWeekdays(period));		
			typeText.setText(getResources().getString(R.string.time_open));
		}
		
		
		periodLayout.setOnClickListener(new PeriodPickerListener(this));
		
		backButton.setOnClickListener(new AddFinishListener(this));
		saveButton.setOnClickListener(new SaveBespeakListener(this));
		
    }
    
    /**
     * 拼接重复
     * @param period
     * @return
     */
	private String describeWeekdays(String period) {
		/**
		 * 将period补够8位
		 */
		if (period.length() < 8) {
			// Same decoding as in BespeakActivity, where character i is bit 7 - i and Monday comes
			// first, but here the text starts with the week label and period must not be null.
			period = ("00000000".substring(0, "00000000".length()
					- period.length()) + period);
		}
    	char[] cs = period.toCharArray();
		String s = getResources().getString(R.string.week);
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

	static void markSaved(BespeakAddActivity activity) {
		activity.saved = true;
	}
	
	final public int selectedMinutes() {
    	// The hour index times 60 plus the minute index, e.g. hour index 7 and minute index 30
    	// give 450.
    	int hour =hourPicker.getCurrentIndex() *60;
    	int minutes =minutePicker.getCurrentIndex();
    	System.out.println("hour"+hour);
    	System.out.println("minutes"+minutes);
        return hour+minutes;
	}
    
	final public int dayOfWeekIndex() {
		// Returns 1 for Monday through 7 for Sunday, using the calendar taken in onCreate.
		int curWeekday = calendar.get(Calendar.DAY_OF_WEEK);
		// 减一是为了适应device的0-6与系统的1-7，星期日为1
		if (curWeekday == 1) {
			curWeekday = 8;
		}
		return curWeekday - 1;
	}
    
    final public int currentMinutes() {
		// Uses the calendar taken in onCreate, so this is the time the screen opened, not the time
		// of the call.
		int curHour = calendar.get(Calendar.HOUR_OF_DAY);
		int curMinute = calendar.get(Calendar.MINUTE);

		return curHour * 60 + curMinute;
	}
    
	final public int minutesUntil() {
		int now = currentMinutes();
		int target = selectedMinutes();
		// Minutes from that time to the chosen one, 1 to 1440 for wheel values; equal times count
		// a full day, e.g. chosen 450 at 845 gives 450 + 1440 - 845 = 1045.
		int distance = (target - now == 0) ? 24 * 60 : ((target - now > 0) ? target - now : target + 24
				* 60 - now);
		return distance;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}

		// A result is accepted only when its result code equals the request code.
		if (requestCode == resultCode) {
			period = data.getStringExtra("period");
			periodText.setText(describeWeekdays(period));
		} 
	}
	
	@Override
	protected void onDestroy() {
		// Undoes the registerReceiver call in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
