package com.talveren.activity;

import android.view.View;

import com.talveren.widget.ToggleListener;

final class HotModeToggleListener implements ToggleListener
{
	final AssistHotActivity activity ;

	HotModeToggleListener( AssistHotActivity activity )
	{
		this.activity = activity ;
	}

	@Override
	public final void onToggle( boolean state )
	{
		// The toggle acts only in mode 64. Turning on sets assistHeatOff 0 and autoAssistHeat 0x80, which selects
		// the auto icon. Turning off sets assistHeatOff 8 and leaves autoAssistHeat untouched.
		if ( activity.deviceState.getCurrent( ).getMode( ) == 64 )
		{// 制热模式
			if ( state )
			{
				activity.assistIcon.setVisibility( View.GONE ) ;
				activity.autoAssistIcon.setVisibility( View.VISIBLE ) ;
				activity.deviceState.setAssistHeatOff( 0x00 ) ;
				activity.deviceState.setAutoAssistHeat( 0x80 ) ;
			}
			else
			{
				activity.deviceState.setAssistHeatOff( 0x08 ) ;
			}
			activity.controlClient.sendData( activity.deviceState ) ;
		}
	}

}
