package com.talveren.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talveren.contact.GreeApplication;
import com.talveren.g_life.R;
import com.talveren.widget.CircleButton;
import com.talveren.widget.StatusBar;
import com.talveren.widget.SwitchButton;
import com.talveren.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Control screen for one air conditioner: mode, setpoint, fan speed and power. It edits the
 * setting object held by the application and passes it to controller after each mode click.
 */
public class ModelControlActivity extends Activity {

	Handler uiHandler;
	Handler timerHandler;

	com.talveren.a.d blowModelView;
	com.talveren.a.e coolModelView;
	com.talveren.a.f dehumidifyModelView;
	com.talveren.a.h hotModelView;
	com.talveren.a.c autoModelView;
	ImageView fanView; // 风扇旋转图片
	StatusBar statusBar = null;
	GreeApplication app;
	com.talveren.b.b airConditionerSetting;
	RotateAnimation fanAnimation;
	List temperatureList;
	Toast toast;
	boolean wheelExpanded = false;
	com.talveren.d.b controller;
	boolean paused = false;
	// 设置显示页面控件
	private LinearLayout setLayout;
	private LinearLayout previousLayout;
	// 功能选择控件
	private LinearLayout functionLayout;
	private LinearLayout belowLayout;
	// 高级设置控件
	private LinearLayout advancedLayout;
	// 五个模式按钮
	private Button hotButton;
	private Button coolButton;
	private Button dehumidifyButton;
	private Button autoButton;
	private Button blowButton;
	LinearLayout menuLayout;
	LinearLayout modelLayout;
	CircleButton switchButton;
	TextView modelText;
	private ImageButton btnBack;
	WheelView temperaturePicker;
	TextView windSpeed;
	TextView windSpeed1;
	ImageView autoImage;
	RelativeLayout temperatureLayout;

	// 温度控制图片
	private ImageView tem_num1;
	private ImageView tem_num2;
	private ImageView tem_point;
	ImageView degree;
	RelativeLayout animationLayout;

	ImageView fanni;
	Button menuSet;
	Button menuPrevious;
	Button menuFunction;
	Button menuBlow;
	Button menuAdvance;
	TextView roomname;
	// 菜单区控件
	ImageView menu;
	// 开关关闭时显示的文字
	TextView unhandled;
	// 数字图片资源文件引用
	private int[] numImg = { R.drawable.img_0, R.drawable.img_1, R.drawable.img_2, R.drawable.img_3,
			R.drawable.img_4, R.drawable.img_5, R.drawable.img_6, R.drawable.img_7, R.drawable.img_8, R.drawable.img_9 };
	/**
	 * Mode code at the last sync. a(View) resets h and i and moves the picker only when the active
	 * mode's g() differs from this.
	 */
	int lastModel;
	boolean initialized = false;
	// 广播接收
	private eg statusReceiver;
	double targetTemperature = 0;
	com.talveren.widget.j statusAdapter = null;

	static void access$2400(ModelControlActivity activity) {
		activity.initialized = true;
	}

	/**
	 * Maps a raw value onto one of four codes: 0 and 1 pass through, 16 and 17 both become 16, and
	 * anything else (e.g. 5 or -1) becomes 17.
	 */
	static int access$3100(int value) {
		int result;
		switch (value) {
		case 0:
			result = 0;
			break;
		case 1:
			result = 1;
			break;
		case 16:
		case 17:
			result = 16;
			break;
		default:
			result = 17;
			break;
		}
		return result;
	}

	/**
	 * 温度数组在摄氏与华氏之间换算
	 */
	static int[] access$4400(ModelControlActivity activity, int[] temperatures) {
		// Unit code 0 sends every entry through the 128 branch of b(), which is Fahrenheit to
		// Celsius; any other code uses branch 0. Example for code 0: 68 becomes 20.
		int[] converted = new int[temperatures.length];
		if (activity.airConditionerSetting.B().d() == 0) {
			for (int i = 0; i < temperatures.length; i++) {
				converted[i] = (int) b(temperatures[i], 128);
			}
			return converted;
		}
		for (int i = 0; i < temperatures.length; i++) {
			converted[i] = (int) b(temperatures[i], 0);
		}
		return converted;
	}

