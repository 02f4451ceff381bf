package com.talveren.activity;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener
{
	final AssistHotActivity activity ;

	BackClickListener2( AssistHotActivity activity )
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
