/*
 * Click listener for the overlay on BlowLocationActivity. It only prints a fixed console message,
 * so taps on the overlay have no other effect.
 */
package com.talveren.activity;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	NoOpClickListener(BlowLocationActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		System.out.println("点击蒙版什么都不做");
	}

	final BlowLocationActivity activity;
}
