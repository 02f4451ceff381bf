/*
 * Callback interface that reports one int list index when it changes.
 */
package com.talveren.widget;

public interface IndexChangeListener {

	public abstract void onIndexChanged(int listIndex);
}
