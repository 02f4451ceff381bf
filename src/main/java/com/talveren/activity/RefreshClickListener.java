/*
 * Handles the refresh button of the room screen, with a layout type that defaults to ONE. For TWO
 * or MORE it first leaves editing mode, reapplying the layout or relabelling the buttons. For
 * every type it then clears the cache, asks for a new connection, swaps in the no-room layout and
 * restarts the search timer.
 */
package com.talveren.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talveren.g_life.R;

final class RefreshClickListener implements View.OnClickListener {
   private RoomLayoutType layoutType;
   final RoomInfoActivity activity;

   public RefreshClickListener(RoomInfoActivity activity) {
      this.activity = activity;
      this.layoutType = RoomLayoutType.ONE;
   }

   public RefreshClickListener(RoomInfoActivity activity, RoomLayoutType layoutType) {
      this.activity = activity;
      this.layoutType = layoutType;
   }

   @Override
   public final void onClick(View view) {
      // With TWO and editing already off, and for ONE, nothing runs before the common refresh
      // steps.
      if(this.layoutType == RoomLayoutType.TWO) {
         if(this.activity.editing) {
            this.activity.editing = false;
            RoomInfoActivity.applyLayout(this.activity, this.layoutType);
         }
      } else if(this.layoutType == RoomLayoutType.MORE && this.activity.editing) {
         this.activity.editing = false;
         this.activity.updateButtonLabels();
      }

      System.out.println("刷新界面");
      this.activity.clearCache();
      this.activity.refreshConnection(this.activity.connectHandler);
      // setContentView replaces the whole layout, so tipText1, tipText2 and refreshButton are
      // looked up again and the button gets a new listener with the ONE layout.
      this.activity.setContentView(R.layout.no_room);
      this.activity.tipText1 = (TextView)this.activity.findViewById(R.id.tip01);
      this.activity.tipText2 = (TextView)this.activity.findViewById(R.id.tip02);
      this.activity.refreshButton = (Button)this.activity.findViewById(R.id.btnRefresh);
      this.activity.refreshButton.setOnClickListener(new RefreshClickListener(this.activity));
      // The timer is cancelled before start so a repeated click counts down from the full duration
      // again.
      this.activity.searchTimer.cancel();
      this.activity.searchTimer.start();
   }
}
