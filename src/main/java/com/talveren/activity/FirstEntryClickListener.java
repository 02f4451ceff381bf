/*
 * Click handler that opens the room info screen, finishes the navigation screen and commits
 * isFirstEntry as false to its preferences, so the flag persists.
 */
package com.talveren.activity;

import android.content.Intent;
import android.view.View;

final class FirstEntryClickListener implements View.OnClickListener
{
	/** Activity */
	final NavigationActivity activity;

	FirstEntryClickListener(NavigationActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		Intent intent = new Intent(activity, RoomInfoActivity.class);
		activity.startActivity(intent);
		activity.finish();
		activity.prefsEditor.putBoolean("isFirstEntry", false);
		activity.prefsEditor.commit();
	}
}
