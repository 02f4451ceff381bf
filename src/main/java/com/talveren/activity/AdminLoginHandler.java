/*
 * Drives the admin login dialog from device status pushed by a background service, acting on
 * whichever login outcome is stored on that status. AdminLoginReceiver refreshes the dialog's
 * deviceState on each "update" broadcast and then calls handleMessage directly. Each call looks up
 * the current AcStatus in the application's session map by address and branches on its channel,
 * not on message.what. The success channel refills the credential fields and, when loginInProgress
 * is set, replaces the dialog with AirConditionSettingActivity. The failure channel shows the
 * warning and clears the pending flag so the user can try again.
 */
package com.talveren.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.talveren.contact.GreeApplication;
import com.talveren.g_life.R;
import com.talveren.device.AcStatus;

import java.lang.ref.WeakReference;

final class AdminLoginHandler extends Handler {
    /**
     * Held weakly so a queued message does not keep a finished dialog alive; get() can return null
     * once the activity is collected.
     */
    WeakReference activityRef;

    public AdminLoginHandler(Activity activity) {
        this.activityRef = new WeakReference(activity);
    }

    /**
     * Channel 0 fills the fields from adminName and adminPassword and, if a login is waiting, opens settings.
     * Channel 1 shows the failure.
     */
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        AdminLoginDialogActivity activity = (AdminLoginDialogActivity) this.activityRef.get();
        // Once the activity has been collected, the message is logged and dropped without touching
        // device state.
        if (activity == null) {
            Log.e("AdminLoginDialogActivity", "该处弱引用得到的activity为空");
            return;
        }

        GreeApplication application = (GreeApplication) activity.getApplication();
        // The session map must hold an AcStatus for the application's current address, because its
        // channel is read straight away below.
        AcStatus deviceState = (AcStatus) application.getSessionMap().get(application.getAddress());

        // Channel values other than 0 and 1 match no case and leave the dialog unchanged.
        switch (deviceState.getChannel()) {
            case 0: {
                activity.adminNameEdit.setText(deviceState.getAdminName());
                activity.adminPassEdit.setText(deviceState.getAdminPassword());
                deviceState.setChannel(0);

                // Only a login flagged as in progress moves on to settings; a channel-0 message
                // with no pending login just refreshes the fields.
                if (activity.loginInProgress) {
                    Intent intent = new Intent(activity, AirConditionSettingActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP clears any screens above an existing
                    // AirConditionSettingActivity instead of stacking a second one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    activity.loginInProgress = false;
                    activity.finish();
                }
                break;
            }
            case 1: {
                // With no stored admin name there is nothing to refill, so the fields and the
                // failure warning are left as they are.
                if (deviceState.getAdminName() == null || deviceState.getAdminName().isEmpty()) {
                    deviceState.setChannel(-1);
                } else {
                    activity.adminNameEdit.setText(deviceState.getAdminName());
                    activity.adminPassEdit.setText(deviceState.getAdminPassword());
                    activity.warningText.setText(R.string.login_failed);
                    activity.warningText.setVisibility(View.VISIBLE);
                }

                // Clearing the flag means a later channel-0 message only refills the fields rather
                // than opening settings, and focus returns to the name field for a retry.
                activity.loginInProgress = false;
                activity.adminNameEdit.requestFocus();
                deviceState.setChannel(1);
                break;
            }
        }
    }
}
