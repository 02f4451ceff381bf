/*
 * Only displays the user-info edit layout without a title bar; the feature is requested before
 * setContentView, as Android requires.
 */
package com.talveren.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.talveren.g_life.R;

public class UserModifyActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_userinfo_modify);
	}

}
