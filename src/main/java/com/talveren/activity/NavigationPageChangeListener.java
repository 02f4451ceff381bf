/*
 * Page listener for the navigation pager that passes each selected page index to
 * NavigationActivity.highlightPoint; scroll progress and scroll state changes are ignored.
 */
package com.talveren.activity;

import android.support.v4.view.ViewPager;

final class NavigationPageChangeListener implements ViewPager.OnPageChangeListener
{
	/** Activity */
	final NavigationActivity activity;

	NavigationPageChangeListener(NavigationActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int index)
	{
		NavigationActivity.highlightPoint(activity, index);
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2)
	{}

	@Override
	public final void onPageScrollStateChanged(int arg0)
	{}
}
