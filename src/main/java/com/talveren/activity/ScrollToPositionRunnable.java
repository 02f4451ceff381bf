package com.talveren.activity;

/**
 * ListScroll接收到某种事件时的回调处理
 * */
final class ScrollToPositionRunnable
    implements Runnable
{

    final ListScrollListener listener;

    ScrollToPositionRunnable(ListScrollListener listscrolllistener)
    {
        listener = listscrolllistener;
    }

    @Override
    public final void run()
    {
        // Positions 0 and 1 both snap to row 1, so this path never settles on row 0. listPosition
        // keeps the position so a rebuilt list can restore it.
        if(listener.firstVisiblePosition < 2)
        {
            listener.activity.acList.smoothScrollToPositionFromTop(1, 0, listener.activity.imageSize);
            listener.activity.listPosition = 1;
            return;
        } else
        {
            listener.activity.acList.smoothScrollToPositionFromTop(listener.firstVisiblePosition, 0, listener.activity.imageSize);
            listener.activity.listPosition = listener.firstVisiblePosition;
            return;
        }
    }
}
