/*
 * Shows and controls the assist heater settings of the current device. onCreate registers a
 * StatusReceiver for "com.service.broadcast" and takes the shared TcpClient and the AcStatus for
 * the current address. It sets the switch and the two mode icons from assistHeatOff and
 * autoAssistHeat. It then attaches the back, switch and two layout listeners, each given this
 * activity, and creates an AssistHotHandler. The receiver is removed in onDestroy, matching its
 * registration.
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

public class AssistHotActivity extends Activity {
    GreeApplication application;
    Handler handler;
    TcpClient controlClient;
    /**
     * Package-private, as are the icons, so classes in this package such as the listeners and
     * handler can reach them.
     */
    SwitchView assistSwitch;
    private RelativeLayout assistLayout, autoAssistLayout;
    AcStatus deviceState;
    ImageView assistIcon, autoAssistIcon;
    private ImageButton backButton;
    private StatusReceiver stateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_e_heater);
        // Registration pairs with unregisterReceiver in onDestroy; unregistering without it would
        // throw, and dropping the removal would leave the receiver registered.
        this.stateReceiver = new StatusReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.service.broadcast");
        registerReceiver(this.stateReceiver, intentFilter);
        this.application = (GreeApplication) this.getApplication();
        this.controlClient = this.application.getClient();
        // The state is found by the application's current address; the checks below read it at
        // once, so an entry must exist.
        this.deviceState = ((AcStatus) this.application.getSessionMap().get(
                this.application.getAddress()));
        this.assistIcon = ((ImageView) this.findViewById(R.id.assisthot));
        this.autoAssistIcon = ((ImageView) this.findViewById(R.id.assisthot_auto));
        this.assistLayout = ((RelativeLayout) this.findViewById(R.id.assisthotlayout));
        this.autoAssistLayout = ((RelativeLayout) this.findViewById(R.id.autoassisthotlayout));
        this.assistSwitch = ((SwitchView) this.findViewById(R.id.assisthot_switch));
        this.backButton = ((ImageButton) this.findViewById(R.id.btnback));
        // When assistHeatOff is 0, the switch is on and the heater mode picks an icon: 0 shows the assist
        // icon, 128 the auto icon. Other heater modes leave the icons and switch as the layout set
        // them.
        if (this.deviceState.getAssistHeatOff() == 0) {
            switch (this.deviceState.getAutoAssistHeat()) {
                case 0:
                    this.assistIcon.setVisibility(View.VISIBLE);
                    this.autoAssistIcon.setVisibility(View.GONE);
                    this.assistSwitch.setOn(true);
                    break;
                case 128:
                    this.assistIcon.setVisibility(View.GONE);
                    this.autoAssistIcon.setVisibility(View.VISIBLE);
                    this.assistSwitch.setOn(true);
                    break;
            }
        } else {
            // A nonzero assistHeatOff turns the switch off and hides both icons, whatever the heater mode.
            this.assistSwitch.setOn(false);
            this.assistIcon.setVisibility(View.GONE);
            this.autoAssistIcon.setVisibility(View.GONE);
        }
        // Listeners are attached only after the switch and icons have their initial state.
        this.backButton.setOnClickListener(new AssistHotBackClickListener(
                this));
        this.assistSwitch.setListener(new HotModeToggleListener(this));
        this.assistLayout.setOnClickListener(new AssistLayoutClickListener(
                this));
        this.autoAssistLayout
                .setOnClickListener(new AutoAssistLayoutClickListener(this));
        // The handler is assigned last, after every listener is in place.
        this.handler = new AssistHotHandler(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy undoes the registration made in onCreate.
        unregisterReceiver(this.stateReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The activity finishes, and the event still goes to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
