/*
 * Base for WheelView adapters: subclasses give the item count and texts, while getItem builds or
 * reuses the row view. Text size and colour are set only in init, so init has to run before the
 * first getItem for rows to get that style.
 */
package com.talveren.widget.wheel;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Items of a WheelView: each row is a centred TextView showing getItemText.
 */
public abstract class AbstractWheelAdapter {

	protected Context context;

	private float textSize; // 行文字大小(sp)

	private int textColor;

	protected AbstractWheelAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 设置行文字的大小和颜色; subclasses call it from their constructor.
	 */
	protected void init() {
		textSize = 22;
		textColor = Color.rgb(0x20, 0x20, 0x20);
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	/**
	 * Returns the row for index, reusing convertView when it is a TextView.
	 */
	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView textView;
		if (convertView instanceof TextView) {
			textView = (TextView) convertView;
		} else {
			textView = new TextView(context);
			textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			textView.setGravity(Gravity.CENTER);
			// Style is applied only when a TextView is created; a reused row keeps the size and
			// colour it was made with, so later changes to these fields don't reach existing rows.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			textView.setTextColor(textColor);
		}
		textView.setText(getItemText(index));
		return textView;
	}
}
