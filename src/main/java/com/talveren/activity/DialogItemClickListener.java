/*
 * Item click handler for DialogActivity's list. It writes the chosen item into the activity's
 * intent, returns that intent as the result keyed by the "page" extra, and closes the dialog.
 */
package com.talveren.activity;

import android.view.View;
import android.widget.AdapterView;

final class DialogItemClickListener implements AdapterView.OnItemClickListener {
	DialogItemClickListener(DialogActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView adapterView, View view, int pos,
			long id) {
		// For "networktype" and "safemodel" the item is the row position. For "wifiname" it is the
		// entry of currentItems at that position.
		if ("networktype".equals(activity.intent.getStringExtra("page")))
			activity.intent.putExtra("item", pos);
		else if ("safemodel".equals(activity.intent.getStringExtra("page")))
			activity.intent.putExtra("item", pos);
		else if ("wifiname".equals(activity.intent.getStringExtra("page")))
			activity.intent.putExtra("item", activity.currentItems[pos]);
		// The result code tells the caller which page answered: 0 for networktype, 1 for
		// safemodel, 2 for wifiname. Any other page finishes without calling setResult.
		if ("networktype".equals(activity.intent.getStringExtra("page")))
			activity.setResult(0, activity.intent);
		else if ("safemodel".equals(activity.intent.getStringExtra("page")))
			activity.setResult(1, activity.intent);
		else if ("wifiname".equals(activity.intent.getStringExtra("page")))
			activity.setResult(2, activity.intent);
		activity.finish();
	}

	final DialogActivity activity;
}
