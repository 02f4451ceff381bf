/*
 * Maps the length seek bar to whole units. The label updates on every change, while the device
 * field is written and sent only when the user lifts off the bar, so one drag gives one send.
 */
package com.talveren.activity;

import android.widget.SeekBar;

import com.talveren.g_life.R;

/**
 * Seek progress is zero-based, so the value shown and sent is progress + 1.
 */
final class HouseLengthSeekListener implements SeekBar.OnSeekBarChangeListener {
	HouseLengthSeekListener(BlowDeminActivity activity) {
		this.activity = activity;
	}

	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// e.g. progress 0 is shown as 1 followed by the meter string.
		activity.lengthText.setText(new StringBuilder(String
				.valueOf(progress + 1)).append(
				activity.getResources().getString(R.string.meter)).toString());
	}

	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	public final void onStopTrackingTouch(SeekBar seekBar) {
		// The hex round-trip gives back the same int, e.g. progress 9 sends houseLength 10.
		activity.device.setHouseLength(Integer.parseInt(
				Integer.toHexString(seekBar.getProgress() + 1), 16));
		activity.controlClient.sendData(activity.device);
	}

	final BlowDeminActivity activity;
}
