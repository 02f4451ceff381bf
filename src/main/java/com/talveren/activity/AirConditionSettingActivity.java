/*
 * Edits the device's network and admin settings: network type, Wi-Fi security mode, Wi-Fi name and
 * password, admin name and new password, and room name. onCreate fills every field from the
 * AcStatus held in the session map for the current address, then attaches listeners that are each
 * given this activity. Pickers started with request code 0 reply through onActivityResult: the
 * result code says which one answered (0 network type, 1 security mode, 2 Wi-Fi name), and the
 * "item" extra carries the choice. networkType and safeModelIndex drive the password hint through
 * updateWifiPasswordHint, and saveSettings starts a SaveConfigTimer. Leaving the screen logs out
 * and clears the admin session fields.
 */
package com.talveren.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talveren.contact.GreeApplication;
import com.talveren.device.AcStatus;
import com.talveren.g_life.R;
import com.talveren.net.TcpClient;

public class AirConditionSettingActivity extends Activity {
    private GreeApplication application;
    private Button okButton;
    private ImageButton backButton;
    private TextView networkTypeText, safeModelText, networkChoiceText;
    AcStatus deviceState;
    /**
     * networkType takes the values of networkTypeValues (2 or 0), or the device type at creation.
     * safeModelIndex is a position in the security arrays; picker choices keep it in 0 to 9.
     */
    int networkType, safeModelIndex;
    /**
     * Parallel arrays: position i of a labels array names the value at position i of the matching
     * values array, and the picker's "item" index selects both. For example, item 0 of the network
     * type arrays gives the net_ap label and the value 2.
     */
    private int[] networkTypeValues, safeModelValues;
    private int[] networkTypeLabels, safeModelLabels;
    EditText networkNameEdit, networkPassEdit, adminNameEdit,
            adminNewPassEdit, adminNewPassConfirmEdit, airNameEdit;
    TcpClient controlClient;
    String networkName, wifiName, networkPassword, adminName, adminPass,
         adminNewPass, adminNewPassConfirm, airName;
    private String savedNetworkName;
    /**
     * The text of the field being watched, after and before its latest change.
     */
    String currentText, previousText;

    /**
     * Picks the password hint from networkType and safeModelIndex. For type 2, indices 0, 2 and 3
     * give promot_5, 1 gives promot_open, and 4 and 5 give promot_13. Any other index gives
     * promot_8_15 and also sets the security label to safe_model_wpa2_aes, without changing
     * safeModelIndex. For type 0, index 0 gives the family Wi-Fi hint and 6 to 9 give promot_8_63.
     * Indices outside 0 to 9, and network types other than 0 and 2, leave the hint as it was.
     */
    private void updateWifiPasswordHint() {
        if (this.networkType == 2) {
            switch (this.safeModelIndex) {
                case 0:
                    this.networkPassEdit.setHint(R.string.promot_5);
                    break;
                case 1:
                    this.networkPassEdit.setHint(R.string.promot_open);
                    break;
                case 2:
                    this.networkPassEdit.setHint(R.string.promot_5);
                    break;
                case 3:
                    this.networkPassEdit.setHint(R.string.promot_5);
                    break;
                case 4:
                    this.networkPassEdit.setHint(R.string.promot_13);
                    break;
                case 5:
                    this.networkPassEdit.setHint(R.string.promot_13);
                    break;
                default:
                    this.networkPassEdit.setHint(R.string.promot_8_15);
                    this.safeModelText
                            .setText(R.string.safe_model_wpa2_aes);
                    break;
            }
        } else if (this.networkType == 0) {
            switch (this.safeModelIndex) {
                case 0:
                    this.networkPassEdit
                            .setHint(R.string.promot_family_wifi_pass);
                    break;
                case 1:
                    this.networkPassEdit.setHint(R.string.promot_open);
                    break;
                case 2:
                    this.networkPassEdit.setHint(R.string.promot_5_10);
                    break;
                case 3:
                    this.networkPassEdit.setHint(R.string.promot_5_10);
                    break;
                case 4:
                    this.networkPassEdit.setHint(R.string.promot_13_26);
                    break;
                case 5:
                    this.networkPassEdit.setHint(R.string.promot_13_26);
                    break;
                case 6:
                    this.networkPassEdit.setHint(R.string.promot_8_63);
                    break;
                case 7:
                    this.networkPassEdit.setHint(R.string.promot_8_63);
                    break;
                case 8:
                    this.networkPassEdit.setHint(R.string.promot_8_63);
                    break;
                case 9:
                    this.networkPassEdit.setHint(R.string.promot_8_63);
                    break;
            }
        }
    }

