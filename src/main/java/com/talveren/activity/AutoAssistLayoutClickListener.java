/*
 * Selects automatic assist heat on the assist heat screen, the counterpart of
 * AssistLayoutClickListener. In mode 64 it shows autoAssistIcon, hides assistIcon and stores the
 * flags before sending the device state.
 */
package com.talveren.activity;

import android.view.View;

final class AutoAssistLayoutClickListener implements View.OnClickListener
{
	final AssistHotActivity activity ;

	AutoAssistLayoutClickListener( AssistHotActivity activity )
	{
		this.activity = activity ;
	}

	@Override
	public final void onClick( View v )
	{
		// Clicks in any other mode are ignored and nothing is sent.
		if ( activity.deviceState.getCurrent( ).getMode( ) == 64 )
		{// 制热模式
			// AssistHeatOff 0 with autoAssistHeat 0x80 matches the autoAssistIcon state in AssistHotHandler. The state
			// is resent on every click, even when the icon is already shown.
			if ( activity.autoAssistIcon.getVisibility( ) == View.GONE )
			{
				activity.autoAssistIcon.setVisibility( View.VISIBLE ) ;
				activity.deviceState.setAssistHeatOff( 0x00 ) ;
				activity.deviceState.setAutoAssistHeat( 0x80 ) ;
				activity.assistIcon.setVisibility( View.GONE ) ;
			}
			activity.controlClient.sendData( activity.deviceState ) ;
		}
	}

}
