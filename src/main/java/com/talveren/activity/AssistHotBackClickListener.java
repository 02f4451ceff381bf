/*
 * Back button handler for the assist heat screen; its only action is finishing the activity it was
 * built with.
 */
package com.talveren.activity;

import android.view.View;

final class AssistHotBackClickListener implements View.OnClickListener
{
	final AssistHotActivity activity ;

	AssistHotBackClickListener( AssistHotActivity activity )
	{
		this.activity = activity ;
	}

	@Override
	public final void onClick( View v )
	{
		// Closes the screen without sending anything to the device.
		activity.finish( ) ;
	}

}
