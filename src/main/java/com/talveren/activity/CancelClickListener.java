/*
 * Logs out through the activity's control client, then closes the settings screen.
 */
package com.talveren.activity;

import android.view.View;

final class CancelClickListener implements View.OnClickListener
{
	final AirConditionSettingActivity activity ;

	CancelClickListener( AirConditionSettingActivity activity )
	{
		this.activity = activity ;
	}

	@Override
	public final void onClick( View v )
	{
		activity.controlClient.sendLogout( ) ;
		activity.finish( ) ;
	}

}
