/*
 * Shows the registration layout without a title bar and hands clicks on its register button to a
 * listener built with this activity.
 */
package com.talveren.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.talveren.g_life.R;

public class RegisterActivity extends Activity {
	private Button registerButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_register);

		registerButton = (Button) findViewById(R.id.btn_register);

		registerButton.setOnClickListener(new RegisterActivationClickListener(RegisterActivity.this));
	}

}
