/*
 * Single-method callback, so one small class or lambda can receive the new switch state.
 */
package com.talveren.widget;

/**
 * Callback from SwitchButton: the new on/off state after a touch.
 */
public interface OnCheckListener {

	public abstract void onToggle(boolean on);
}
