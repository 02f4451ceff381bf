/*
 * Sleep-curve screen. It turns the device's getRetries code into four switches, with at most one
 * shown on, and a chart. Built-in modes draw a curve from TemperatureSchedule; the custom mode
 * draws the device buffer. onCreate does this once with setData. refreshState repeats it with
 * setDataQuiet, but first returns to ModelControlActivity unless power is 128 and mode is 64 or
 * 16. convertBuffer and toDisplayTemps turn stored values into display temperatures for unit codes
 * 0 and 128.
 */
package com.talveren.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talveren.contact.GreeApplication;
import com.talveren.g_life.R;
import com.talveren.device.AcStatus;
import com.talveren.net.TcpClient;
import com.talveren.temperature.TemperatureSchedule;
import com.talveren.widget.AChart;
import com.talveren.widget.SwitchView;

import java.util.Arrays;
import java.util.Calendar;

/**
 * 睡眠曲线界面
 */
public class SleepCurverActivity extends Activity {
	private ImageButton backButton;
	SwitchView tradSleepSwitch, diySleepSwitch, expertSleepSwitch, siestaSleepSwitch;
	/* 当前设备 */
	AcStatus deviceState;
	/* APP */
	GreeApplication app;
	/* 控制器 */
	TcpClient controller;
	/* 状态消息句柄 */
	Handler handler;
	/* 绘图类 */
	AChart chart;

	TextView tempTypeText;
	/* 曲线生成类 */
	TemperatureSchedule curveCalculator;

	/**
	 * Holds the last curve built for the expert, traditional or siesta mode; off and custom leave
	 * it unchanged.
	 */
	int[] curveData;
	/* 广播接收者 */
	private SleepCurveUpdateReceiver receiver ;

