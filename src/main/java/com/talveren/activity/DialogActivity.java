/*
 * Shows a list picker whose contents depend on the "page" intent extra: network type names,
 * security modes, or SSIDs from the last Wi-Fi scan. Security modes offer six entries for netType
 * 2 and ten for netType 0. Item taps and the cancel button go to listeners that get this activity.
 */
package com.talveren.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.talveren.g_life.R;

import java.util.List;

public class DialogActivity extends Activity {
	private ListView popupList;
	private Button cancelButton;
	//网络类型数组
	String[] netTypeItems;
	//网络安全模式数组
	private String[] apSafeModels;
	private String[] safeModels;
	String[] currentItems;
	Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		intent=getIntent();
		netTypeItems=new String[]{getResources().getString(R.string.net_ap),getResources().getString(R.string.net_family)};
		safeModels=new String[]{ getResources().getString(R.string.safe_model_auto),getResources().getString(R.string.safe_model_open),getResources().getString(R.string.safe_model_wep64_open),getResources().getString(R.string.safe_model_wep64_share),getResources().getString(R.string.safe_model_wep128_open),getResources().getString(R.string.safe_model_wep128_share),getResources().getString(R.string.safe_model_wpa_tkip),getResources().getString(R.string.safe_model_wpa_aes),getResources().getString(R.string.safe_model_wpa2_tkip),getResources().getString(R.string.safe_model_wpa2_aes)};
		apSafeModels=new String[]{ getResources().getString(R.string.safe_model_auto),getResources().getString(R.string.safe_model_open),getResources().getString(R.string.safe_model_wep64_open),getResources().getString(R.string.safe_model_wep64_share),getResources().getString(R.string.safe_model_wep128_open),getResources().getString(R.string.safe_model_wep128_share)};
		// Touches outside the window do not dismiss it, so leaving goes through the cancel button
		// or a list item.
		setFinishOnTouchOutside(false);
		if("networktype".equals(intent.getStringExtra("page"))){
			setContentView(R.layout.layout_dialogwindow);
			currentItems=netTypeItems;
		}else if("safemodel".equals(intent.getStringExtra("page"))&&2==intent.getIntExtra("netType",2)){
			setContentView(R.layout.layout_dialogwindow_netsafemodel);
			currentItems=apSafeModels;
		}else if("safemodel".equals(intent.getStringExtra("page"))&&intent.getIntExtra("netType",2)==0){
			setContentView(R.layout.layout_dialogwindow_netsafemodel);
			currentItems=safeModels;
		}else if("wifiname".equals(intent.getStringExtra("page"))){
			setContentView(R.layout.layout_dialogwindow);
			// Lists one row per scan result, so an SSID seen from several access points appears
			// more than once.
			List<ScanResult> results=((WifiManager) getSystemService(Context.WIFI_SERVICE)).getScanResults();
			currentItems=new String[results.size()];
			for(int i=0;i<results.size();i++){
				ScanResult sr=results.get(i);
				currentItems[i]=sr.SSID;
				System.out.println(sr.capabilities);
			}
		}else{
			setContentView(R.layout.layout_dialogwindow);
		}
		popupList=(ListView) findViewById(R.id.popuplist);
		// When no branch matches, the plain layout shows with no adapter, as currentItems stays null.
		if(currentItems!=null){
			ArrayAdapter<String> adapter=new ArrayAdapter<String>(DialogActivity.this, R.layout.layout_dialoglistitem, currentItems);
			popupList.setAdapter(adapter);
		}
		// Attached even when no adapter is set, which leaves an empty list.
		popupList.setOnItemClickListener(new DialogItemClickListener(DialogActivity.this));
		cancelButton=(Button) findViewById(R.id.btnCancle);
		cancelButton.setOnClickListener(new DialogCloseClickListener(DialogActivity.this));
	}
}
