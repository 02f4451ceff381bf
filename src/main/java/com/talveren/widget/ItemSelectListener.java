/*
 * Callback interface that reports the grid index of a selected item.
 */
package com.talveren.widget;

public interface ItemSelectListener {

	public abstract void onItemSelected(int gridIndex);
}
