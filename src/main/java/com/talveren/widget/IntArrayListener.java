/*
 * Callback interface that passes an array of int values on change.
 */
package com.talveren.widget;

public interface IntArrayListener {

	public abstract void onValuesChanged(int[] values);
}
