/*
 * Called only when the index really changes.
 */
package com.talveren.widget.wheel;

/**
 * Told by WheelView each time its current item changes.
 */
public interface WheelStateListener {

	public abstract void onChanged(WheelView wheel, int oldValue, int newValue);
}