    /**
     * Hides networkChoiceText for type 2 and shows it for any other type; it is called at creation
     * and after each network type choice.
     */
    private void updateNetworkChoiceVisibility(int type) {
        if (type == 2) {
            this.networkChoiceText.setVisibility(View.GONE);
        } else {
            this.networkChoiceText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the timer that sends the changed settings; called once every field has passed.
     */
    static void saveSettings(AirConditionSettingActivity activity) {
        // Each call starts a new SaveConfigTimer for the given activity.
        new SaveConfigTimer(activity).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Network type picker: item must be 0 or 1, since both network type arrays have two
        // entries. For example, item 1 sets the net_family label and networkType 0.
        if (requestCode == 0 && resultCode == 0) {
            if (data != null) {
                int item = data.getExtras()
                        .getInt("item");
                this.networkTypeText.setText(this.getResources().getString(
                        this.networkTypeLabels[item]));
                this.networkType = this.networkTypeValues[item];
                this.updateNetworkChoiceVisibility(networkType);
                // Choosing a type different from the device's current one clears name and
                // password. Choosing the current type restores the stored network name but leaves
                // the password field as it is.
                if (this.networkType != this.deviceState.getDeviceType()) {
                    this.networkNameEdit.setText("");
                    this.networkPassEdit.setText("");
                    this.updateWifiPasswordHint();
                } else {
                    this.networkNameEdit.setText(""
                            + this.deviceState.getNetworkName());
                    this.updateWifiPasswordHint();
                }
                // For type 2 the security mode is then forced by the device flags: nonzero flags
                // select index 9 (WPA2 AES label), zero flags select index 3 (WEP64 shared label).
                // The hint set here replaces the one updateWifiPasswordHint chose above, which
                // still used the previous index.
                if (2 == this.networkType && this.deviceState.getFlags() != 0x00) {
                    this.networkPassEdit.setHint(R.string.promot_8_15);
                    this.safeModelText
                            .setText(R.string.safe_model_wpa2_aes);
                    this.safeModelIndex = this.safeModelValues[9];
                } else if (2 == this.networkType && this.deviceState.getFlags() == 0x00) {
                    this.networkPassEdit.setHint(R.string.promot_5_10);
                    this.safeModelText
                            .setText(R.string.safe_model_wep64_share);
                    this.safeModelIndex = this.safeModelValues[3];
                }
            }
        } else if (requestCode == 0 && resultCode == 1) {
            if (data != null) {
                int item = data.getExtras()
                        .getInt("item");
                this.safeModelText.setText(this.getResources().getString(
                        this.safeModelLabels[item]));
                this.safeModelIndex = this.safeModelValues[item];
                this.networkPassEdit.setText("");
                this.updateWifiPasswordHint();
            }
        } else if (requestCode == 0 && resultCode == 2) {
            if (data != null) {
                this.savedNetworkName = data.getExtras()
                        .getString("item");
                this.networkNameEdit.setText(this.savedNetworkName);
            }
        }
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_aircondition_setting);
        this.networkTypeText = (TextView) this.findViewById(R.id.networktypetext);
        this.safeModelText = (TextView) this.findViewById(R.id.safemodeltext);
        this.networkPassEdit = (EditText) this.findViewById(R.id.networkpasstext);
        this.networkNameEdit = (EditText) this.findViewById(R.id.networknametext);
        this.adminNameEdit = (EditText) this.findViewById(R.id.adminnametext);
        this.networkChoiceText = (TextView) this.findViewById(R.id.network_choice);
        this.adminNewPassEdit = (EditText) this.findViewById(R.id.adminnewpasstext);
        this.adminNewPassConfirmEdit = (EditText) this
                .findViewById(R.id.adminnewpassconfirmtext);
        this.airNameEdit = (EditText) this.findViewById(R.id.airnametext);
        this.backButton = (ImageButton) this.findViewById(R.id.btnBack_airsetting);
        this.okButton = (Button) this.findViewById(R.id.btnOk);
        this.application = (GreeApplication) this.getApplication();
        this.controlClient = this.application.getClient();
        this.deviceState = (AcStatus) this.application.getSessionMap().get(
                this.application.getAddress());
        // Order matters: net_ap pairs with 2 and net_family with 0, matching the types
        // updateWifiPasswordHint and updateNetworkChoiceVisibility test.
        this.networkTypeLabels = new int[] { R.string.net_ap,
                R.string.net_family };
        this.networkTypeValues = new int[] { 2, 0 };
        this.safeModelLabels = new int[] { R.string.safe_model_auto,
                R.string.safe_model_open, R.string.safe_model_wep64_open,
                R.string.safe_model_wep64_share,
                R.string.safe_model_wep128_open,
                R.string.safe_model_wep128_share,
                R.string.safe_model_wpa_tkip, R.string.safe_model_wpa_aes,
                R.string.safe_model_wpa2_tkip, R.string.safe_model_wpa2_aes };
        this.safeModelValues = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
        // setFlags replaces every paint flag with the underline flag alone, so antialiasing has to
        // be switched back on in the next call.
        this.networkChoiceText.getPaint().setFlags(
                Paint.UNDERLINE_TEXT_FLAG);
        this.networkChoiceText.getPaint().setAntiAlias(true);
        // The initial type comes from the device, so the choice link and the type comparison in
        // onActivityResult start from the stored state.
        this.networkType = this.deviceState.getDeviceType();
        this.updateNetworkChoiceVisibility(this.networkType);
        this.savedNetworkName = this.deviceState.getNetworkName();
        this.networkNameEdit.setText(this.deviceState.getNetworkName());
        // Puts the cursor after the prefilled name.
        this.networkNameEdit.setSelection(networkNameEdit.length());
        this.networkPassEdit.setText(this.deviceState.getNetworkPassword());
        this.adminNameEdit.setText(this.deviceState.getAdminName());
        // Both new-password fields start with the current admin password, so they match until the
        // user edits one.
        this.adminNewPassEdit.setText(this.deviceState.getAdminPassword());
        this.adminNewPassConfirmEdit.setText(this.deviceState.getAdminPassword());
        this.airNameEdit.setText(this.deviceState.getRoomName());
        // Device types other than 0 and 2 leave the label set by the layout.
        switch (this.deviceState.getDeviceType()) {
            case 0:
                this.networkTypeText.setText(R.string.networktype_family);
                break;
            case 2:
                this.networkTypeText.setText(R.string.networktype_air);
                break;
        }

        // The stored security mode is used directly as the index; values outside 0 to 9 keep the
        // layout's label, and the hint is not set here.
        this.safeModelIndex = this.deviceState.getSecurityMode();
        switch (this.deviceState.getSecurityMode()) {
            case 0:
                this.safeModelText.setText(R.string.safe_model_auto);
                break;
            case 1:
                this.safeModelText.setText(R.string.safe_model_open);
                break;
            case 2:
                this.safeModelText
                        .setText(R.string.safe_model_wep64_open);
                break;
            case 3:
                this.safeModelText
                        .setText(R.string.safe_model_wep64_share);
                break;
            case 4:
                this.safeModelText
                        .setText(R.string.safe_model_wep128_open);
                break;
            case 5:
                this.safeModelText
                        .setText(R.string.safe_model_wep128_share);
                break;
            case 6:
                this.safeModelText
                        .setText(R.string.safe_model_wpa_tkip);
                break;
            case 7:
                this.safeModelText.setText(R.string.safe_model_wpa_aes);
                break;
            case 8:
                this.safeModelText
                        .setText(R.string.safe_model_wpa2_tkip);
                break;
            case 9:
                this.safeModelText
                        .setText(R.string.safe_model_wpa2_aes);
                break;
        }
        // Watchers are attached only after every field has been prefilled, so the setText calls
        // above run before any watcher is registered.
        this.networkNameEdit.addTextChangedListener(new PrefixedNameWatcher(this));
        this.airNameEdit.addTextChangedListener(new NameLengthWatcher(this));
        this.networkTypeText.setOnClickListener(new OpenNetworkTypeClickListener(
                this));
        this.safeModelText.setOnClickListener(new SafeModelClickListener(
                this));
        this.networkChoiceText
                .setOnClickListener(new WifiNameClickListener(this));
        this.okButton.setOnClickListener(new ApplyConfigClickListener(this));
        this.backButton.setOnClickListener(new CancelClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first. The logout and reset then act on the application's shared
        // client and state.
        super.onDestroy();
        // Every exit from this screen logs out and clears channel, adminName and adminPassword, the same fields
        // the admin login dialog resets.
        this.controlClient.sendLogout();
        this.deviceState.setChannel(-1);
        this.deviceState.setAdminName("");
        this.deviceState.setAdminPassword("");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The activity finishes, and the event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
