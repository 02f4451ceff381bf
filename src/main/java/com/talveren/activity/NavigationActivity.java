/*
 * Shows a four-page image guide in a ViewPager with one dot per page, and uses the English images
 * when the language string resource is "English". Page changes reach highlightPoint() through
 * NavigationPageChangeListener, and only the last page is given a click listener.
 */
package com.talveren.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talveren.g_life.R;

import java.util.ArrayList;

public class NavigationActivity extends Activity {
	private ViewPager viewPager;
	ImageView[] pointImages;

	private ArrayList pageViews;
	int[] pageImages;
	private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	// 选中页对应的圆点高亮
	static void highlightPoint(NavigationActivity activity, int position) {
		for (int i = 0; i < activity.pageImages.length; i++) {
			if (i == position) {
				activity.pointImages[i].setImageResource(R.drawable.focus_point);
			} else {
				activity.pointImages[i].setImageResource(R.drawable.unfocus_point);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.layout_navigation);

		// Opens the private "isFirstEntry" preferences and commits an editor that has no edits
		// yet. The editor stays in prefsEditor.
		prefs = getSharedPreferences("isFirstEntry", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		prefsEditor.commit();

		viewPager = (ViewPager) findViewById(R.id.navagation_vp);
		pointImages = new ImageView[4];
		pointImages[0] = (ImageView) findViewById(R.id.point01_img);
		pointImages[1] = (ImageView) findViewById(R.id.point02_img);
		pointImages[2] = (ImageView) findViewById(R.id.point03_img);
		pointImages[3] = (ImageView) findViewById(R.id.point04_img);

		if (getResources().getString(R.string.language).equals("English")) {
			pageImages = new int[] { R.drawable.navigation_1_en, R.drawable.navigation_2_en,
					R.drawable.navigation_3_en, R.drawable.navigation_4_en };
		} else {
			pageImages = new int[] { R.drawable.navigation_1, R.drawable.navigation_2, R.drawable.navigation_3,
					R.drawable.navigation_4 };
		}
		pageViews = new ArrayList();
		ImageView pageImg;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// Each page is a full-size ImageView stretched with FIT_XY, and all of them share one
		// LayoutParams object.
		for (int i = 0; i < pageImages.length; i++) {
			pageImg = new ImageView(this);
			pageImg.setLayoutParams(params);
			pageImg.setScaleType(ImageView.ScaleType.FIT_XY);
			pageImg.setImageResource(pageImages[i]);
			pageViews.add(pageImg);
		}

		((View) pageViews.get(pageImages.length - 1)).setOnClickListener(new FirstEntryClickListener(this));

		viewPager.setAdapter(new com.talveren.widget.ViewPagerAdapter(pageViews));
		viewPager.setOnPageChangeListener(new NavigationPageChangeListener(this));

	}

}
