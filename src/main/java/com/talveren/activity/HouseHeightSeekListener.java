/*
 * Turns the height seek bar into a half-unit value from 2 upward. The value is shown with the
 * meter suffix while dragging and is stored in the device and sent only when the drag ends.
 */
package com.talveren.activity;

import android.widget.SeekBar;

import com.talveren.g_life.R;

final class HouseHeightSeekListener implements SeekBar.OnSeekBarChangeListener {
	HouseHeightSeekListener(BlowDeminActivity activity) {
		this.activity = activity;
	}

	/**
	 * Each step is half a unit from a base of 2, e.g. progress 3 shows 3.5.
	 */
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		activity.heightText.setText(new StringBuilder().append(
				2D + (double) progress * 0.5D).append(
				activity.getResources().getString(R.string.meter)).toString());
	}

	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	public final void onStopTrackingTouch(SeekBar seekBar) {
		// The whole part goes in the upper nibble and a half sets the low nibble to 5, e.g. 3.5
		// gives 0x35 and 3.0 gives 0x30.
		double d = 2D + (double) seekBar.getProgress() * 0.5D;
		// Integer.toHexString followed by parseInt with radix 16 returns the same int, so the
		// whole part is shifted unchanged; e.g. 10.5 gives (10 << 4) | 5 = 0xA5.
		if (d % 1.0D == 0.0D)
			activity.device.setHouseHeight(
					Integer.parseInt(Integer.toHexString((int) d), 16) << 4);
		else
			activity.device
					.setHouseHeight((Integer.parseInt(Integer.toHexString((int) d),
							16) << 4) | 5);
		activity.controlClient.sendData(activity.device);
	}

	final BlowDeminActivity activity;
}
