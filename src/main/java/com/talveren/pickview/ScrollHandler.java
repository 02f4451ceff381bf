/*
 * Steps a PickView fling one message at a time: it advances the shared scroller, scrolls by the Y
 * change since flingStart, and re-posts the same what code until the scroller finishes, then calls
 * snapToNearest for what 0 and settle otherwise.
 */
package com.talveren.pickview;

import android.os.Handler;
import android.os.Message;

final class ScrollHandler extends Handler {
	final PickView pickView;

	ScrollHandler(PickView pickview) {
		pickView = pickview;
	}

	@Override
	public final void handleMessage(Message message) {
		pickView.scroller.computeScrollOffset();
		int currY = pickView.scroller.getCurrY();
		int delta = pickView.flingStart - currY;
		pickView.flingStart = currY;
		if (delta != 0)
			pickView.doScroll(delta);
		if (Math.abs(currY - pickView.scroller.getFinalY()) <= 0) {
			pickView.scroller.getFinalY();
			pickView.scroller.forceFinished(true);
		}
		if (!pickView.scroller.isFinished()) {
			pickView.scrollHandler.sendEmptyMessage(message.what);
		} else if (message.what == 0) {
			pickView.snapToNearest();
		} else {
			pickView.settle();
		}
	}
}
