/*
 * PagerAdapter over a fixed list of prebuilt views: each page object is the view itself, added to
 * the container when instantiated and removed when destroyed, which is why isViewFromObject
 * compares by identity.
 */
package com.talveren.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the intro pager: one view per page, in list order.
 */
public final class ViewPagerAdapter extends PagerAdapter {

	/**
	 * Raw list; every element must be a View, or the cast in instantiateItem throws
	 * ClassCastException.
	 */
	private List pageViews;

	public ViewPagerAdapter(List pageViews) {
		this.pageViews = pageViews;
	}

	@Override
	public final int getCount() {
		return pageViews.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View view = (View) pageViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
