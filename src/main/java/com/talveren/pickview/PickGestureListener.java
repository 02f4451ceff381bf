/*
 * Turns touch gestures into PickView state changes by writing its package-private fields directly.
 * A drag marks the view as scrolling and passes pixel deltas to doScroll. A fling starts the
 * view's Scroller and queues message 0. A touch during scrolling halts both.
 */
package com.talveren.pickview;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class PickGestureListener extends GestureDetector.SimpleOnGestureListener {

	PickGestureListener(PickView pickView) { 
        view = pickView;
	}
	
    @Override
    public final boolean onDown(MotionEvent e) {
        // Stops a running fling or snap and drops its queued messages so the finger takes over.
        if(view.scrolling) {
            view.scroller.forceFinished(true);
            view.cancelScrollMessages();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        // Absolute pixel position of the wheel: row 3 with 40 px rows and an offset of 10 gives
        // 130.
        view.flingStart = view.currentIndex * view.getItemHeight() + view.scrollOffset;
        int minimum;
        int maximum;
        if(view.cyclic) {
            maximum = Integer.MAX_VALUE;
        } else {
            maximum = view.adapter.getCount() * view.getItemHeight();
        }
        minimum = view.cyclic ? -maximum:0;
        // Velocity is halved and negated; cyclic wheels get near-unbounded limits.
        view.scroller.fling(0, view.flingStart, 0, (int) -velocityY / 2, 0, 0, minimum, maximum);
        view.postScrollMessage(0);
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        if(!view.scrolling) {
            view.scrolling = true;
            for (Object listener : view.settleListeners) {
            }
        }
        // distanceY is previous minus current, so negating it gives the finger's downward travel.
        view.doScroll((int)-distanceY);
        return true;
    }

    final PickView view;
}
