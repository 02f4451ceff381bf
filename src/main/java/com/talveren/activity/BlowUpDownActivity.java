/*
 * Lets the user set left-right orientation and up-down swing for the unit currently selected in
 * the application's session map. onCreate reads the AcStatus by address and seeds the two custom
 * buttons from its current state, with listeners that get this activity. A receiver for the same
 * service broadcast is registered on create and removed on destroy.
 */
package com.talveren.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageButton;

import com.talveren.contact.GreeApplication;
import com.talveren.device.AcStatus;
import com.talveren.g_life.R;
import com.talveren.net.TcpClient;
import com.talveren.widget.OrientationBlowButton;
import com.talveren.widget.PortraitBlowButton;

public class BlowUpDownActivity extends Activity {

	private OrientationBlowButton orientationButton;
	private PortraitBlowButton portraitButton;
	Handler handler;
	AcStatus airConditioner;
	TcpClient controlClient;
	GreeApplication application;
	private ImageButton backButton;//用来当作返回键使用
    private UpDownStatusReceiver statusReceiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_blow);
		application = (GreeApplication) getApplication();
		//注册广播
        statusReceiver = new UpDownStatusReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.service.broadcast");
        // Must stay matched by the unregisterReceiver call in onDestroy.
        registerReceiver(statusReceiver, filter);
		controlClient = application.getClient();
		airConditioner = (AcStatus) application.getSessionMap().get(application.getAddress());
		Log.e("BlowLocation","XIAOMING当前上下扫风为"+airConditioner.getCurrent().getUpDownSwing());
		handler = new UpDownRefreshHandler(this);
		orientationButton = (OrientationBlowButton) findViewById(R.id.orientationBlowButton);
		// The orientation control starts from the current angle together with the unitPosition code.
		orientationButton.setAngles(airConditioner.getCurrent().getOrientationAngle(), airConditioner.getUnitPosition());
		orientationButton.setListener(new UpDownValueListener(this));
		portraitButton = (PortraitBlowButton) findViewById(R.id.portraitBlowButton);
		// Seeded with the stored swing value, which may have been rewritten by the location
		// screen's forbid-blowing logic.
		portraitButton.setAngles(airConditioner.getCurrent().getUpDownSwing());
		portraitButton.setListener(new UpDownWarningListener(this));
		backButton = (ImageButton) findViewById(R.id.btnback);
		backButton.setOnClickListener(new CloseUpDownClickListener(BlowUpDownActivity.this));
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(statusReceiver);
        super.onDestroy();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back finishes the screen and still passes the key to the default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

}