	/**
	 * 风速显示
	 */
	final void a() {
		// The super-strong flag overrides the speed code. Speed codes 0 to 5 map to text; any
		// other code leaves the string empty, so both labels are cleared.
		String windspeed = "";
		// 判断超强风属性是否为1，如果是则显示超强
		if (1 == airConditionerSetting.B().a()) {
			Log.e("KANG", "yun行到此~~~~~~~~~~~~~~~~~~~~~~~");
			windspeed = getResources().getString(R.string.superstrong);
			windSpeed1.setText(windspeed);
			windSpeed.setText(windspeed);
			Log.e("KANG", "16超强" + airConditionerSetting.B().a());
		} else {
			switch (airConditionerSetting.B().f()) {
			case 0:
				windspeed = getResources().getString(R.string.wind_speed_auto);
				break;
			case 1:
				windspeed = getResources().getString(R.string.wind_speed_low);
				break;
			case 2:
				windspeed = getResources().getString(R.string.wind_speed_mlow);
				break;
			case 3:
				windspeed = getResources().getString(R.string.wind_speed_mid);
				break;
			case 4:
				windspeed = getResources().getString(R.string.wind_speed_mhigh);
				break;
			case 5:
				windspeed = getResources().getString(R.string.wind_speed_high);
				break;
			}
			windSpeed1.setText(windspeed);
			windSpeed.setText(windspeed);
		}
	}

	/**
	 * 重新设置temperature
	 * 
	 * @param model_old
	 * @param model_new
	 */
	private void a(com.talveren.b.a model_old, com.talveren.b.a model_new) {
		// 判断摄氏，华氏模式
		if (model_new.d() != model_old.d()) {
			// Runs only when the units differ. The new mode's setpoint is converted out of its own
			// unit before e() overwrites that unit with the old mode's, because b() reads
			// model_new.d(). The picker list is then rebuilt for the old unit, so the shown unit
			// carries over across mode switches.
			model_new.a(b(model_new.e(), model_new.d()));
			model_new.e(model_old.d());
			b(model_old.d());
		}
	}

	/**
	 * Converts a setpoint out of the given unit. 0 means Celsius in, whole Fahrenheit out; 128 is
	 * the reverse; any other code returns 0. Results are truncated, not rounded.
	 */
	static double b(double model_require_temperature, int currentTemPra) {
		double temPra = 0;
		// 1.8F is slightly below 1.8, so 20 gives 67.99… and truncates to 67. The +1 for 16, 20,
		// 25 and 30 lands them on 61, 68, 77 and 86.
		if (currentTemPra == 0) {
			if ((model_require_temperature == 16) || (model_require_temperature == 20)
					|| (model_require_temperature == 25) || (model_require_temperature == 30)) {
				temPra = (int) (model_require_temperature * 1.8F + 32) + 1;
			} else {
				temPra = (int) (model_require_temperature * 1.8F + 32);
			}
		} else if (currentTemPra == 128) {
			// Here 31 is subtracted, so 68 gives 20 and 61 gives 16. 67, 76 and 85 divide to just
			// over 20, 25 and 30, and the -1 brings them to 19, 24 and 29.
			if ((model_require_temperature == 67) || (model_require_temperature == 76) || (model_require_temperature == 85)) {
				temPra = (int) ((model_require_temperature - 31) / 1.8F - 1);
			} else {
				temPra = (int) ((model_require_temperature - 31) / 1.8F);
			}
		}
		return temPra;

	}

