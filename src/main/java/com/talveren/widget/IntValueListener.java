/*
 * Callback interface that delivers a single int value when it changes.
 */
package com.talveren.widget;

public interface IntValueListener {

	public abstract void onValueChanged(int value);
}
