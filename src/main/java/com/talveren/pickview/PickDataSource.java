package com.talveren.pickview;

/**
 * Source of indexed string items plus the widest item's length in characters.
 */
public interface PickDataSource {
	int getCount();

	String getItem(int index);

	int getMaximumLength();
}