	/**
	 * 菜单键处理：菜单区隐藏时收起温度和风速选择控件，否则延时处理菜单区
	 */
	final void b() {
		// Menu key. When the menu is hidden, this folds the picker and speed selector back to the
		// static display. Otherwise it sends 0x221, and the dj step runs 200 ms later on a Timer
		// thread, not the UI thread.
		if (menuLayout.getVisibility() == View.GONE) {
			// 当温度选择控件显示时，隐藏温度控件
			if (temperaturePicker.getVisibility() == View.VISIBLE) {
				temperaturePicker.setVisibility(View.GONE);
				wheelExpanded = false;
				a(airConditionerSetting.B().e(), wheelExpanded);
			}
			// 隐藏风速选择控件，显示风速界面动画和风速文字
			switchButton.setVisibility(View.GONE);
			if (fanni.getVisibility() == View.GONE) {
				fanni.setVisibility(View.VISIBLE);
				fanni.setAnimation(fanAnimation);
				windSpeed1.setVisibility(View.VISIBLE);
			}
			fanView.clearAnimation();
			fanView.setVisibility(View.INVISIBLE);
			windSpeed.setVisibility(View.INVISIBLE);

			modelLayout.setVisibility(View.INVISIBLE);
			modelText.setVisibility(View.VISIBLE);
			uiHandler.sendEmptyMessage(0x123);

		} else {
			uiHandler.sendEmptyMessage(0x221);
			new Timer().schedule(new dj(this), 200);
		}
	}

	/**
	 * 摄氏度华氏度转变
	 * 
	 * @param type
	 */
	final void b(int type) {
		// Rebuilds the picker entries in place. Unit 0 gives 29 strings from "16.0" to "30.0" in
		// 0.5 steps; any other unit gives 26 strings from "61.0" to "86.0". A setpoint that is off
		// these steps is not found by the indexOf lookups.
		temperatureList.clear();
		float temp = 0;
		if (type == 0) {
			degree.setImageResource(R.drawable.degree);

			temp = (float) 16.0;
			for (int j = 0; j < 29; j++) {
				temperatureList.add(String.valueOf(temp));
				temp += 0.5;
			}
		} else {
			degree.setImageResource(R.drawable.degree_click);
			temp = (float) 61.0;
			for (int j = 0; j < 26; j++) {
				temperatureList.add(String.valueOf(temp));
				temp += 1;
			}
		}
	}

	/**
	 * 收起菜单区和温度选择控件
	 */
	final void c() {
		// Folds the menu and the picker without touching the fan views. The dk step runs 200 ms
		// later on a Timer thread.
		if (menuLayout.getVisibility() == View.VISIBLE) {
			uiHandler.sendEmptyMessage(0x221);
			new Timer().schedule(new dk(this), 200);
		}
		if (temperaturePicker.getVisibility() == View.VISIBLE) {
			temperaturePicker.setVisibility(View.GONE);
			wheelExpanded = false;
			a(airConditionerSetting.B().e(), wheelExpanded);
		}
	}

	/**
	 * 收起菜单区、温度和风速选择控件，显示模式文字
	 */
	final void d() {
		// Like c(), but it also resets the fan speed area and brings back the mode text.
		if (menuLayout.getVisibility() == View.VISIBLE) {
			uiHandler.sendEmptyMessage(0x221);
			new Timer().schedule(new dl(this), 200);
		}
		if (temperaturePicker.getVisibility() == View.VISIBLE) {
			temperaturePicker.setVisibility(View.GONE);
			wheelExpanded = false;
			a(airConditionerSetting.B().e(), wheelExpanded);
		}
		switchButton.setVisibility(View.GONE);
		if (fanni.getVisibility() == View.GONE) {
			fanni.setVisibility(View.VISIBLE);
			fanni.setAnimation(fanAnimation);
			windSpeed1.setVisibility(View.VISIBLE);
		}
		fanView.clearAnimation();
		fanView.setVisibility(View.INVISIBLE);
		windSpeed.setVisibility(View.INVISIBLE);
		modelLayout.setVisibility(View.INVISIBLE);
		modelText.setVisibility(View.VISIBLE);

	}

