package com.talveren.pickview;

/**
 * Source of indexed string items plus the index currently selected.
 */
public interface PickDataSource {
	int getCount();

	String getItem(int index);

	int getSelectedIndex();
}
