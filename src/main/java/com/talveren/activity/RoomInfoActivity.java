/*
 * Lists the air conditioners found on the local Wi-Fi network as room cards. onCreate shows the
 * empty-room layout, registers a receiver for "com.service.broadcast", starts a search countdown,
 * sizes images by screen height and creates three handlers. onResume restarts the countdown and
 * stops SocketService. It clears cached connections if a room name was edited, then sends a UDP
 * scan to the network's broadcast address with replies going to connectHandler. The static helpers
 * turn AcStatus objects into card data and views: power state 128 picks "on" artwork, mode codes
 * 0/16/32/48/64 pick auto/cool/dehumidify/fan/heat, and unit 128 means Fahrenheit. The editing
 * flag switches buttons and backgrounds between edit and normal looks.
 */
package com.talveren.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talveren.codec.CommandBuilder;
import com.talveren.contact.GreeApplication;
import com.talveren.device.AcStatus;
import com.talveren.g_life.R;
import com.talveren.net.SocketClient;
import com.talveren.net.UdpBroadcaster;
import com.talveren.net.WifiNetInfo;
import com.talveren.service.SocketService;
import com.talveren.temperature.BitmapUtil;
import com.talveren.temperature.PreferenceStore;
import com.talveren.widget.ACList;
import com.talveren.widget.SwitchButton;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RoomInfoActivity extends Activity{
	/**
	 * Started in onCreate, cancelled and restarted in onResume so each return to the screen counts
	 * from the full duration, and cancelled in onStop.
	 */
	CountDownTimer searchTimer;
	private final int defaultMode = 1;
	Button editButton = null;
    TextView tipText2;
    TextView tipText1;
    /**
     * When true, cards and buttons use the edit backgrounds and labels; the back key clears it
     * before offering to exit.
     */
    boolean editing;
	private String broadcastAddress = null;
	int state = 0;
	String[] dots = new String[] { ".", "..", "...", "...." };
	int listPosition = 2;
	ArrayList roomList;
	int imageSize = 200;

    /**
     * Room photos are looked up here as the normalized MAC plus "_TAKE_PHOTO" or "_SELECTED_PHOTO"
     * plus ".jpg".
     */
    public final String picturePath = Environment
			.getExternalStorageDirectory()
			+ "/G-Life/picture/";
	/**
	 * Holds the per-device image choice: the keys MAC + "Sign", MAC + "OnPath" and MAC + "OffPath"
	 * give the picture source and the on and off resource ids.
	 */
	PreferenceStore preferenceStore = null;
	SocketClient socketClient;
	AcStatus currentAirConditioner;
	WifiManager wifiManager;
	private WifiNetInfo wifiConnector;
	private ServiceStatusReceiver receiver;
	ActivityManager activityManager;
	GreeApplication app;
	List rooms;
	Map roomMap;
	Map acMap;
	LinearLayout topLayout, bottomLayout, contentLayout;
	ACList acList;
	Button refreshButton;

	ImageView roomImage;
	TextView firstModeText, secondNameText, roomModeText;
	TextView secondModeText, firstNameText;
	TextView roomNameText, secondTempText;
	TextView tempText1, tempText2;
	TextView windText, timerText;
	TextView allOnText, allOffText;
	SwitchButton roomSwitch, firstSwitch, secondSwitch;
	ImageView modeImage, firstRoomImage, secondRoomImage, firstModeImage, secondModeImage;
	/**
	 * refreshHandler, checkHandler and connectHandler are created in onCreate; onResume hands
	 * connectHandler to refreshConnection to receive scan results.
	 */
	Handler refreshHandler, checkHandler, connectHandler;
	// Cancelled when the rooms are shown.
	ProgressDialog progressDialog;

	/**
	 * Writes the target temperature into the view: mode 0 shows "AUTO" and unit 128 shows
	 * truncated Fahrenheit. Whole Celsius values drop the decimal (26.0 gives "26℃") and others
	 * keep it (26.5 gives "26.5℃"). The return value is always null.
	 */
	static String showTemperature(TextView view, AcStatus ac) {
		if (ac.getCurrent().getMode() == 0) {
			view.setText("AUTO");
		} else if (ac.getCurrent().getTemperatureUnit() == 128) {
			Log.e("", "当前温度单位是华氏度" + ac.getCurrent().getTargetTemp());
			view.setText((int) ac.getCurrent().getTargetTemp() + "℉");
		} else if (ac.getCurrent().getTargetTemp() % 1.0 == 0.0) {
			view.setText((int) ac.getCurrent().getTargetTemp() + "℃");
		} else {
			view.setText(ac.getCurrent().getTargetTemp() + "℃");
		}
		return null;
	}

	// 按文字长度（中文按两个字符计）缩放字号
	static void fitTextSize(TextView view) {
		// UTF-8 byte count plus char count, halved, counts an ASCII char as 1 and a three-byte CJK
		// char as 2. Five CJK chars give (15 + 5) / 2 = 10, above 7, so the size becomes 200 / 10
		// = 20. A width of 7 or less keeps 25.
		String text = view.getText().toString();
		try {
			float length = text.length();
			float width = (text.getBytes("utf-8").length + length) / 2.0F;
			view.setTextSize(width > 7.0F ? 200.0F / width : 25.0F);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	static void applyTextColor(RoomInfoActivity activity, TextView view, int colorId) {
		view.setTextColor(activity.getResources().getColor(colorId));
	}

	/**
	 * Lets other classes of this package reach the private updateButtons.
	 */
	static void applyLayout(RoomInfoActivity activity, RoomLayoutType layoutType) {
		activity.updateButtons(layoutType);
	}

	/**
	 * Passes the room count, IP, name and MAC to the edit screen under request code 1.
	 * onActivityResult only calls super; a rename is picked up in onResume through
	 * EditRoomInfoActivity.nameChanged.
	 */
	static void openEditRoom(RoomInfoActivity activity, AcStatus ac, int count) {
		Intent intent = new Intent();
		intent.setClass(activity, EditRoomInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("AirCount", count);
		bundle.putString("AirIP", ac.getIp());
		bundle.putString("AirName", ac.getRoomName());
		bundle.putString("AirMac", ac.getMac());
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 1);
	}

	static void showRoomImage(RoomInfoActivity activity, AcStatus ac, ImageView view) {
		// The MAC loses its dots and is upper-cased, so "a1.b2" and "A1B2" share the same
		// preference keys and photo name.
		String mac = ac.getMac().replace(".", "").toUpperCase(Locale.getDefault());
		int sign = activity.preferenceStore.getInt("GreeSmart", mac + "Sign");
		int imageId = activity.preferenceStore.getInt("GreeSmart", mac + "OnPath");
		int offImageId = activity.preferenceStore.getInt("GreeSmart", mac + "OffPath");
		int defaultImage;
		// 128 为开机状态
		if (ac.getPowerState() == 128) {
			defaultImage = R.drawable.drawing_room_on;
		} else {
			defaultImage = R.drawable.drawing_room_off;
			// When the unit is not on, sign 1 uses the stored off resource instead of the on one.
			imageId = offImageId;
		}
		// Sign 1 uses a stored resource id, 2 a taken photo and 3 a selected photo. Any other
		// sign, or a photo file that does not exist, falls back to the default room drawing for
		// the current power state.
		switch (sign) {
		case 1:
			view.setImageResource(imageId);
			break;
		case 2:
		case 3: {
			String suffix = "";
			if (2 == sign) {
				suffix = "_TAKE_PHOTO";
			} else if (3 == sign) {
				suffix = "_SELECTED_PHOTO";
			}
			String path = activity.picturePath + mac + suffix + ".jpg";
			if (new File(path).exists()) {
				Bitmap bitmap = BitmapUtil.adjustBitmap(BitmapUtil.decodeSampledFile(path, 100, 100));
				// Photos get no separate off version on disk, so an unpowered unit's photo is
				// converted with toPoweredOffImage each time.
				view.setImageBitmap(ac.getPowerState() != 128 ? BitmapUtil.toPoweredOffImage(bitmap) : bitmap);
				break;
			}
			view.setImageResource(defaultImage);
			break;
		}
		default:
			view.setImageResource(defaultImage);
			break;
		}
	}

	/**
	 * Only the TWO layout changes anything, and it sets labels and both background layouts
	 * together; other values leave the views as they are.
	 */
	private void updateButtons(RoomLayoutType layoutType) {

		switch (layoutType) {
		case TWO:
			if (editing) {
				refreshButton.setText(getString(R.string.finish));
				editButton.setText(R.string.cancel);
				topLayout.setBackgroundResource(R.drawable.room_edit_bg2);
				bottomLayout.setBackgroundResource(R.drawable.room_edit_bg2);
			} else {
				refreshButton.setText(getString(R.string.refresh));
				editButton.setText(R.string.edit_room);
				topLayout.setBackgroundResource(R.drawable.room_bg2);
				bottomLayout.setBackgroundResource(R.drawable.room_bg2);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Builds list.size() + 3 maps: indexes 0, 1 and the last are transparent blanks, and index i
	 * holds list.get(i - 2). For two units that gives five items, with blanks at 0, 1 and 4 and
	 * rooms at 2 and 3.
	 */
	static List buildRoomItems(RoomInfoActivity activity, ArrayList list) {
		List items = new ArrayList();
		// 前两项和最后一项为空白占位
		for (int i = 0; i < list.size() + 3; i++) {
			Map item = new HashMap();
			if (i != 0 && i != 1 && i != list.size() + 2) {
				AcStatus ac = (AcStatus) list.get(i - 2);
				item.put("acIp", ac.getIp());
				if (activity.editing) {
					item.put("edtRoomBg", R.drawable.room_edit_bg2);
				} else {
					item.put("edtRoomBg", R.drawable.room_bg2);
				}
				item.put("acName", ac.getRoomName());
				// Only power states 0 and 128 set "modelImg" and "modelText", and only for modes
				// 0, 16, 32, 48 and 64; any other combination leaves both keys absent from the
				// map.
				switch (ac.getPowerState()) {
				case 0:
					switch (ac.getCurrent().getMode()) {
					case 0:
						item.put("modelImg", R.drawable.model_auto_off);
						item.put("modelText", activity.getResources().getString(R.string.model_auto));
						break;
					case 16:
						item.put("modelImg", R.drawable.model_cool_off);
						item.put("modelText", activity.getResources().getString(R.string.cool_model));
						break;
					case 32:
						item.put("modelImg", R.drawable.model_drying_off);
						item.put("modelText", activity.getResources().getString(R.string.model_dehumidify));
						break;
					case 48:
						item.put("modelImg", R.drawable.model_fan_off);
						item.put("modelText", activity.getResources().getString(R.string.model_blow));
						break;
					case 64:
						item.put("modelImg", R.drawable.model_hot_off);
						item.put("modelText", activity.getResources().getString(R.string.model_hot));
						break;
					default:
						break;
					}
					break;
				case 128:
					switch (ac.getCurrent().getMode()) {
					case 0:
						item.put("modelImg", R.drawable.model_auto_on);
						item.put("modelText", activity.getResources().getString(R.string.model_auto));
						break;
					case 16:
						item.put("modelImg", R.drawable.model_cool_on);
						item.put("modelText", activity.getResources().getString(R.string.cool_model));
						break;
					case 32:
						item.put("modelImg", R.drawable.model_drying_on);
						item.put("modelText", activity.getResources().getString(R.string.model_dehumidify));
						break;
					case 48:
						item.put("modelImg", R.drawable.model_fan_on);
						item.put("modelText", activity.getResources().getString(R.string.model_blow));
						break;
					case 64:
						item.put("modelImg", R.drawable.model_hot_on);
						item.put("modelText", activity.getResources().getString(R.string.model_hot));
						break;
					default:
						break;
					}
					break;
				default:
					break;
				}
				// Same image choice as showRoomImage, but it produces a Bitmap for the map.
				// Resource-based cases decode the raw resource stream with default options.
				BitmapFactory.Options options = new BitmapFactory.Options();
				String mac = ac.getMac().replace(".", "").toUpperCase(Locale.getDefault());
				int sign = activity.preferenceStore.getInt("GreeSmart", mac + "Sign");
				int imageId = activity.preferenceStore.getInt("GreeSmart", mac + "OnPath");
				int offImageId = activity.preferenceStore.getInt("GreeSmart", mac + "OffPath");
				int defaultImage;
				if (ac.getPowerState() == 128) {
					defaultImage = R.drawable.drawing_room_on;
				} else {
					defaultImage = R.drawable.drawing_room_off;
					imageId = offImageId;
				}
				Bitmap bitmap;
				switch (sign) {
				case 1:
					bitmap = BitmapFactory.decodeStream(activity.getResources().openRawResource(imageId), null, options);
					break;
				case 2:
				case 3: {
					String suffix = "";
					if (2 == sign) {
						suffix = "_TAKE_PHOTO";
					} else if (3 == sign) {
						suffix = "_SELECTED_PHOTO";
					}
					String path = activity.picturePath + mac + suffix + ".jpg";
					if (new File(path).exists()) {
						bitmap = BitmapUtil.adjustBitmap(BitmapUtil.decodeSampledFile(path, 100, 100));
						if (ac.getPowerState() != 128) {
							bitmap = BitmapUtil.toPoweredOffImage(bitmap);
						}
						break;
					}
					bitmap = BitmapFactory.decodeStream(activity.getResources().openRawResource(defaultImage), null,
							options);
					break;
				}
				default:
					bitmap = BitmapFactory.decodeStream(activity.getResources().openRawResource(defaultImage), null, options);
					break;
				}
				item.put("roomImg", bitmap);
				// The unit is not appended here; it goes under "temptype". A Celsius value with a
				// fraction is shown as its integer part plus ".5", so 26.5 becomes "26.5" and 26.0
				// becomes "26".
				String temp;
				if (ac.getCurrent().getMode() == 0) {
					temp = "AUTO";
				} else if (ac.getCurrent().getTemperatureUnit() == 128) {
					Log.e("", "当前温度单位是华氏度" + ac.getCurrent().getTargetTemp());
					temp = String.valueOf((int) ac.getCurrent().getTargetTemp());
				} else {
					temp = ac.getCurrent().getTargetTemp() % 1.0 == 0.0
							? String.valueOf((int) ac.getCurrent().getTargetTemp())
							: (int) ac.getCurrent().getTargetTemp() + ".5";
				}
				item.put("temp", temp);
				// AUTO mode gets an empty unit; unit 0 maps to Celsius and 128 to Fahrenheit, and
				// any other unit leaves "temptype" unset.
				if (ac.getCurrent().getMode() == 0) {
					item.put("temptype", "");
				} else {
					switch (ac.getCurrent().getTemperatureUnit()) {
					case 0:
						item.put("temptype", activity.getResources().getString(R.string.celsius));
						break;
					case 128:
						item.put("temptype", activity.getResources().getString(R.string.fahrenheit));
						break;
					default:
						break;
					}
				}
				// Only real room items carry "state"; the blank items below have no such key.
				item.put("state", ac.getPowerState());
			} else {
				item.put("acIp", "0.0.0.0");
				item.put("edtRoomBg", R.drawable.transparent);
				item.put("acName", "");
				item.put("roomImg", R.drawable.transparent);
				item.put("modelImg", R.drawable.transparent);
				item.put("modelText", "");
				item.put("temp", "");
				item.put("temptype", "");
			}
			items.add(item);
		}
		return items;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Setup order: layout and tip views, the receiver, the refresh button, the search timer
	 * (started at once), image size, the three handlers, and last the Wi-Fi manager if the active
	 * network is Wi-Fi.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.no_room);
		tipText2 = (TextView) findViewById(R.id.tip02);
		tipText1 = (TextView) findViewById(R.id.tip01);
		// Read once here and used only by the switch at the end of onCreate; a null result means
		// no active network.
		NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		app = (GreeApplication) getApplication();
		preferenceStore = new PreferenceStore(this);
		progressDialog = new ProgressDialog(RoomInfoActivity.this);
		receiver = new ServiceStatusReceiver(RoomInfoActivity.this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.service.broadcast");
		registerReceiver(receiver, filter);
		refreshButton = (Button) findViewById(R.id.btnRefresh);
		refreshButton.setOnClickListener(new RefreshClickListener(RoomInfoActivity.this));

		activityManager = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		searchTimer = new SearchCountDownTimer(RoomInfoActivity.this);
		searchTimer.start();
		int height = this.getResources().getDisplayMetrics().heightPixels;
		// Screen height in pixels picks the image size: under 600 gives 150, under 880 gives 175,
		// under 1200 gives 200 and 1200 or more gives 225.
		if (height < 600) {
			imageSize = 150;
		}
		else if (height < 880) {
			imageSize = 175;
		}
		else if (height < 1200) {
			// For example, a 1080-pixel-high screen fails the first two tests and gets 200.
			imageSize = 200;
		}
		else {
			imageSize = 225;
		}
		refreshHandler = new RoomLoadHandler(RoomInfoActivity.this);
		checkHandler = new RoomSearchHandler(RoomInfoActivity.this);
		connectHandler = new RoomBroadcastHandler(RoomInfoActivity.this);

		// A null network maps to -1 and takes the default branch, like non-Wi-Fi networks, which
		// leave wifiManager unset here; refreshConnection fetches it again anyway.
		switch (info != null ? info.getType() : -1) {
		case ConnectivityManager.TYPE_WIFI:
			wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			break;
		default:
			if (info == null) {
				System.out.println("请连接wifi网络");
			}
			break;
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(receiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back first leaves edit mode. With exactly two rooms updateButtons also resets the
			// backgrounds; with more only the labels change. roomList must be set whenever editing
			// is true, since its size is read here.
			if (editing) {
				editing = false;
				if (2 == roomList.size())
					updateButtons(RoomLayoutType.TWO);
				else if (roomList.size() > 2)
					updateButtonLabels();
				return false;
			} else {
				// Outside edit mode, back opens an exit confirmation whose buttons are handled by
				// listeners built with this activity.
				AlertDialog.Builder builder = new AlertDialog.Builder(RoomInfoActivity.this)
						.setTitle(R.string.blow_warning)
						.setIcon(R.drawable.promot)
						.setMessage(R.string.promot_exit);
				builder.setPositiveButton(R.string.ensure, new ExitDialogListener(RoomInfoActivity.this));
				builder.setNegativeButton(R.string.cancel, new CancelDialogListener(RoomInfoActivity.this));
				AlertDialog ad = builder.create();
				ad.show();

			}
			// Consumed: super would close the screen behind the dialog on key up.
			return true;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("RoomInfoActivity onPouse");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		System.out.println("RoomInfoActivity onReStart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("onResume");

		// Cancel before start so the countdown restarts from its full length rather than carrying
		// on.
		searchTimer.cancel();
		searchTimer.start();
		Intent intent = new Intent();
		intent.setClass(RoomInfoActivity.this, SocketService.class);
		// The socket service is stopped while this list screen is in front.
		stopService(intent);

		// A rename made on the edit screen clears cached clients and statuses before the scan, so
		// the list is rebuilt from fresh replies.
		if (EditRoomInfoActivity.nameChanged) {
			clearCache();
		}
		refreshConnection(connectHandler);
	}

	@Override
	protected void onStop() {
		super.onStop();
		searchTimer.cancel();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		System.out.println("焦点" + hasFocus);
	}

	/**
	 * Changes only the button texts, not the backgrounds; editButton starts as null and must be
	 * assigned before this runs.
	 */
	public final void updateButtonLabels() {
		if (editing) {
			refreshButton.setText(getString(R.string.finish));
			editButton.setText(getString(R.string.cancel));
		} else {
			refreshButton.setText(getString(R.string.refresh));
			editButton.setText(getString(R.string.edit_room));
		}
	}

	/**
	 * Closes every cached SocketClient first and only then clears the device map, so no client is
	 * dropped while still open. The session map and roomList are then cleared, and any null
	 * collection is skipped.
	 */
	public final void clearCache() {
		Map deviceMap = app.getDeviceMap();
		if (deviceMap != null) {
			for (Object key : deviceMap.keySet()) {
				SocketClient client = (SocketClient) deviceMap.get(key);
				client.close();
			}
		}
		if (app.getDeviceMap() != null)
			app.getDeviceMap().clear();

		if (app.getSessionMap() != null)
			app.getSessionMap().clear();

		if (roomList != null)
			roomList.clear();
	}

	/**
	 * The parameter shadows the field; onResume passes the field itself.
	 */
	public final void refreshConnection(Handler connectHandler) {
		System.out.println("刷新连接");
		// Fetched again on each call, so this works even when onCreate found no Wi-Fi network.
		wifiManager = (WifiManager) RoomInfoActivity.this
				.getSystemService(Context.WIFI_SERVICE);
		// 活动当前wifi网络信息
		wifiConnector = new WifiNetInfo(wifiManager);
		// 获取本地网络的广播地址
		broadcastAddress = wifiConnector.getBroadcastAddress();
		// The broadcast address from getBroadcastAddress is where the scan
		// command is sent.
		byte cmd_data[] = CommandBuilder.buildScanCommand(wifiManager);
		// The UDP send runs on a new thread because Android does not allow network I/O on the main
		// thread; replies reach the given handler.
		new Thread(new UdpBroadcaster(broadcastAddress, cmd_data, connectHandler)).start();
	}
}