	/**
	 * Splits the setpoint into tens and units digit images: 25.5 gives 2, 5 and the .5 image; 86
	 * gives 8 and 6. numImg has ten entries, so temp must lie from 0 to under 100. The flag only
	 * decides whether the picker is visible.
	 */
	public final void a(double temp, boolean wheelDisplayed) {
		int t1 = (int) temp / 10;
		int t2 = (int) (temp - (t1 * 10));
		if (!wheelDisplayed) {
			temperaturePicker.setVisibility(View.GONE);
			tem_num1.setImageResource(numImg[t1]);
			tem_num2.setImageResource(numImg[t2]);
			if (temp % 1 != 0) {
				tem_point.setVisibility(View.VISIBLE);
				tem_point.setImageResource(R.drawable.point5);
			} else {
				tem_point.setVisibility(View.GONE);
			}
		} else {
			temperaturePicker.setVisibility(View.VISIBLE);
			tem_num1.setImageResource(numImg[t1]);
			tem_num2.setImageResource(numImg[t2]);
			if (temp % 1 != 0) {
				tem_point.setVisibility(View.VISIBLE);
				tem_point.setImageResource(R.drawable.point5);
			} else {
				tem_point.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 五个模式点击切换效果动画效果
	 * 
	 * @param v
	 */
	public final void a(View v) {
		// Each mode button replaces the animation view and converts that mode's stored setpoint
		// into the shown unit, then makes it the active mode. The conversion has to come first,
		// because it compares against the outgoing mode B().
		switch (v.getId()) {
		case R.id.hot_btn_model:
			c();
			animationLayout.removeAllViews();
			hotModelView = new com.talveren.a.h(this);
			animationLayout.addView(hotModelView);
			temperatureLayout.setVisibility(View.VISIBLE);
			a(airConditionerSetting.B(), airConditionerSetting.D());
			airConditionerSetting.a(airConditionerSetting.D());
			airConditionerSetting.J(0);
			airConditionerSetting.H(128);
			d();
			autoImage.setVisibility(View.INVISIBLE);
			break;
		case R.id.cool_btn_model:
			c();
			animationLayout.removeAllViews();
			coolModelView = new com.talveren.a.e(this);
			animationLayout.addView(coolModelView);
			temperatureLayout.setVisibility(View.VISIBLE);
			a(airConditionerSetting.B(), airConditionerSetting.C());
			airConditionerSetting.a(airConditionerSetting.C());
			d();
			autoImage.setVisibility(View.INVISIBLE);
			break;
		case R.id.dehumidify_model_btn:
			c();
			animationLayout.removeAllViews();
			dehumidifyModelView = new com.talveren.a.f(this);
			animationLayout.addView(dehumidifyModelView);
			temperatureLayout.setVisibility(View.VISIBLE);
			// Dehumidify clears h on its own settings before they become active.
			airConditionerSetting.E().h(0);
			a(airConditionerSetting.B(), airConditionerSetting.E());
			airConditionerSetting.a(airConditionerSetting.E());
			d();
			autoImage.setVisibility(View.INVISIBLE);
			break;
		case R.id.blow_btn_model:
			c();
			animationLayout.removeAllViews();
			blowModelView = new com.talveren.a.d(this);
			animationLayout.addView(blowModelView);
			temperatureLayout.setVisibility(View.VISIBLE);
			a(airConditionerSetting.B(), airConditionerSetting.F());
			airConditionerSetting.a(airConditionerSetting.F());
			d();
			autoImage.setVisibility(View.INVISIBLE);
			break;
		case R.id.auto_model_btn:
			c();
			animationLayout.removeAllViews();
			autoModelView = new com.talveren.a.c(this);
			animationLayout.addView(autoModelView);
			// Auto mode hides the setpoint digits and shows the auto image instead.
			temperatureLayout.setVisibility(View.GONE);
			a(airConditionerSetting.B(), airConditionerSetting.G());
			airConditionerSetting.a(airConditionerSetting.G());
			d();
			autoImage.setVisibility(View.VISIBLE);
			break;
		}
		// Only a real mode change resets h and i and moves the picker. indexOf gives -1 when the
		// setpoint string is not in the list. The setting still goes to controller on every click,
		// even for the same mode.
		if (lastModel != airConditionerSetting.B().g()) {
			airConditionerSetting.h(0);
			airConditionerSetting.i(0);
			lastModel = airConditionerSetting.B().g();
			temperaturePicker.a(temperatureList.indexOf(String.valueOf(airConditionerSetting.B().e())));
			a(airConditionerSetting.B().e(), wheelExpanded);
		}
		controller.a(airConditionerSetting);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		System.out.println("attachedtowindow");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.layout_modelcontrol);
		roomname = (TextView) findViewById(R.id.roomnameview);
		temperatureLayout = (RelativeLayout) findViewById(R.id.layout_temperature);
		modelLayout = (LinearLayout) findViewById(R.id.model_linearlayout);
		btnBack = (ImageButton) findViewById(R.id.btnback);
		windSpeed1 = (TextView) findViewById(R.id.windspeed_textView01);
		windSpeed = (TextView) findViewById(R.id.windspeed_textView02);
		switchButton = (CircleButton) findViewById(R.id.windspeedbutton);
		fanView = (ImageView) findViewById(R.id.fanview);
		fanni = (ImageView) findViewById(R.id.fan_noclick);
		animationLayout = (RelativeLayout) findViewById(R.id.animationlayout);
		modelText = (TextView) findViewById(R.id.model_view);
		powerSwitch = (SwitchButton) findViewById(R.id.modelcontrol_switchbutton);
		temperaturePicker = (WheelView) findViewById(R.id.temperaturepick);
		temperaturePicker.a(new em(this, this));
		hotButton = (Button) findViewById(R.id.hot_btn_model);
		coolButton = (Button) findViewById(R.id.cool_btn_model);
		dehumidifyButton = (Button) findViewById(R.id.dehumidify_model_btn);
		autoButton = (Button) findViewById(R.id.auto_model_btn);
		blowButton = (Button) findViewById(R.id.blow_btn_model);
		unhandled = (TextView) this.findViewById(R.id.unhandle);
		menu = (ImageView) this.findViewById(R.id.btn_menu);
		// 底部菜单控制控件
		menuLayout = (LinearLayout) this.findViewById(R.id.layout_menu);
		setLayout = (LinearLayout) this.findViewById(R.id.layout_set);
		previousLayout = (LinearLayout) this.findViewById(R.id.layout_previous);
		functionLayout = (LinearLayout) this.findViewById(R.id.layout_function);
		belowLayout = (LinearLayout) this.findViewById(R.id.layout_below);
		advancedLayout = (LinearLayout) this.findViewById(R.id.layout_advanced);
		menuSet = (Button) this.findViewById(R.id.menu_set);
		menuPrevious = (Button) this.findViewById(R.id.menu_previous);
		menuFunction = (Button) this.findViewById(R.id.menu_function);
		menuAdvance = (Button) this.findViewById(R.id.menu_advance);
		menuBlow = (Button) this.findViewById(R.id.menu_blow);

		// 菜单区五个模块的点击事件
		setLayout.setOnClickListener(new ef(this));
		previousLayout.setOnClickListener(new ef(this));
		functionLayout.setOnClickListener(new ef(this));
		belowLayout.setOnClickListener(new ef(this));
		advancedLayout.setOnClickListener(new ef(this));
		// 菜单按钮触摸事件
		menuSet.setOnTouchListener(new ei(this));
		menuPrevious.setOnTouchListener(new ei(this));
		menuFunction.setOnTouchListener(new ei(this));
		menuAdvance.setOnTouchListener(new ei(this));
		menuBlow.setOnTouchListener(new ei(this));
		// 模式选择按钮触摸事件
		hotButton.setOnTouchListener(new ej(this));
		coolButton.setOnTouchListener(new ej(this));
		dehumidifyButton.setOnTouchListener(new ej(this));
		autoButton.setOnTouchListener(new ej(this));
		blowButton.setOnTouchListener(new ej(this));

		tem_num1 = (ImageView) findViewById(R.id.tem_num1);
		tem_num2 = (ImageView) findViewById(R.id.tem_num2);
		tem_point = (ImageView) findViewById(R.id.tem_point5);
		degree = (ImageView) findViewById(R.id.tem_degree);
		// 温度数字点击事件
		tem_num1.setOnClickListener(new ek(this));
		tem_num2.setOnClickListener(new ek(this));
		tem_point.setOnClickListener(new ek(this));
		degree.setOnClickListener(new ek(this));
		
		degree.setOnLongClickListener(new eh(this));

		switchButton.setVisibility(View.GONE);
		autoImage = (ImageView) this.findViewById(R.id.autoImg);
		statusBar = (StatusBar) this.findViewById(R.id.status_bar);
		statusBar.setOnTouchListener(new dn(this));

		app = (GreeApplication) getApplication();

		// 动态注册广播接收者
		statusReceiver = new eg(this);
		IntentFilter _intentFilter = new IntentFilter();
		_intentFilter.addAction("com.service.broadcast");
		// Paired with unregisterReceiver in onDestroy, so broadcasts arrive only while this
		// activity instance exists.
		this.registerReceiver(statusReceiver, _intentFilter);

		autoModelView = new com.talveren.a.c(this);
		blowModelView = new com.talveren.a.d(this);
		coolModelView = new com.talveren.a.e(this);
		dehumidifyModelView = new com.talveren.a.f(this);
		hotModelView = new com.talveren.a.h(this);

		controller = app.a();
		airConditionerSetting = (com.talveren.b.b) app.c().get(app.d());
		// 7200 degrees over 20000 ms is one turn per second. A repeat count of -1 is
		// Animation.INFINITE, so the fan spins until its animation is cleared.
		fanAnimation = new RotateAnimation(0, 7200, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		fanAnimation.setDuration(20000);
		fanAnimation.setFillAfter(true);
		fanAnimation.setRepeatCount(-1);
		fanAnimation.setRepeatMode(RotateAnimation.RESTART);
		fanAnimation.setInterpolator(new LinearInterpolator());
		fanni.setAnimation(fanAnimation);
		a();
		// The list must exist before b() fills it and before the picker index lookup below.
		temperatureList = new ArrayList();
		b(airConditionerSetting.B().d());
		findViewById(R.id.frameLayout1).setOnClickListener(new du(this));
		powerSwitch.a(new dv(this));
		btnBack.setOnClickListener(new dw(this));
		fanView.setOnClickListener(new dx(this));
		fanni.setOnClickListener(new dz(this));
		switchButton.a(new eb(this));
		modelText.setOnClickListener(new ec(this));
		unhandled.setOnClickListener(new de(this));
		menu.setOnClickListener(new dg(this));
		temperaturePicker.a();
		temperaturePicker.a(new dh(this));
		temperaturePicker.a(new di(this));
		roomname.setText(airConditionerSetting.X());

		// Baseline for the mode-change check in a(View).
		lastModel = airConditionerSetting.B().g();

		powerSwitch.a(airConditionerSetting.W());
		// A power value of 0 is shown as off: the placeholder text replaces the status bar, and
		// menuAdvance and menuBlow get their off images.
		if (airConditionerSetting.W() == 0) {
			unhandled.setVisibility(View.VISIBLE);
			statusBar.setVisibility(View.GONE);

			menuAdvance.setBackgroundResource(R.drawable.advanced_off);
			menuBlow.setBackgroundResource(R.drawable.swept_off);
		} else {
			unhandled.setVisibility(View.GONE);
			statusBar.setVisibility(View.VISIBLE);

			menuAdvance.setBackgroundResource(R.drawable.advance_selector);
			menuBlow.setBackgroundResource(R.drawable.blow_selector);
		}
		temperaturePicker.a(temperatureList.indexOf(String.valueOf(airConditionerSetting.B().e())));
		a();
		// 超强时风速按钮设为16
		if (airConditionerSetting.B().a() == 1) {
			switchButton.a(16);

		} else {
			switchButton.a(airConditionerSetting.B().f());
		}

		Animation menuAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_anim);
		Animation menuAnimation1 = AnimationUtils.loadAnimation(this, R.anim.menu_anim1);
		menuAnimation.setFillAfter(true);
		menuAnimation1.setFillAfter(true);
		int phoneY = Resources.getSystem().getDisplayMetrics().heightPixels;
		System.out.println("屏幕高度" + phoneY);
		System.out.println("" + menuLayout.getY());
		uiHandler = new ee(this);
		// The setpoint digits start from the active mode's value with the picker collapsed.
		targetTemperature = airConditionerSetting.B().e();
		a(targetTemperature, wheelExpanded);
		timerHandler = new dd(this);
		statusAdapter = new com.talveren.widget.j(this, airConditionerSetting);
		statusBar.setAdapter(statusAdapter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(statusReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and the event still reaches super. Menu runs b() before
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			b();
		}
		return super.onKeyDown(keyCode, event);
	}

	SwitchButton powerSwitch;

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onResume runs right after this and sets the menu icon again from menuLayout, so this
		// value does not hold on its own.
		menu.setVisibility(View.VISIBLE);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Renames the default room name to "Bedroom" only under the English language resource. It
		// writes the new name into the setting as well as the label.
		if ("English".equals(getResources().getString(R.string.language)) && "卧室".equals(airConditionerSetting.X())) {
			airConditionerSetting.e("Bedroom");
			roomname.setText(airConditionerSetting.X());
		}
		// Cleared on every resume before dm starts; access$2400 sets it back to true.
		initialized = false;
		new dm(this).start();
		if (menuLayout.getVisibility() == View.GONE) {
			menu.setVisibility(View.VISIBLE);
		} else {
			menu.setVisibility(View.INVISIBLE);
		}
		// Mode codes: 16 is cool, 48 blow, 64 hot, 32 dehumidify and 0 auto. Views for these codes
		// are queued with post and added later on the UI thread. Any other code falls back to the
		// hot display, added at once.
		switch (airConditionerSetting.B().g()) {
		case 16:

			animationLayout.removeAllViews();
			modelText.setText(R.string.cool_model);
			temperatureLayout.setVisibility(View.VISIBLE);
			autoImage.setVisibility(View.INVISIBLE);
			animationLayout.post(new dq(this));

			break;
		case 48:
			animationLayout.removeAllViews();
			modelText.setText(R.string.model_blow);
			autoImage.setVisibility(View.INVISIBLE);
			temperatureLayout.setVisibility(View.VISIBLE);
			animationLayout.post(new ds(this));

			break;
		case 64:
			animationLayout.removeAllViews();
			modelText.setText(R.string.model_hot);
			autoImage.setVisibility(View.INVISIBLE);
			temperatureLayout.setVisibility(View.VISIBLE);
			animationLayout.post(new dt(this));

			break;
		case 32:
			animationLayout.removeAllViews();
			modelText.setText(R.string.model_dehumidify);
			autoImage.setVisibility(View.INVISIBLE);
			temperatureLayout.setVisibility(View.VISIBLE);
			animationLayout.post(new dr(this));

			break;
		case 0:
			animationLayout.removeAllViews();
			modelText.setText(R.string.model_auto);
			temperatureLayout.setVisibility(View.GONE);
			autoImage.setVisibility(View.VISIBLE);
			animationLayout.post(new dp(this));

			break;
		default:
			animationLayout.removeAllViews();
			modelText.setText(R.string.model_hot);
			autoImage.setVisibility(View.INVISIBLE);
			temperatureLayout.setVisibility(View.VISIBLE);
			hotModelView = new com.talveren.a.h(this);
			animationLayout.addView(hotModelView);
			break;
		}
	}
}
