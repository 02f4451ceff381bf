/*
 * Single-method callback through which the sleep-curve switch handlers receive the new state.
 */
package com.talveren.widget;

/**
 * Callback from SwitchView: the new on/off state after a touch or a drag.
 */
public interface ToggleListener {

	public abstract void onToggle(boolean on);
}
