/*
 * Drives the air conditioner control screen. It shows the active mode's animation, setpoint digits
 * and fan speed, and it sends the device status to the network client after each mode button
 * click. onCreate() takes the shared device status from the application's session map by the
 * current address, builds the temperature list for that status's unit, and attaches listener
 * objects that call back into the methods here. A mode click carries the shown temperature unit
 * into the chosen mode's settings before making that mode current, and the hide helpers fold the
 * menu, picker and speed selector through messages and delayed tasks on uiHandler. onResume()
 * redraws the mode text and animation from the current mode code.
 */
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

public class ModelControlActivity extends Activity {

	/**
	 * Assigned near the end of onCreate() as a PanelAnimationHandler. toggleMenu(), hideWheel()
	 * and hideWindSpeedPanel() send it message codes and post their delayed hide tasks to it.
	 */
	Handler uiHandler;
	Handler refreshHandler;

	/**
	 * One animation view per mode. onCreate() builds all five, and each mode click replaces the
	 * matching field with a new instance before adding it to animationLayout.
	 */
	com.talveren.animation.MapleLeafView blowAnimView;
	com.talveren.animation.SnowView coolAnimView;
	com.talveren.animation.DehumidifyView dehumidifyAnimView;
	com.talveren.animation.SunAnimView hotAnimView;
	com.talveren.animation.BrightDotView autoAnimView;
	ImageView fanView; // 风扇旋转图片
	StatusBar statusBar = null;
	GreeApplication app;
	/**
	 * Shared device status taken from the application's session map under the current address. It
	 * holds one settings object per mode plus the current one, and every mode click sends the
	 * whole object through controller.
	 */
	com.talveren.device.AcStatus airConditionerSetting;
	RotateAnimation fanAnimation;
	/**
	 * Raw list of temperature strings such as "16.0" or "61.0", refilled by loadTemperatureList().
	 * Picker positions are found with indexOf on the string form of the target temperature, so
	 * entries and lookups must share that text format.
	 */
	List temperatureList;
	Toast toast;
	/**
	 * True while the temperature picker is shown. It is passed to showTemperature() so that the
	 * digits redraw with the picker in the matching visibility.
	 */
	boolean wheelExpanded = false;
	/**
	 * Network client from the application; sendData() receives airConditionerSetting after each
	 * mode click.
	 */
	com.talveren.net.TcpClient controller;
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
	/**
	 * Speed selector. onCreate() sets it GONE, and toggleMenu() and hideWindSpeedPanel() set it
	 * GONE again when folding the speed area.
	 */
	CircleButton windSpeedButton;
	TextView modelText;
	private ImageButton btnBack;
	/**
	 * Picker over temperatureList. showTemperature() shows it only when its flag argument is true.
	 */
	WheelView temperatureWheel;
	TextView windSpeedText2;
	TextView windSpeedText1;
	ImageView autoImage;
	RelativeLayout temperatureLayout;

	// 温度控制图片
	private ImageView tem_num1;
	private ImageView tem_num2;
	private ImageView tem_point;
	ImageView degreeImage;
	RelativeLayout animationLayout;

	ImageView fanStillImage;
	Button menuSetButton;
	Button menuPreviousButton;
	Button menuFunctionButton;
	Button menuBlowButton;
	Button menuAdvanceButton;
	TextView roomNameView;
	// 菜单区控件
	ImageView menuButtonImage;
	// 开关关闭时显示的文字
	TextView unhandledText;
	// 数字图片资源文件引用
	private int[] numImg = { R.drawable.img_0, R.drawable.img_1, R.drawable.img_2, R.drawable.img_3,
			R.drawable.img_4, R.drawable.img_5, R.drawable.img_6, R.drawable.img_7, R.drawable.img_8, R.drawable.img_9 };
	/**
	 * Mode code at the last sync. onModelClick(View) resets length and retries and moves the picker
	 * only when the active mode's getMode() differs from this.
	 */
	int lastModel;
	boolean initialized = false;
	// 广播接收
	private ServiceBroadcastReceiver statusReceiver;
	/**
	 * Set once in onCreate() to the current target temperature, right before the first digit draw.
	 */
	double targetTemperature = 0;
	com.talveren.widget.StatusAdapter statusAdapter = null;

