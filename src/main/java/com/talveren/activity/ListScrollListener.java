/*
 * Watches the room list's scrolling and posts a follow-up runnable once a touch scroll settles.
 * onScroll keeps firstVisiblePosition current. onScrollStateChanged records where a touch scroll
 * began and, on idle, posts one of three runnables chosen by direction.
 */
package com.talveren.activity;

import android.widget.AbsListView;

final class ListScrollListener
    implements AbsListView.OnScrollListener
{

    final RoomInfoActivity activity;
    boolean isScrolling;
    int firstVisiblePosition;
    int scrollStartPosition;

    ListScrollListener(RoomInfoActivity roominfoactivity)
    {
        activity = roominfoactivity;
        scrollStartPosition = 0;
        firstVisiblePosition = 0;
        isScrolling = false;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        firstVisiblePosition = firstVisibleItem;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState)
    {
        switch(scrollState)
        {
        default:
            return;

        case SCROLL_STATE_TOUCH_SCROLL:
            isScrolling = true;
            scrollStartPosition = firstVisiblePosition;
            return;

        case SCROLL_STATE_IDLE:
            break;
        }
        // Compared once idle. For example, start 5 and now 3 posts ScrollToPositionRunnable; start
        // 3 and now 5 posts NextPageScroller; no movement posts ScrollStepRunnable. Fling states
        // hit the default case and keep isScrolling true until idle.
        if(scrollStartPosition > firstVisiblePosition && isScrolling)
            activity.acList.post(new ScrollToPositionRunnable(this));
        else
        if(scrollStartPosition < firstVisiblePosition && isScrolling)
            activity.acList.post(new NextPageScroller(this));
        else
        if(scrollStartPosition == firstVisiblePosition && isScrolling)
            activity.acList.post(new ScrollStepRunnable(this));
        isScrolling = false;
    }
}
