/*
 * Opens the dialog screen on its wifiname page for a result with request code 0, but only when the
 * activity's network type is 0; any other type ignores the click.
 */
package com.talveren.activity;

import android.content.Intent;
import android.view.View;

final class WifiNameClickListener implements View.OnClickListener
{
	final AirConditionSettingActivity activity ;

	WifiNameClickListener( AirConditionSettingActivity activity )
	{
		this.activity = activity ;
	}

	@Override
	public final void onClick( View v )
	{
		if( activity.networkType == 0 )
		{
			Intent intent = new Intent( ) ;
			intent.setClass( activity , DialogActivity.class ) ;
			intent.putExtra( "page" , "wifiname" ) ;
			activity.startActivityForResult( intent , 0 ) ;
		}
	}

}
