/*
 * Sends changed device settings as separate frames spread over a short countdown, then leaves the
 * screen. Each tick may send the credentials frame or the name frame, but only when its values
 * differ from deviceState, and records the send in a flag. onFinish sends the network frame when
 * the network fields differ, then picks the next screen from the flags, so those flags depend on
 * the ticks that ran before it. Each setter runs before its send, so deviceState matches the form
 * afterwards.
 */
package com.talveren.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;

final class SaveConfigTimer extends CountDownTimer
{
	final AirConditionSettingActivity activity ;

	/**
	 * Its remainder by 3 picks which frame a tick may send.
	 */
	int tickCount = 0 ;
	boolean wifiChanged = false ;
	boolean acNameChanged = false ;
	boolean settingsChanged = false ;

	SaveConfigTimer( AirConditionSettingActivity activity )
	{
		// 300 ms in total with a 100 ms interval gives about three ticks before onFinish; the
		// platform does not promise an exact tick count.
		super(300L,100L);
		this.activity = activity ;
	}

	@Override
	public final void onFinish()
	{
		// The settings are sent only when one of these fields or the type differs.
		if ( activity.networkType != activity.deviceState.getDeviceType( )
				|| !activity.networkName.equals( activity.deviceState.getNetworkName( ) )
				|| activity.safeModelIndex != activity.deviceState.getSecurityMode( )
				|| !activity.networkPassword.equals( activity.deviceState
						.getNetworkPassword( ) ) )
		{
			activity.deviceState.setDeviceType( activity.networkType ) ;
			activity.deviceState.setNetworkName( activity.networkName ) ;
			activity.deviceState.setSecurityMode( activity.safeModelIndex ) ;
			activity.deviceState.setNetworkPassword( activity.networkPassword ) ;
			activity.controlClient.sendNetworkFrame( activity.deviceState ) ;
			settingsChanged = true ;
		}

		Log.e( "" , "user&&acName" + ( wifiChanged || acNameChanged ) ) ;

		Intent intent = new Intent( ) ;
		// A network change goes to the room info screen; otherwise a credential or name change
		// goes to the mode control screen, and with no change at all the client logs out first.
		if ( settingsChanged )
		{
			intent.setClass( activity , RoomInfoActivity.class ) ;
			intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP ) ;
			activity.startActivity( intent ) ;
			activity.finish( ) ;
		}
		else
		{
			if ( wifiChanged || acNameChanged )
			{
				intent.setClass( activity , ModelControlActivity.class ) ;
				intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP ) ;
				activity.startActivity( intent ) ;
				activity.finish( ) ;
			}
			else
			{
				activity.controlClient.sendLogout( ) ;
				Intent orgIntent = new Intent( ) ;
				orgIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP ) ;
				orgIntent.setClass( activity , ModelControlActivity.class ) ;
				activity.startActivity( orgIntent ) ;
				activity.finish( ) ;
			}
		}


	}

	@Override
	public final void onTick(long arg0)
	{
		// tickCount 0, 3 and so on sends the admin name and password, kept in adminName and adminPassword.
		// Counts 1, 4 and so on send the air name. Count 2 does nothing.
		if ( ( tickCount % 3 ) == 0 )
		{
			if ( !activity.adminName.equals( activity.deviceState.getAdminName( ) )
					|| !activity.adminNewPass.equals( activity.deviceState
							.getAdminPassword( ) ) )
			{
				activity.deviceState.setAdminName( activity.adminName ) ;
				activity.deviceState.setAdminPassword( activity.adminNewPass ) ;
				activity.controlClient.sendPasswordFrame( activity.deviceState ) ;
				wifiChanged = true ;
			}
		}
		else if ( ( tickCount % 3 ) == 1 )
		{
			if ( !activity.airName.equals( activity.deviceState.getRoomName( ) ) )
			{
				activity.deviceState.setRoomName( activity.airName ) ;
				activity.controlClient.sendNameFrame( activity.deviceState ) ;
				acNameChanged = true ;
			}
		}
		tickCount++ ;
	}

}
