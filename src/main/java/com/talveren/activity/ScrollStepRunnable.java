package com.talveren.activity;

/**
 * Runnable that steps the room list forward one item, with roomList.size() as the end marker.
 */
final class ScrollStepRunnable implements Runnable {
   final ListScrollListener scrollListener;

   ScrollStepRunnable(ListScrollListener scrollListener) {
      this.scrollListener = scrollListener;
   }

   // Stays on the last room, otherwise scrolls one item further
   @Override
   public final void run() {
      // Position 0 always advances, even with an empty roomList. Only an equal nonzero position
      // holds still, and it leaves listPosition alone.
      if(this.scrollListener.firstVisiblePosition != 0 && this.scrollListener.firstVisiblePosition == this.scrollListener.activity.roomList.size()) {
         this.scrollListener.activity.acList.smoothScrollToPositionFromTop(this.scrollListener.firstVisiblePosition, 0, this.scrollListener.activity.imageSize);
      } else {
         this.scrollListener.activity.acList.smoothScrollToPositionFromTop(this.scrollListener.firstVisiblePosition + 1, 0, this.scrollListener.activity.imageSize);
         this.scrollListener.activity.listPosition = this.scrollListener.firstVisiblePosition + 1;
      }

   }
}
