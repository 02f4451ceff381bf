/*
 * Checks the administrator name and password typed into the login dialog. When both are non-empty,
 * it stores them on the shared device state and sends that state as a status frame through the
 * control client. An empty field shows its own warning, moves focus to that field and returns
 * before anything is sent.
 */
package com.talveren.activity;

import android.util.Log;
import android.view.View;

import com.talveren.g_life.R;

final class AdminLoginListener implements View.OnClickListener {
	
	final AdminLoginDialogActivity activity;

	AdminLoginListener(AdminLoginDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Both values are trimmed first, so a field holding only spaces counts as empty in the
		// checks below.
		activity.adminName = activity.adminNameEdit.getText().toString().trim();
		activity.adminPass = activity.adminPassEdit.getText().toString().trim();
		if (activity.adminName == null || "".equals(activity.adminName)) {
			activity.warningText.setVisibility(View.VISIBLE);
			activity.warningText.setText(R.string.login_waring_nullname);
			activity.adminNameEdit.requestFocus();
			return;
		}
		if (activity.adminPass == null || "".equals(activity.adminPass)) {
			Log.e("AdminLoginDialogActivity", "password=null~~~~~~~~~~~~~~~~~~~");
			activity.warningText.setVisibility(View.VISIBLE);
			activity.warningText.setText(R.string.login_warning_nullpass);
			activity.adminPassEdit.requestFocus();
			return;
		}
		Log.e("AdminLoginDialogActivity", "tryToLogin=null~~~~~~~~~~~~~~~~~~~");
		// 标记正在登录
		activity.loginInProgress = true;
		// 如果输入有效，则登录远程设备
		activity.deviceState.setAdminName(activity.adminName);
		// The name and password must be set on deviceState before sendStatusFrame, because that
		// same object is what gets sent.
		activity.deviceState.setAdminPassword(activity.adminPass);
		activity.controlClient.sendStatusFrame(activity.deviceState);
	}
}
