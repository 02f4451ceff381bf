package com.talveren.activity;

/**
 * Runnable that moves the room list on by one item and stores the target position in listPosition.
 */
final class NextPageScroller implements Runnable {
   final ListScrollListener scrollListener;

   NextPageScroller(ListScrollListener scrollListener) {
      this.scrollListener = scrollListener;
   }

   // Scrolls one item further, but never past the third item from the end
   @Override
   public final void run() {
      // The target is clamped: with 10 items, a first visible position of 7 or more scrolls to 7,
      // not 8.
      if(this.scrollListener.firstVisiblePosition >= this.scrollListener.activity.acList.getCount() - 3) {
         this.scrollListener.activity.acList.smoothScrollToPositionFromTop(this.scrollListener.activity.acList.getCount() - 3, 0, this.scrollListener.activity.imageSize);
         this.scrollListener.activity.listPosition = this.scrollListener.activity.acList.getCount() - 3;
      } else {
         this.scrollListener.activity.acList.smoothScrollToPositionFromTop(this.scrollListener.firstVisiblePosition + 1, 0, this.scrollListener.activity.imageSize);
         this.scrollListener.activity.listPosition = this.scrollListener.firstVisiblePosition + 1;
      }

   }
}
