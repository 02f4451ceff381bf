/*
 * WheelView calls started once a drag passes the touch slop and finished when that drag ends.
 */
package com.talveren.widget.wheel;

/**
 * Told by WheelView when a drag starts and when the wheel has settled on an item.
 */
public interface WheelScrollListener {

	public abstract void onScrollingStarted();

	public abstract void onScrollingFinished(WheelView wheel);
}