	/**
	 * Minutes since midnight, from Calendar.HOUR_OF_DAY (0-23). 14:30 gives 14*60+30 = 870.
	 */
	public static int currentMinutes() {
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.HOUR_OF_DAY) * 60
				+ calendar.get(Calendar.MINUTE);
	}

	/* 按温度单位换算自定义曲线的数据 */
	static void convertBuffer(SleepCurverActivity activity) {
		int[] values = activity.deviceState.getBuffer();
		// Only the first entry is tested, so either every entry is converted or none is; a buffer
		// whose first entry is 15 or more is set back unchanged.
		if (values[0] < 15) {
			for (int index = 0; index < values.length; index++) {
				int value = values[index];
				int unit = activity.deviceState.getCurrent().getTemperatureUnit();
				if (unit == 0) {
					// For unit 0 the value is 16 plus the offset, capped at 30: 5 becomes 21 and
					// 20 becomes 30.
					value += 16;
					if (value > 30) {
						value = 30;
					}
				} else if (unit == 128) {
					// For unit 128: 0 gives 61; 1 to 3 give 62, 64, 66; 4 gives 68; 5 to 8 give 69
					// up to 75 by twos; 9 gives 77; 10 to 13 give 78 up to 84 by twos; anything
					// higher gives 86.
					if (value == 0) {
						value = 61;
					} else if (value <= 3) {
						value = value * 2 + 0 + 60;
					} else if (value == 4) {
						value = 68;
					} else if (value <= 8) {
						value = value * 2 + 0 + 59;
					} else if (value == 9) {
						value = 77;
					} else if (value <= 13) {
						value = value * 2 + 0 + 58;
					} else {
						value = 86;
					}
				} else {
					// Any unit other than 0 or 128 sets every entry to 30.
					value = 30;
				}
				values[index] = value;
			}
		}
		activity.deviceState.setBuffer(values);
	}

	/* 华氏单位时将摄氏温度换算为华氏温度 */
	static int[] toDisplayTemps(SleepCurverActivity activity, int[] temps) {
		int[] result = new int[temps.length];
		// For unit 128 each entry becomes temp*1.8+32 truncated to int; for example, 26 gives
		// 78.8, shown as 78.
		if (activity.deviceState.getCurrent().getTemperatureUnit() == 128) {
			for (int index = 0; index < temps.length; index++) {
				// 16 gives 60.8, which truncates to 60, so one is added to show 61; this matches
				// convertBuffer's 61 for offset 0.
				if (temps[index] == 16) {
					result[index] = (int) (temps[index] * 1.8F + 32.0F) + 1;
				} else {
					result[index] = (int) (temps[index] * 1.8F + 32.0F);
				}
			}
			return result;
		}
		// Other units get a copy of the input, so changing the result leaves temps untouched.
		result = Arrays.copyOf(temps, temps.length);
		return result;
	}

	/* 根据设备状态刷新界面 */
	static void refreshState(SleepCurverActivity activity) {
		// && binds tighter than ||, so the screen is left when power is not 128, or when the mode
		// is neither 64 nor 16.
		if (activity.deviceState.getPowerState() != 128
				|| activity.deviceState.getCurrent().getMode() != 64 && activity.deviceState.getCurrent().getMode() != 16) {
			Intent intent = new Intent();
			intent.setClass(activity, ModelControlActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
		}
		// Codes 2 and 8 both show the traditional switch and build the curve with code 2; an
		// unlisted code leaves the switches and chart as they were, even though finish() may
		// already have run above.
		switch (activity.deviceState.getRetries()) {
			case 0:// 关闭所有睡眠模式
				activity.tradSleepSwitch.setOn(false);
				activity.diySleepSwitch.setOn(false);
				activity.expertSleepSwitch.setOn(false);
				activity.siestaSleepSwitch.setOn(false);
				activity.chart.setDataQuiet(0, null, activity.deviceState.getIndex());
				break;
			case 1:// 开启专家
				activity.tradSleepSwitch.setOn(false);
				activity.diySleepSwitch.setOn(false);
				activity.expertSleepSwitch.setOn(true);
				activity.siestaSleepSwitch.setOn(false);
				// Built-in curves are rebuilt from the current mode and target temperature on
				// every refresh, so a changed set point redraws the curve.
				activity.curveData = activity.curveCalculator.buildSchedule(activity.deviceState.getCurrent().getMode(), 1,
						activity.deviceState.getCurrent().getTargetTemp());
				activity.chart.setDataQuiet(1, activity.curveData, activity.deviceState.getIndex());
				break;
			case 2:// 开启传统
				activity.tradSleepSwitch.setOn(true);
				activity.diySleepSwitch.setOn(false);
				activity.expertSleepSwitch.setOn(false);
				activity.siestaSleepSwitch.setOn(false);
				activity.curveData = activity.curveCalculator.buildSchedule(activity.deviceState.getCurrent().getMode(), 2,
						activity.deviceState.getCurrent().getTargetTemp());
				activity.chart.setDataQuiet(2, activity.curveData, activity.deviceState.getIndex());
				break;
			case 3:// 开启自定义
				activity.tradSleepSwitch.setOn(false);
				activity.diySleepSwitch.setOn(true);
				activity.expertSleepSwitch.setOn(false);
				activity.siestaSleepSwitch.setOn(false);
				// Custom mode charts the device buffer as it stands; convertBuffer is not called
				// here.
				activity.chart.setDataQuiet(3, activity.deviceState.getBuffer(), activity.deviceState.getIndex());
				break;
			case 8:// 开启传统
				activity.tradSleepSwitch.setOn(true);
				activity.diySleepSwitch.setOn(false);
				activity.expertSleepSwitch.setOn(false);
				activity.siestaSleepSwitch.setOn(false);
				activity.curveData = activity.curveCalculator.buildSchedule(activity.deviceState.getCurrent().getMode(), 2,
						activity.deviceState.getCurrent().getTargetTemp());
				activity.chart.setDataQuiet(2, activity.curveData, activity.deviceState.getIndex());
				break;
			case 128:// 开启稍睡
				activity.tradSleepSwitch.setOn(false);
				activity.diySleepSwitch.setOn(false);
				activity.expertSleepSwitch.setOn(false);
				activity.siestaSleepSwitch.setOn(true);
				activity.curveData = activity.curveCalculator.buildSchedule(activity.deviceState.getCurrent().getMode(), 128,
						activity.deviceState.getCurrent().getTargetTemp());
				activity.chart.setDataQuiet(128, activity.curveData, activity.deviceState.getIndex());
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_sleep);

		// 注册广播接收者
		receiver = new SleepCurveUpdateReceiver(SleepCurverActivity.this) ;
		IntentFilter filter = new IntentFilter() ;
		filter.addAction("com.service.broadcast") ;
		registerReceiver(receiver, filter) ;

		app = (GreeApplication) this.getApplication();
		controller = app.getClient();
		// The session map must hold a device for the current address; the unit, mode, target
		// temperature and sleep code below are all read from it.
		deviceState = (AcStatus) app.getSessionMap().get(app.getAddress());

		// The calculator keeps the unit read at creation; refreshState reuses it and never
		// rebuilds it.
		curveCalculator = new TemperatureSchedule(deviceState.getCurrent().getTemperatureUnit());
		tradSleepSwitch = (SwitchView) findViewById(R.id.trad_sleep_model_switch);
		diySleepSwitch = (SwitchView) findViewById(R.id.DIY_sleep_model_switch);
		expertSleepSwitch = (SwitchView) findViewById(R.id.expert_sleep_modle_switch);
		siestaSleepSwitch = (SwitchView) findViewById(R.id.siesta_sleep_model_switch);
		chart = (AChart) findViewById(R.id.achart);
		tempTypeText = (TextView) findViewById(R.id.sleepTempTypeTXT);
		// Unit 0 shows the uint01 label, and every other unit shows uint02.
		if(deviceState.getCurrent().getTemperatureUnit() == 0){
			tempTypeText.setText(R.string.uint01);
		}else{
			tempTypeText.setText(R.string.uint02);
		}

		// Unlike refreshState, this uses setData and has no power or mode check, and code 0 passes
		// index 0 instead of the device index.
		switch (deviceState.getRetries()) {
			case 0:// 关闭所有睡眠模式
				tradSleepSwitch.setOn(false);
				diySleepSwitch.setOn(false);
				expertSleepSwitch.setOn(false);
				siestaSleepSwitch.setOn(false);
				chart.setData(0, null, 0);
				break;
			case 1:// 开启专家
				tradSleepSwitch.setOn(false);
				diySleepSwitch.setOn(false);
				expertSleepSwitch.setOn(true);
				siestaSleepSwitch.setOn(false);
				curveData = curveCalculator.buildSchedule(deviceState.getCurrent().getMode(), 0x01,
						deviceState.getCurrent().getTargetTemp());
				chart.setData(1, curveData, deviceState.getIndex());
				break;
			case 2:// 开启传统
				tradSleepSwitch.setOn(true);
				diySleepSwitch.setOn(false);
				expertSleepSwitch.setOn(false);
				siestaSleepSwitch.setOn(false);
				curveData = curveCalculator.buildSchedule(deviceState.getCurrent().getMode(), 0x02,
						deviceState.getCurrent().getTargetTemp());
				chart.setData(2, curveData, deviceState.getIndex());
				break;
			case 3:// 开启自定义
				tradSleepSwitch.setOn(false);
				diySleepSwitch.setOn(true);
				expertSleepSwitch.setOn(false);
				siestaSleepSwitch.setOn(false);
				chart.setData(3, deviceState.getBuffer(), deviceState.getIndex());
				break;
			case 8:// 开启传统
				tradSleepSwitch.setOn(true);
				diySleepSwitch.setOn(false);
				expertSleepSwitch.setOn(false);
				siestaSleepSwitch.setOn(false);
				curveData = curveCalculator.buildSchedule(deviceState.getCurrent().getMode(), 2,
						deviceState.getCurrent().getTargetTemp());
				chart.setData(0x02, curveData, deviceState.getIndex());
				break;
			case 128:// 开启稍睡
				tradSleepSwitch.setOn(false);
				diySleepSwitch.setOn(false);
				expertSleepSwitch.setOn(false);
				siestaSleepSwitch.setOn(true);
				curveData = curveCalculator.buildSchedule(deviceState.getCurrent().getMode(), 0x80,
						deviceState.getCurrent().getTargetTemp());
				chart.setData(0x80, curveData, deviceState.getIndex());
				break;
		}

		// 曲线图点击监听
		chart.setListener(new CurveDataCallback(this));
		// 传统睡眠模式开关监听
		tradSleepSwitch.setListener(new TradSleepCallback(this));
		// DIY睡眠模式开关监听
		diySleepSwitch.setListener(new DiySleepCallback(this));
		// 专家睡眠模式开关监听
		expertSleepSwitch.setListener(new ExpertSleepCallback(this));
		// 稍睡模式开关监听
		siestaSleepSwitch.setListener(new SiestaSleepCallback(this));

		// 返回按钮
		backButton = (ImageButton) findViewById(R.id.goBack);
		backButton.setOnClickListener(new FinishSleepCurveClickListener(this));

		// The handler is created last, after every view and listener is in place.
		handler = new SleepCurveHandler(this);
	}

	@Override
	protected void onDestroy() {
		//注销广播接收者
		unregisterReceiver(receiver) ;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
