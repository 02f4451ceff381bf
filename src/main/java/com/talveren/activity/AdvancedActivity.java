/*
 * Shows the advanced-function screen for the current device and keeps it in step with the shared
 * AcStatus. onCreate registers an AdvancedUpdateReceiver for "com.service.broadcast" and looks up
 * the views. It then calls refreshUi to paint the sleep, blow-area, noise and saving states, and
 * attaches listeners that are each given this activity. refreshUi reads only the device state, so
 * calling it again repaints from the latest values. Each onResume clears backEnabled and starts an
 * ExitCountdownTimer, and the static enableBack sets the flag back to true.
 */
package com.talveren.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talveren.contact.GreeApplication;
import com.talveren.device.AcStatus;
import com.talveren.g_life.R;
import com.talveren.net.TcpClient;
import com.talveren.widget.SwitchView;

public class AdvancedActivity extends Activity {
    GreeApplication application;
    Handler handler;
    TcpClient controlClient;
    private ImageButton backButton;
    AcStatus deviceState;
    private SwitchView savingSwitch;
    private TextView blowAreaStateText, noiseStateText, sleepStateText;
    private RelativeLayout sleepLayout, noiseLayout, blowAreaLayout;
    private ImageView sleepImage, blowAreaImage;
    private AdvancedUpdateReceiver stateReceiver;
    /**
     * False after every resume until enableBack is called.
     */
    boolean backEnabled = false;

    /**
     * Sleep counts as active only when the power state is 128 and the current mode is 64 or 16.
     * The retries value then picks the label; for example, 2 shows the traditional sleep text. A
     * value other than 0 to 3 or 128 leaves the previous label in place. The on image is shown
     * even when retries is 0 and the label reads closed.
     */
    public final void refreshUi() {
    	 if((this.deviceState.getPowerState() == 128) && 
         		((this.deviceState.getCurrent().getMode() == 64) || (this.deviceState.getCurrent().getMode() == 16))
         		) {
    	     this.sleepImage.setImageResource(R.drawable.sleep_on);
             switch (this.deviceState.getRetries()) {
                 case 0:
                     this.sleepStateText.setText(R.string.state_close);
                     break;
                 case 1:
                     this.sleepStateText
                             .setText(R.string.expert_sleep_modle);
                     break;
                 case 2:
                     this.sleepStateText.setText(R.string.trad_sleep_model);
                     break;
                 case 3:
                     this.sleepStateText.setText(R.string.DIY_sleep_model);
                     break;
                 case 128:
                     this.sleepStateText
                             .setText(R.string.siesta_sleep_model);
                     break;
             }
         } else {
             this.sleepStateText.setText(R.string.state_close);
             this.sleepImage.setImageResource(R.drawable.sleep_no);
         }

         // Blow area is shown as available only for power state 128 outside modes 32 and 48.
         // Otherwise it shows closed with the disabled image.
         if((this.deviceState.getPowerState() == 128) && 
         		(this.deviceState.getCurrent().getMode() != 32) && (this.deviceState.getCurrent().getMode() != 48)
         		) {
        	 // personCell 0 reads closed and any other value reads open; the enabled image is
        	 // shown either way.
        	 if (this.deviceState.getPersonCell() == 0) {
                 this.blowAreaStateText.setText(R.string.state_close);
             } else {
                 this.blowAreaStateText.setText(R.string.state_open);
             }
        	 this.blowAreaImage.setImageResource(R.drawable.advanced_blowarea);
         } else {
        	 this.blowAreaStateText.setText(R.string.state_close);
        	 this.blowAreaImage.setImageResource(R.drawable.blowarea_no);
         }
         // The noise text follows timeout 0 (closed) or 1 (open); any other value leaves the text
         // as it was.
         switch (this.deviceState.getTimeout()) {
             case 0:
                 this.noiseStateText.setText(R.string.state_close);
                 break;
             case 1:
                 this.noiseStateText.setText(R.string.state_open);
                 break;
         }
         // The saving switch mirrors profile: 0 turns it off, 1 on, and any other value keeps its
         // current position.
         switch (this.deviceState.getProfile()) {
             case 0:
                 this.savingSwitch.setOn(false);
                 break;
             case 1:
                 this.savingSwitch.setOn(true);
                 break;
         }
    }

    /**
     * Static and package-private, so other classes in this package can set the flag; onResume
     * resets it to false.
     */
    static void enableBack(AdvancedActivity activity) {
        activity.backEnabled = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_advanced);
        this.application = (GreeApplication) this.getApplication();
        this.stateReceiver = new AdvancedUpdateReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.service.broadcast");
        // Paired with unregisterReceiver in onDestroy; both must stay in place so the receiver is
        // not left registered after the activity ends.
        this.registerReceiver(this.stateReceiver, intentFilter);
        this.controlClient = this.application.getClient();
        // The state comes from the session map under the current address; refreshUi reads it
        // straight away, so an entry must exist.
        this.deviceState = (AcStatus) this.application.getSessionMap().get(
                this.application.getAddress());
        this.backButton = (ImageButton) this.findViewById(R.id.btnback);
        this.sleepStateText = (TextView) this
                .findViewById(R.id.sleepcurve_state_view);
        this.blowAreaStateText = (TextView) this
                .findViewById(R.id.blowarea_state_view);
        this.noiseStateText = (TextView) this
                .findViewById(R.id.noise_state_view);
        this.savingSwitch = (SwitchView) this
                .findViewById(R.id.savingresourceswitch);
        this.sleepLayout = (RelativeLayout) this.findViewById(R.id.sleep_layout);
        this.blowAreaLayout = (RelativeLayout) this
                .findViewById(R.id.blowarealayout);
        this.noiseLayout = (RelativeLayout) this.findViewById(R.id.noiselayout);
        this.sleepLayout.setOnClickListener(new OpenSleepCurveClickListener(
                this));
        this.sleepImage = (ImageView) this.findViewById(R.id.imagesleepcurve);
        this.blowAreaImage = (ImageView) this.findViewById(R.id.imageblowarea);
        // refreshUi touches sleepImage and blowAreaImage, so it runs only after every view it uses
        // has been found. The saving switch listener is attached after it, when the initial
        // position is already set.
        this.refreshUi();
        this.backButton.setOnClickListener(new AdvancedBackClickListener(this));
        this.savingSwitch.setListener(new AdvancedSwitchListener(this));
        this.blowAreaLayout.setOnClickListener(new OpenBlowDeminClickListener(
                this));
        this.noiseLayout.setOnClickListener(new OpenNoiseControlClickListener(
                this));
        // The handler is assigned at the end of onCreate, after all listeners are attached.
        this.handler = new AdvancedHandler(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy undoes the registration made in onCreate.
        this.unregisterReceiver(this.stateReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The activity finishes, and the event is still handed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume clears backEnabled and starts a new ExitCountdownTimer. Earlier timers
        // are not cancelled here.
        this.backEnabled = false;
        new ExitCountdownTimer(this).start();
    }
}
