/*
 * Runs the admin login dialog on top of the shared device session. On creation it registers an
 * AdminLoginReceiver for the "com.service.broadcast" action and takes the application's TcpClient.
 * It also takes the AcStatus stored in the session map under the current address. It then clears
 * the admin fields on that state and wires the login and cancel buttons to listeners that are each
 * given this activity. The receiver is unregistered in onDestroy, so each registration in onCreate
 * is matched by one removal.
 */
package com.talveren.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talveren.contact.GreeApplication;
import com.talveren.device.AcStatus;
import com.talveren.g_life.R;
import com.talveren.net.TcpClient;

public class AdminLoginDialogActivity extends Activity {
    GreeApplication application;
    Handler handler;
    private Button loginButton, cancelButton;
    TextView warningText;
    /**
     * Both come from the application: the client from getClient and the state from the session
     * map, so changes made to deviceState here act on the same object other screens read from that
     * map entry.
     */
    TcpClient controlClient;
    AcStatus deviceState;
    private AdminLoginReceiver stateReceiver;
    EditText adminNameEdit, adminPassEdit;
    boolean loginInProgress = false;
    String adminName, adminPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_logindialog);
        stateReceiver = new AdminLoginReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.service.broadcast");
        // Registration here pairs with unregisterReceiver in onDestroy; unregistering a receiver
        // that was never registered throws, so the two calls must stay together.
        this.registerReceiver(stateReceiver, intentFilter);
        this.application = (GreeApplication) this.getApplication();
        this.controlClient = this.application.getClient();
        // The state is looked up by the application's current address; an entry must exist for
        // that address, because the resets below call it straight away.
        this.deviceState = (AcStatus) this.application.getSessionMap().get(
                this.application.getAddress());
        this.adminNameEdit = (EditText) this.findViewById(R.id.adminNameText);
        this.adminPassEdit = (EditText) this.findViewById(R.id.adminPassText);
        this.loginButton = (Button) this.findViewById(R.id.btnAdminLogin);
        this.cancelButton = (Button) this.findViewById(R.id.btnAdminCancel);
        this.warningText = (TextView) this.findViewById(R.id.warningtext);
        // Channel, adminName and adminPassword on the shared device state are reset every time this dialog is
        // created.
        this.deviceState.setChannel(-1);
        this.deviceState.setAdminName("");
        this.deviceState.setAdminPassword("");
        this.loginButton.setOnClickListener(new AdminLoginListener(this));
        this.cancelButton.setOnClickListener(new AdminLoginCancelListener(
                this));
        // The handler is assigned last, after the views and listeners are set up.
        this.handler = new AdminLoginHandler(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy undoes the registration made in onCreate.
        this.unregisterReceiver(this.stateReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The activity finishes, and the event is still passed to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