	final void resume() {
		initialized = true;
	}

	/**
	 * Maps a raw speed value to a button level. 0 and 1 pass through, 16 and 17 both give 16, and
	 * every other value gives 17; for example, 3 returns 17.
	 */
	static int toFanLevel(int value) {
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
	final int[] rebuildBuffer(int[] temperatures) {
		// Unit code 0 sends every entry through the 128 branch of convertTemperature(), which is Fahrenheit to
		// Celsius; any other code uses branch 0. Example for code 0: 68 becomes 20.
		int[] converted = new int[temperatures.length];
		// Each converted value is truncated to an int, and a new array is returned, so the input
		// array is left unchanged.
		if (airConditionerSetting.getCurrent().getTemperatureUnit() == 0) {
			for (int i = 0; i < temperatures.length; i++) {
				converted[i] = (int) convertTemperature(temperatures[i], 128);
			}
			return converted;
		}
		for (int i = 0; i < temperatures.length; i++) {
			converted[i] = (int) convertTemperature(temperatures[i], 0);
		}
		return converted;
	}

	/**
	 * 风速显示
	 */
	final void updateWindSpeedText() {
		String windspeed = "";
		// 判断超强风属性是否为1，如果是则显示超强
		if (1 == airConditionerSetting.getCurrent().getSuperStrong()) {
			Log.e("KANG", "yun行到此~~~~~~~~~~~~~~~~~~~~~~~");
			windspeed = getResources().getString(R.string.superstrong);
			windSpeedText1.setText(windspeed);
			windSpeedText2.setText(windspeed);
			Log.e("KANG", "16超强" + airConditionerSetting.getCurrent().getSuperStrong());
		} else {
			// Speed codes outside 0 to 5 match no case, so both texts are set to the empty string.
			switch (airConditionerSetting.getCurrent().getSpeed()) {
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
			// Both texts always get the same label, so either one can be the visible speed text
			// after a fold.
			windSpeedText1.setText(windspeed);
			windSpeedText2.setText(windspeed);
		}
	}

	/**
	 * 重新设置temperature
	 * 
	 * @param model_old
	 * @param model_new
	 */
	private void carryTemperatureUnit(com.talveren.device.AcSetting model_old, com.talveren.device.AcSetting model_new) {
		// 判断摄氏，华氏模式
		if (model_new.getTemperatureUnit() != model_old.getTemperatureUnit()) {
			// Runs only when the units differ. The new mode's setpoint is converted out of its own
			// unit before setTemperatureUnit() overwrites that unit with the old mode's, because convertTemperature() reads
			// model_new.getTemperatureUnit(). The picker list is then rebuilt for the old unit, so the shown unit
			// carries over across mode switches.
			model_new.setTargetTemp(convertTemperature(model_new.getTargetTemp(), model_new.getTemperatureUnit()));
			model_new.setTemperatureUnit(model_old.getTemperatureUnit());
			loadTemperatureList(model_old.getTemperatureUnit());
		}
	}

	/**
	 * Converts a setpoint out of the unit named by the code. Code 0 converts Celsius to
	 * Fahrenheit, code 128 converts Fahrenheit to Celsius, and any other code returns 0. Results
	 * are truncated to whole degrees, and the listed input values get a one-degree adjustment.
	 */
	static double convertTemperature(double model_require_temperature, int currentTemPra) {
		double temPra = 0;
		if (currentTemPra == 0) {
			if ((model_require_temperature == 16) || (model_require_temperature == 20)
					|| (model_require_temperature == 25) || (model_require_temperature == 30)) {
				// Worked example: 20 times the float 1.8F is just under 36, so the sum is just
				// under 68 and truncates to 67; the +1 then gives 68. In the same way, 16, 25 and
				// 30 give 61, 77 and 86.
				temPra = (int) (model_require_temperature * 1.8F + 32) + 1;
			} else {
				temPra = (int) (model_require_temperature * 1.8F + 32);
			}
		} else if (currentTemPra == 128) {
			if ((model_require_temperature == 67) || (model_require_temperature == 76) || (model_require_temperature == 85)) {
				// Worked example: 76 gives 45 / 1.8F, just over 25, and less 1 that truncates to
				// 24. A value that is not listed, such as 77, gives 46 / 1.8F, about 25.6, which
				// truncates to 25.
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
	final void toggleMenu() {
		// Menu key. When the menu is hidden, this folds the picker and speed selector back to the
		// static display. Otherwise it sends 0x221, and the HideMenuTask step is posted to uiHandler
		// 200 ms later.
		if (menuLayout.getVisibility() == View.GONE) {
			// 当温度选择控件显示时，隐藏温度控件
			if (temperatureWheel.getVisibility() == View.VISIBLE) {
				temperatureWheel.setVisibility(View.GONE);
				wheelExpanded = false;
				showTemperature(airConditionerSetting.getCurrent().getTargetTemp(), wheelExpanded);
			}
			// 隐藏风速选择控件，显示风速界面动画和风速文字
			windSpeedButton.setVisibility(View.GONE);
			// The still fan's rotation is set only when that fan was hidden, so an already turning
			// still fan keeps its animation.
			if (fanStillImage.getVisibility() == View.GONE) {
				fanStillImage.setVisibility(View.VISIBLE);
				fanStillImage.setAnimation(fanAnimation);
				windSpeedText1.setVisibility(View.VISIBLE);
			}
			// The tappable fan is stopped and hidden, which leaves the still fan and
			// windSpeedText1 as the speed display.
			fanView.clearAnimation();
			fanView.setVisibility(View.INVISIBLE);
			windSpeedText2.setVisibility(View.INVISIBLE);

			modelLayout.setVisibility(View.INVISIBLE);
			modelText.setVisibility(View.VISIBLE);
			uiHandler.sendEmptyMessage(0x123);

		} else {
			uiHandler.sendEmptyMessage(0x221);
			uiHandler.postDelayed(new HideMenuTask(this), 200);
		}
	}

	/**
	 * 摄氏度华氏度转变
	 * 
	 * @param type
	 */
	final void loadTemperatureList(int type) {
		// Clearing first means the picker's entries are replaced rather than appended to.
		temperatureList.clear();
		float temp = 0;
		// Any type other than 0 gets the Fahrenheit list. For Celsius there are 29 entries from
		// 16.0 in steps of 0.5, ending at 16 + 28 × 0.5 = 30.0. Because each float is turned into
		// text, the entries read "16.0", "16.5" and so on.
		if (type == 0) {
			degreeImage.setImageResource(R.drawable.degree);

			temp = (float) 16.0;
			for (int j = 0; j < 29; j++) {
				temperatureList.add(String.valueOf(temp));
				temp += 0.5;
			}
		} else {
			degreeImage.setImageResource(R.drawable.degree_click);
			temp = (float) 61.0;
			// For Fahrenheit there are 26 entries in whole degrees, from 61.0 up to 86.0.
			for (int j = 0; j < 26; j++) {
				temperatureList.add(String.valueOf(temp));
				temp += 1;
			}
		}
	}

	/**
	 * 收起菜单区和温度选择控件
	 */
	final void hideWheel() {
		// Folds the menu and the picker without touching the fan views. The HideWheelTask step is posted to
		// uiHandler 200 ms later.
		if (menuLayout.getVisibility() == View.VISIBLE) {
			uiHandler.sendEmptyMessage(0x221);
			uiHandler.postDelayed(new HideWheelTask(this), 200);
		}
		// The picker fold runs whether or not the menu was shown, and it redraws the digits for
		// the current mode's target.
		if (temperatureWheel.getVisibility() == View.VISIBLE) {
			temperatureWheel.setVisibility(View.GONE);
			wheelExpanded = false;
			showTemperature(airConditionerSetting.getCurrent().getTargetTemp(), wheelExpanded);
		}
	}

	/**
	 * 收起菜单区、温度和风速选择控件，显示模式文字
	 */
	final void hideWindSpeedPanel() {
		// Like hideWheel(), but it also resets the fan speed area and brings back the mode text.
		if (menuLayout.getVisibility() == View.VISIBLE) {
			uiHandler.sendEmptyMessage(0x221);
			uiHandler.postDelayed(new HideFanTask(this), 200);
		}
		if (temperatureWheel.getVisibility() == View.VISIBLE) {
			temperatureWheel.setVisibility(View.GONE);
			wheelExpanded = false;
			showTemperature(airConditionerSetting.getCurrent().getTargetTemp(), wheelExpanded);
		}
		windSpeedButton.setVisibility(View.GONE);
		if (fanStillImage.getVisibility() == View.GONE) {
			fanStillImage.setVisibility(View.VISIBLE);
			fanStillImage.setAnimation(fanAnimation);
			windSpeedText1.setVisibility(View.VISIBLE);
		}
		// The tappable fan is stopped and hidden, so the still fan with windSpeedText1 is the
		// speed display again.
		fanView.clearAnimation();
		fanView.setVisibility(View.INVISIBLE);
		windSpeedText2.setVisibility(View.INVISIBLE);
		modelLayout.setVisibility(View.INVISIBLE);
		modelText.setVisibility(View.VISIBLE);

	}

	/**
	 * Splits the value into a tens digit and a ones digit for the digit images, and shows the
	 * half-degree image when there is a fractional part. The cast binds to temp before the
	 * division, so t1 comes from integer division. Example: 25.5 gives t1 = 2 and t2 = (int) 5.5 =
	 * 5, and shows point5; 86 gives 8 and 6 with no point. The two branches differ only in the
	 * picker's visibility.
	 */
	public final void showTemperature(double temp, boolean wheelDisplayed) {
		int t1 = (int) temp / 10;
		int t2 = (int) (temp - (t1 * 10));
		if (!wheelDisplayed) {
			temperatureWheel.setVisibility(View.GONE);
			tem_num1.setImageResource(numImg[t1]);
			tem_num2.setImageResource(numImg[t2]);
			if (temp % 1 != 0) {
				tem_point.setVisibility(View.VISIBLE);
				tem_point.setImageResource(R.drawable.point5);
			} else {
				tem_point.setVisibility(View.GONE);
			}
		} else {
			temperatureWheel.setVisibility(View.VISIBLE);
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
	public final void onModelClick(View v) {
		// Each mode button replaces the animation view and converts that mode's stored setpoint
		// into the shown unit, then makes it the active mode. The conversion has to come first,
		// because it compares against the outgoing mode getCurrent().
		switch (v.getId()) {
		case R.id.hot_btn_model:
			hideWheel();
			animationLayout.removeAllViews();
			hotAnimView = new com.talveren.animation.SunAnimView(this);
			animationLayout.addView(hotAnimView);
			temperatureLayout.setVisibility(View.VISIBLE);
			carryTemperatureUnit(airConditionerSetting.getCurrent(), airConditionerSetting.getHeatState());
			airConditionerSetting.setCurrent(airConditionerSetting.getHeatState());
			// Only the heat button changes fields on the shared status itself: it clears assist
			// heat off and sets auto assist heat to 128.
			airConditionerSetting.setAssistHeatOff(0);
			airConditionerSetting.setAutoAssistHeat(128);
			hideWindSpeedPanel();
			autoImage.setVisibility(View.INVISIBLE);
			break;
		case R.id.cool_btn_model:
			hideWheel();
			animationLayout.removeAllViews();
			coolAnimView = new com.talveren.animation.SnowView(this);
			animationLayout.addView(coolAnimView);
			temperatureLayout.setVisibility(View.VISIBLE);
			carryTemperatureUnit(airConditionerSetting.getCurrent(), airConditionerSetting.getCoolState());
			airConditionerSetting.setCurrent(airConditionerSetting.getCoolState());
			hideWindSpeedPanel();
			autoImage.setVisibility(View.INVISIBLE);
			break;
		case R.id.dehumidify_model_btn:
			hideWheel();
			animationLayout.removeAllViews();
			dehumidifyAnimView = new com.talveren.animation.DehumidifyView(this);
			animationLayout.addView(dehumidifyAnimView);
			temperatureLayout.setVisibility(View.VISIBLE);
			// Dehumidify clears sleep on its own settings before they become active.
			airConditionerSetting.getDryState().setSleep(0);
			carryTemperatureUnit(airConditionerSetting.getCurrent(), airConditionerSetting.getDryState());
			airConditionerSetting.setCurrent(airConditionerSetting.getDryState());
			hideWindSpeedPanel();
			autoImage.setVisibility(View.INVISIBLE);
			break;
		case R.id.blow_btn_model:
			hideWheel();
			animationLayout.removeAllViews();
			blowAnimView = new com.talveren.animation.MapleLeafView(this);
			animationLayout.addView(blowAnimView);
			temperatureLayout.setVisibility(View.VISIBLE);
			carryTemperatureUnit(airConditionerSetting.getCurrent(), airConditionerSetting.getFanState());
			airConditionerSetting.setCurrent(airConditionerSetting.getFanState());
			hideWindSpeedPanel();
			autoImage.setVisibility(View.INVISIBLE);
			break;
		case R.id.auto_model_btn:
			hideWheel();
			animationLayout.removeAllViews();
			autoAnimView = new com.talveren.animation.BrightDotView(this);
			animationLayout.addView(autoAnimView);
			// Auto hides the setpoint digits and shows autoImage in their place.
			temperatureLayout.setVisibility(View.GONE);
			carryTemperatureUnit(airConditionerSetting.getCurrent(), airConditionerSetting.getAutoState());
			airConditionerSetting.setCurrent(airConditionerSetting.getAutoState());
			hideWindSpeedPanel();
			autoImage.setVisibility(View.VISIBLE);
			break;
		}
		// Only a real mode change resets length and retries and moves the picker. indexOf gives -1 when the
		// setpoint string is not in the list. The setting still goes to controller on every click,
		// even for the same mode.
		if (lastModel != airConditionerSetting.getCurrent().getMode()) {
			airConditionerSetting.setLength(0);
			airConditionerSetting.setRetries(0);
			lastModel = airConditionerSetting.getCurrent().getMode();
			temperatureWheel.setCurrentItem(temperatureList.indexOf(String.valueOf(airConditionerSetting.getCurrent().getTargetTemp())));
			// The digits must be redrawn here, because hideWheel() drew them for the outgoing
			// mode's target before setCurrent() ran.
			showTemperature(airConditionerSetting.getCurrent().getTargetTemp(), wheelExpanded);
		}
		controller.sendData(airConditionerSetting);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		System.out.println("attachedtowindow");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title window feature has to be requested before setContentView().
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.layout_modelcontrol);
		roomNameView = (TextView) findViewById(R.id.roomnameview);
		temperatureLayout = (RelativeLayout) findViewById(R.id.layout_temperature);
		modelLayout = (LinearLayout) findViewById(R.id.model_linearlayout);
		btnBack = (ImageButton) findViewById(R.id.btnback);
		windSpeedText1 = (TextView) findViewById(R.id.windspeed_textView01);
		windSpeedText2 = (TextView) findViewById(R.id.windspeed_textView02);
		windSpeedButton = (CircleButton) findViewById(R.id.windspeedbutton);
		fanView = (ImageView) findViewById(R.id.fanview);
		fanStillImage = (ImageView) findViewById(R.id.fan_noclick);
		animationLayout = (RelativeLayout) findViewById(R.id.animationlayout);
		modelText = (TextView) findViewById(R.id.model_view);
		powerSwitch = (SwitchButton) findViewById(R.id.modelcontrol_switchbutton);
		temperatureWheel = (WheelView) findViewById(R.id.temperaturepick);
		temperatureWheel.setAdapter(new TemperatureWheelAdapter(this, this));
		hotButton = (Button) findViewById(R.id.hot_btn_model);
		coolButton = (Button) findViewById(R.id.cool_btn_model);
		dehumidifyButton = (Button) findViewById(R.id.dehumidify_model_btn);
		autoButton = (Button) findViewById(R.id.auto_model_btn);
		blowButton = (Button) findViewById(R.id.blow_btn_model);
		unhandledText = (TextView) this.findViewById(R.id.unhandle);
		menuButtonImage = (ImageView) this.findViewById(R.id.btn_menu);
		// 底部菜单控制控件
		menuLayout = (LinearLayout) this.findViewById(R.id.layout_menu);
		setLayout = (LinearLayout) this.findViewById(R.id.layout_set);
		previousLayout = (LinearLayout) this.findViewById(R.id.layout_previous);
		functionLayout = (LinearLayout) this.findViewById(R.id.layout_function);
		belowLayout = (LinearLayout) this.findViewById(R.id.layout_below);
		advancedLayout = (LinearLayout) this.findViewById(R.id.layout_advanced);
		menuSetButton = (Button) this.findViewById(R.id.menu_set);
		menuPreviousButton = (Button) this.findViewById(R.id.menu_previous);
		menuFunctionButton = (Button) this.findViewById(R.id.menu_function);
		menuAdvanceButton = (Button) this.findViewById(R.id.menu_advance);
		menuBlowButton = (Button) this.findViewById(R.id.menu_blow);

		// 菜单区五个模块的点击事件
		setLayout.setOnClickListener(new MenuClickListener(this));
		previousLayout.setOnClickListener(new MenuClickListener(this));
		functionLayout.setOnClickListener(new MenuClickListener(this));
		belowLayout.setOnClickListener(new MenuClickListener(this));
		advancedLayout.setOnClickListener(new MenuClickListener(this));
		// 菜单按钮触摸事件
		menuSetButton.setOnTouchListener(new MenuTouchListener(this));
		menuPreviousButton.setOnTouchListener(new MenuTouchListener(this));
		menuFunctionButton.setOnTouchListener(new MenuTouchListener(this));
		menuAdvanceButton.setOnTouchListener(new MenuTouchListener(this));
		menuBlowButton.setOnTouchListener(new MenuTouchListener(this));
		// 模式选择按钮触摸事件
		hotButton.setOnTouchListener(new ModelTouchListener(this));
		coolButton.setOnTouchListener(new ModelTouchListener(this));
		dehumidifyButton.setOnTouchListener(new ModelTouchListener(this));
		autoButton.setOnTouchListener(new ModelTouchListener(this));
		blowButton.setOnTouchListener(new ModelTouchListener(this));

		tem_num1 = (ImageView) findViewById(R.id.tem_num1);
		tem_num2 = (ImageView) findViewById(R.id.tem_num2);
		tem_point = (ImageView) findViewById(R.id.tem_point5);
		degreeImage = (ImageView) findViewById(R.id.tem_degree);
		// 温度数字点击事件
		tem_num1.setOnClickListener(new TemperatureDigitClickListener(this));
		tem_num2.setOnClickListener(new TemperatureDigitClickListener(this));
		tem_point.setOnClickListener(new TemperatureDigitClickListener(this));
		degreeImage.setOnClickListener(new TemperatureDigitClickListener(this));
		
		degreeImage.setOnLongClickListener(new DegreeLongClickListener(this));

		windSpeedButton.setVisibility(View.GONE);
		autoImage = (ImageView) this.findViewById(R.id.autoImg);
		statusBar = (StatusBar) this.findViewById(R.id.status_bar);
		statusBar.setOnTouchListener(new StatusBarTouchListener(this));

		app = (GreeApplication) getApplication();

		// 动态注册广播接收者
		statusReceiver = new ServiceBroadcastReceiver(this);
		IntentFilter _intentFilter = new IntentFilter();
		_intentFilter.addAction("com.service.broadcast");
		this.registerReceiver(statusReceiver, _intentFilter);

		// Starting instances of the five mode animation views; each mode click replaces the
		// matching one.
		autoAnimView = new com.talveren.animation.BrightDotView(this);
		blowAnimView = new com.talveren.animation.MapleLeafView(this);
		coolAnimView = new com.talveren.animation.SnowView(this);
		dehumidifyAnimView = new com.talveren.animation.DehumidifyView(this);
		hotAnimView = new com.talveren.animation.SunAnimView(this);

		controller = app.getClient();
		// The rest of onCreate() calls methods on this status, so it must already be stored in the
		// session map under app.getAddress().
		airConditionerSetting = (com.talveren.device.AcStatus) app.getSessionMap().get(app.getAddress());
		// Turns 7200 degrees, which is twenty full turns, in 20000 ms about the view's centre.
		// That is one turn per second, repeated without end at a constant rate.
		fanAnimation = new RotateAnimation(0, 7200, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		fanAnimation.setDuration(20000);
		fanAnimation.setFillAfter(true);
		fanAnimation.setRepeatCount(-1);
		fanAnimation.setRepeatMode(RotateAnimation.RESTART);
		fanAnimation.setInterpolator(new LinearInterpolator());
		fanStillImage.setAnimation(fanAnimation);
		updateWindSpeedText();
		// The list must exist before loadTemperatureList() fills it and before the picker index lookup below.
		temperatureList = new ArrayList();
		loadTemperatureList(airConditionerSetting.getCurrent().getTemperatureUnit());
		findViewById(R.id.frameLayout1).setOnClickListener(new FrameClickListener(this));
		powerSwitch.setListener(new PowerSwitchListener(this));
		btnBack.setOnClickListener(new BackClickListener(this));
		fanView.setOnClickListener(new ResetPanelClickListener(this));
		fanStillImage.setOnClickListener(new ExpandPanelClickListener(this));
		windSpeedButton.setOnChangeListener(new WindSpeedListener(this));
		modelText.setOnClickListener(new ModeSwitchClickListener(this));
		unhandledText.setOnClickListener(new UnhandledClickListener(this));
		menuButtonImage.setOnClickListener(new MenuButtonClickListener(this));
		temperatureWheel.addChangingListener(new TemperatureWheelChangeListener(this));
		temperatureWheel.addScrollingListener(new TemperatureWheelScrollListener(this));
		roomNameView.setText(airConditionerSetting.getRoomName());

		// Baseline for the mode-change check in onModelClick(View).
		lastModel = airConditionerSetting.getCurrent().getMode();

		powerSwitch.setStateFromValue(airConditionerSetting.getPowerState());
		// A power value of 0 is shown as off: the placeholder text replaces the status bar, and
		// menuAdvanceButton and menuBlowButton get their off images.
		if (airConditionerSetting.getPowerState() == 0) {
			unhandledText.setVisibility(View.VISIBLE);
			statusBar.setVisibility(View.GONE);

			menuAdvanceButton.setBackgroundResource(R.drawable.advanced_off);
			menuBlowButton.setBackgroundResource(R.drawable.swept_off);
		} else {
			unhandledText.setVisibility(View.GONE);
			statusBar.setVisibility(View.VISIBLE);

			menuAdvanceButton.setBackgroundResource(R.drawable.advance_selector);
			menuBlowButton.setBackgroundResource(R.drawable.blow_selector);
		}
		// This must come after loadTemperatureList(), so that indexOf searches the list for the
		// current unit.
		temperatureWheel.setCurrentItem(temperatureList.indexOf(String.valueOf(airConditionerSetting.getCurrent().getTargetTemp())));
		updateWindSpeedText();
		// 超强时风速按钮设为16
		if (airConditionerSetting.getCurrent().getSuperStrong() == 1) {
			windSpeedButton.setLevel(16);

		} else {
			// Otherwise the raw speed code is used directly as the level, without passing through
			// toFanLevel().
			windSpeedButton.setLevel(airConditionerSetting.getCurrent().getSpeed());
		}

		Animation menuAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_anim);
		Animation menuAnimation1 = AnimationUtils.loadAnimation(this, R.anim.menu_anim1);
		menuAnimation.setFillAfter(true);
		menuAnimation1.setFillAfter(true);
		int phoneY = Resources.getSystem().getDisplayMetrics().heightPixels;
		System.out.println("屏幕高度" + phoneY);
		System.out.println("" + menuLayout.getY());
		// uiHandler exists only from this point on. Key and click callbacks run later on the UI
		// thread, after onCreate() returns.
		uiHandler = new PanelAnimationHandler(this);
		targetTemperature = airConditionerSetting.getCurrent().getTargetTemp();
		showTemperature(targetTemperature, wheelExpanded);
		refreshHandler = new ControlRefreshHandler(this);
		// The status bar adapter is built on the same shared status object that the mode clicks
		// change.
		statusAdapter = new com.talveren.widget.StatusAdapter(this, airConditionerSetting);
		statusBar.setAdapter(statusAdapter);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver() call in onCreate().
		unregisterReceiver(statusReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and the event still reaches super. Menu runs toggleMenu() before
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			toggleMenu();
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
		// onRestart() runs before onResume(), which then sets this image again from the menu
		// area's visibility.
		menuButtonImage.setVisibility(View.VISIBLE);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// When the string resources report English and the stored name is the Chinese default for
		// bedroom, the name is rewritten on the shared status and shown.
		if ("English".equals(getResources().getString(R.string.language)) && "卧室".equals(airConditionerSetting.getRoomName())) {
			airConditionerSetting.setRoomName("Bedroom");
			roomNameView.setText(airConditionerSetting.getRoomName());
		}
		// Cleared on every resume before ResumeThread starts; resume() sets it back to true.
		initialized = false;
		new ResumeThread(this).start();
		// The menu image is visible only while the menu area is hidden.
		if (menuLayout.getVisibility() == View.GONE) {
			menuButtonImage.setVisibility(View.VISIBLE);
		} else {
			menuButtonImage.setVisibility(View.INVISIBLE);
		}
		// Mode codes 16, 48, 64, 32 and 0 pick the cool, blow, heat, dehumidify and auto text. For
		// those codes the animation is added by a runnable posted to animationLayout, which runs
		// after onResume() returns. Any other code falls back to the heat text and adds a new
		// SunAnimView at once.
		switch (airConditionerSetting.getCurrent().getMode()) {
		case 16:

			animationLayout.removeAllViews();
			modelText.setText(R.string.cool_model);
			temperatureLayout.setVisibility(View.VISIBLE);
			autoImage.setVisibility(View.INVISIBLE);
			animationLayout.post(new CoolModeRunnable(this));

			break;
		case 48:
			animationLayout.removeAllViews();
			modelText.setText(R.string.model_blow);
			autoImage.setVisibility(View.INVISIBLE);
			temperatureLayout.setVisibility(View.VISIBLE);
			animationLayout.post(new BlowModeRunnable(this));

			break;
		case 64:
			animationLayout.removeAllViews();
			modelText.setText(R.string.model_hot);
			autoImage.setVisibility(View.INVISIBLE);
			temperatureLayout.setVisibility(View.VISIBLE);
			animationLayout.post(new HotModeRunnable(this));

			break;
		case 32:
			animationLayout.removeAllViews();
			modelText.setText(R.string.model_dehumidify);
			autoImage.setVisibility(View.INVISIBLE);
			temperatureLayout.setVisibility(View.VISIBLE);
			animationLayout.post(new DehumidifyModeRunnable(this));

			break;
		case 0:
			animationLayout.removeAllViews();
			modelText.setText(R.string.model_auto);
			// Auto hides the setpoint digits and shows autoImage, as onModelClick(View) does.
			temperatureLayout.setVisibility(View.GONE);
			autoImage.setVisibility(View.VISIBLE);
			animationLayout.post(new AutoModeRunnable(this));

			break;
		default:
			animationLayout.removeAllViews();
			modelText.setText(R.string.model_hot);
			autoImage.setVisibility(View.INVISIBLE);
			temperatureLayout.setVisibility(View.VISIBLE);
			hotAnimView = new com.talveren.animation.SunAnimView(this);
			animationLayout.addView(hotAnimView);
			break;
		}
	}
}
