/*
 * Opens the dialog screen on its security mode page and passes the current network type; Android
 * delivers the result to the activity's onActivityResult with request code 0.
 */
package com.talveren.activity;

import android.content.Intent;
import android.view.View;

/**
 * 打开安全模式选择对话框
 */
final class SafeModelClickListener implements View.OnClickListener
{

	final AirConditionSettingActivity activity ;

	SafeModelClickListener( AirConditionSettingActivity activity )
	{
		this.activity = activity ;
	}

	@Override
	public final void onClick( View v )
	{
		// The dialog opens only when the device flags are zero or the network type is 0; otherwise
		// the click does nothing.
		if( activity.deviceState.getFlags() == 0 || activity.networkType == 0 )
		{
			Intent intent = new Intent( ) ;
			intent.setClass( activity , DialogActivity.class ) ;
			intent.putExtra( "page" , "safemodel" ) ;
			intent.putExtra( "netType" , activity.networkType ) ;
			activity.startActivityForResult( intent , 0 ) ;
		}
	}

}
