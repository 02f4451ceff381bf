/*
 * Selects plain assist heat on the assist heat screen. In mode 64 it shows assistIcon, hides
 * autoAssistIcon and writes the matching flags into the shared device state before sending it.
 */
package com.talveren.activity;

import android.view.View;

final class AssistLayoutClickListener implements View.OnClickListener
{
	final AssistHotActivity activity ;

	AssistLayoutClickListener( AssistHotActivity activity )
	{
		this.activity = activity ;
	}

	@Override
	public final void onClick( View v )
	{
		// Outside mode 64 the click does nothing at all, not even a send.
		if ( activity.deviceState.getCurrent( ).getMode( ) == 64 )
		{// 制热模式
			// AssistHeatOff 0 with autoAssistHeat 0 matches the assistIcon state in AssistHotHandler. The state is
			// resent on every click, even when the icon is already shown.
			if ( activity.assistIcon.getVisibility( ) == View.GONE )
			{
				activity.assistIcon.setVisibility( View.VISIBLE ) ;
				activity.autoAssistIcon.setVisibility( View.GONE ) ;
				activity.deviceState.setAssistHeatOff( 0x00 ) ;
				activity.deviceState.setAutoAssistHeat( 0x00 ) ;
			}
			activity.controlClient.sendData( activity.deviceState ) ;
		}
	}

}
