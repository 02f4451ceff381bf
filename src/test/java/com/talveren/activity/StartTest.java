/*
 * Checks the first launch. With Wi-Fi pointed at this machine, the app opens the intro pager.
 * Clicking its last page opens the room list and finishes the intro, and a second launch goes
 * straight to the room list.
 */
package com.talveren.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.talveren.AppHost;
import com.talveren.g_life.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstRunShowsTheIntroWhoseLastPageOpensTheRoomListFromThenOn() throws Exception {
		AppHost.pointWifiAtThisMachine();
		AppHost.launch();
		Activity intro = AppHost.next(5000);
		assertTrue(intro instanceof NavigationActivity);
		ViewPager pager = (ViewPager) intro.findViewById(R.id.navagation_vp);
		// Every child is clicked after the move to page 3, since the pager's child order need not
		// follow page order.
		pager.setCurrentItem(3);
		AppHost.idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			pager.getChildAt(i).performClick();
		}
		assertTrue(AppHost.next(5000) instanceof RoomInfoActivity);
		assertTrue(intro.isFinishing());

		// A second launch must skip the intro, which shows the first run was remembered.
		AppHost.launch();
		assertTrue(AppHost.next(5000) instanceof RoomInfoActivity);
	}
}
