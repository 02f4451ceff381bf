/*
 * Reacts to broadcasts with action com.service.broadcast according to their dowhat extra. On
 * update it reloads the device state from the application's session map, keyed by the current
 * address, and calls the handler directly with what 64, so the handler runs before onReceive
 * returns. On exception, wifidisconnect or wificonnect it returns to the room info screen with
 * clear-top and closes this one.
 */
package com.talveren.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.talveren.device.AcStatus;

final class StatusReceiver extends BroadcastReceiver
{
	final AssistHotActivity activity ;

	StatusReceiver( AssistHotActivity activity )
	{
		this.activity = activity ;
	}

	@Override
	public final void onReceive( Context context , Intent intent )
	{
		String s = intent.getStringExtra( "dowhat" ) ;
		if ( "com.service.broadcast".equals( intent.getAction( ) ) )
		{
			if ( "update".equals( s ) )
			{
				Message msg = new Message( ) ;
				msg.what = 64 ;
				activity.deviceState = ( AcStatus ) activity.application.getSessionMap( )
						.get( activity.application.getAddress( ) ) ;
				activity.handler.handleMessage( msg ) ;
			}
			else if ( "exception".equals( intent.getStringExtra( "dowhat" ) )
					|| "wifidisconnect".equals( intent
							.getStringExtra( "dowhat" ) )
					|| "wificonnect"
							.equals( intent.getStringExtra( "dowhat" ) ) )
			{
				Intent orgIntent = new Intent( ) ;
				orgIntent.setClass( activity , RoomInfoActivity.class ) ;
				orgIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP ) ;
				activity.startActivity( orgIntent ) ;
				activity.finish( ) ;
			}
		}
	}

}
