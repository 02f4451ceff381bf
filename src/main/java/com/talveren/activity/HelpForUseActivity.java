/*
 * Shows the bundled help page in a WebView, choosing the English or Chinese asset by the localized
 * language string, with a scroll-to-top image and a back button.
 */
package com.talveren.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.talveren.g_life.R;

public class HelpForUseActivity extends Activity {
	private WebView helpWebView;
	
	private ImageView toTopImage;
	
	/**
	 * 关闭活动按钮
	 */
	private ImageButton backButton;	

	/**
	 * 按语言加载帮助页面
	 */
	final void loadHelpPage() {
		String language = getResources().getString(R.string.language);
		// Any language string other than exactly "English" loads the Chinese page.
		if(language.equals("English")){
			helpWebView.loadUrl("file:///android_asset/GreeHelp_EN.html");
		}
		else{	
			helpWebView.loadUrl("file:///android_asset/GreeHelp_ZH.html");
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_help);
		helpWebView = (WebView) findViewById(R.id.help_web);
		toTopImage = (ImageView) findViewById(R.id.to_top_img);
		backButton = (ImageButton) findViewById(R.id.go_back_Button);
		// The page starts loading before the two click listeners are attached.
		loadHelpPage();
		toTopImage.setOnClickListener(new HelpForUseActionClickListener(this));
		backButton.setOnClickListener(new HelpForUseCloseClickListener(this));
	}

}
