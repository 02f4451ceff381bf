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
    public final void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        firstVisiblePosition = i;
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i)
    {
        // State 1 (touch drag) records where the drag started. State 0 (idle) snaps the list: back
        // toward a position if it moved up, to the next page if it moved down, one step if
        // unchanged. State 2 (fling) is ignored, so the idle after a fling still compares with the
        // drag start.
        switch(i)
        {
        default:
            return;

        case 1: // '\001'
            isScrolling = true;
            scrollStartPosition = firstVisiblePosition;
            return;

        case 0: // '\0'
            break;
        }
        if(scrollStartPosition > firstVisiblePosition && isScrolling)
            activity.acList.post(new ScrollToPositionRunnable(this));
        else
        if(scrollStartPosition < firstVisiblePosition && isScrolling)
            activity.acList.post(new NextPageScroller(this));
        else
        if(scrollStartPosition == firstVisiblePosition && isScrolling)
            activity.acList.post(new ScrollStepRunnable(this));
        // Reset so an idle that no drag preceded does not snap again.
        isScrolling = false;
    }
}
