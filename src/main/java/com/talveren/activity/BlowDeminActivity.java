/*
 * Shows the room's length, width and height on three seek bars with text in meters, read from the
 * AcStatus in the application's session map. onCreate registers a broadcast receiver, loads the
 * bars through refreshHouseSize, and attaches listener objects for the bars, the back button and
 * both location controls. refreshDevice looks the device up again and either redraws the bars or
 * leaves the screen.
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
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talveren.contact.GreeApplication;
import com.talveren.device.AcStatus;
import com.talveren.g_life.R;
import com.talveren.net.TcpClient;

/**
 * Room size editor, used only while getPowerState() is 128. Otherwise refreshDevice returns to
 * ModelControlActivity.
 */
public class BlowDeminActivity extends Activity {
	
	TextView lengthText;
	TextView widthText;
	TextView heightText;
	private SeekBar lengthSeekBar;
	private SeekBar widthSeekBar;
	private SeekBar heightSeekBar;
	private ImageButton backButton;
	private ImageButton locationButton;
	private RelativeLayout locationLayout;
	GreeApplication app;
	AcStatus device;
	Handler handler;
	TcpClient controlClient;
	private DeminStatusReceiver receiver;

	final void refreshHouseSize() {
		// The high nibble is whole meters and a low nibble of exactly 5 adds half a meter; any
		// other low nibble is ignored, so 0x30 and 0x37 both give 3.0.
		double houseHeightData = (0.0+(device.getHouseHeight() >> 4));
		if ((device.getHouseHeight() & 0x0F) == 5)
			houseHeightData += .5;

		// Height bar steps are 0.5 m from 2 m, e.g. houseHeight 0x35 gives 3.5 m and progress 3.
		heightSeekBar.setProgress((int) ((houseHeightData - 2)/ 0.5));
		heightText.setText(houseHeightData + getResources().getString(R.string.meter));
		
		// A length or width of zero or less is set to 1 on the device object, so progress 0 means
		// 1 m; e.g. length 5 gives progress 4.
		if(device.getHouseLength() <=0) {
			device.setHouseLength(1);
		}
		
		lengthSeekBar.setProgress(device.getHouseLength() - 1);
		lengthText.setText(device.getHouseLength() + getResources().getString(R.string.meter));
		
	
		if(device.getHouseWidth() <=0) {
			device.setHouseWidth(1);
		}
		
		widthSeekBar.setProgress(device.getHouseWidth() - 1);
		widthText.setText(device.getHouseWidth() + getResources().getString(R.string.meter));
	}

	/**
	 * 重新获取设备状态，不在该模式时回到模式控制页面
	 */
	static void refreshDevice(BlowDeminActivity activity) {
		// Reads the session map again instead of reusing the field, then checks the power state.
		activity.device = (AcStatus) activity.app.getSessionMap().get(activity.app.getAddress());
		if (activity.device.getPowerState() != 128) {
			Intent intent = new Intent();
			intent.setClass(activity, ModelControlActivity.class);
			// CLEAR_TOP removes any activities above an existing ModelControlActivity, and finish
			// closes this screen as well.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
		} else {
			activity.refreshHouseSize();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_areablow);
		app = (GreeApplication) this.getApplication();
		receiver = new DeminStatusReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.service.broadcast");
		// The receiver handles the com.service.broadcast action and is unregistered in onDestroy.
		registerReceiver(receiver, filter);
		controlClient = app.getClient();
		device = (AcStatus) app.getSessionMap().get(app.getAddress());
		
		locationButton = (ImageButton) findViewById(R.id.btnarrowblowlocation);
		locationLayout = (RelativeLayout) findViewById(R.id.goblowlocation);
		lengthText = (TextView) findViewById(R.id.view_show_house_length);
		widthText = (TextView) findViewById(R.id.view_show_house_width);
		heightText = (TextView) findViewById(R.id.view_show_house_height);
		lengthSeekBar = (SeekBar) findViewById(R.id.seekbar_house_length);
		widthSeekBar = (SeekBar) findViewById(R.id.seekbar_house_width);
		heightSeekBar = (SeekBar) findViewById(R.id.seekbar_house_height);
		backButton = (ImageButton) findViewById(R.id.btnback);

		// Runs after the views above are found, since it writes to the bars and texts.
		refreshHouseSize();

		backButton.setOnClickListener(new BlowDeminBackListener(this));
		
		lengthSeekBar.setOnSeekBarChangeListener(new HouseLengthSeekListener(this));
        widthSeekBar.setOnSeekBarChangeListener(new HouseWidthSeekListener(this));
        heightSeekBar.setOnSeekBarChangeListener(new HouseHeightSeekListener(this));
		locationLayout.setOnClickListener(new OpenLocationButtonListener(this));
		locationButton.setOnClickListener(new OpenLocationButtonAltListener(this));
		handler = new DeminRefreshHandler(this);
	}
	
	@Override
    protected void onDestroy() {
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

}
