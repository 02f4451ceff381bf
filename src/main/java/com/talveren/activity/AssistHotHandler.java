/*
 * Syncs the assist heat screen with the current device entry each time a message arrives, ignoring
 * the message contents. It first sends the user back to the model control screen unless the unit
 * is on in mode 64. It then sets the switch and the two icons from assistHeatOff and
 * autoAssistHeat. The two layout click listeners write the same value pairs, so this handler shows
 * their effect once the device state is read back.
 */
package com.talveren.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talveren.contact.GreeApplication;
import com.talveren.device.AcStatus;

import java.lang.ref.WeakReference;

/**
 * Holds the activity weakly so that pending messages do not keep it alive.
 */
final class AssistHotHandler extends Handler
{
	private WeakReference activityRef ;

	public AssistHotHandler( Activity activity )
	{
		activityRef = new WeakReference( activity ) ;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		AssistHotActivity activity = ( AssistHotActivity ) activityRef.get( ) ;
		GreeApplication application = ( GreeApplication ) activity.getApplication( ) ;
		AcStatus acStatus = ( AcStatus ) application.getSessionMap( ).get(
				application.getAddress( ) ) ;

		// Leaves when the power state is not 0x80 or the mode is not 64. There is no return here,
		// so the icon update below still runs on the finishing activity.
		if ( acStatus.getPowerState( ) != 0x80
				|| acStatus.getCurrent( ).getMode( ) != 64 )
		{
			Intent orgIntent = new Intent( ) ;
			orgIntent.setClass( activity , ModelControlActivity.class ) ;
			orgIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP ) ;
			activity.startActivity( orgIntent ) ;
			activity.finish( ) ;
		}

		// 初始状态设置
		if ( acStatus.getAssistHeatOff( ) == 0x00 )
		{// 辅热开启
			// Only 0x00 and 0x80 are handled; any other autoAssistHeat value leaves the icons and
			// the switch as they were.
			switch ( acStatus.getAutoAssistHeat( ) )
			{
				case 0x00 :
					activity.assistIcon.setVisibility( View.VISIBLE ) ;
					activity.autoAssistIcon.setVisibility( View.GONE ) ;
					activity.assistSwitch.setOn( true ) ;
					break ;
				case 0x80 :
					activity.assistIcon.setVisibility( View.GONE ) ;
					activity.autoAssistIcon.setVisibility( View.VISIBLE ) ;
					activity.assistSwitch.setOn( true ) ;
					break ;
			}
		}
		else
		{
			activity.assistSwitch.setOn( false ) ;
			activity.assistIcon.setVisibility( View.GONE ) ;
			activity.autoAssistIcon.setVisibility( View.GONE ) ;
		}


	}

}
