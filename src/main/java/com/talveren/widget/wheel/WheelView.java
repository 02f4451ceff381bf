/*
 * Custom View that draws a text wheel from an AbstractWheelAdapter and moves it by touch.
 * currentItem and scrollOffset together give the position: onDraw places rows around the middle
 * band shifted by scrollOffset, dragBy moves the offset and steps the item whenever half a row is
 * passed, and release sets the offset back to zero. Changing listeners hear every item change,
 * from setCurrentItem or a drag; scrolling listeners hear the start and end of a drag.
 */
package com.talveren.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical text wheel: the current item sits in the middle row with one row above and below. A
 * drag moves the rows; on release the wheel snaps to the item nearest the middle. The item count
 * is read from the adapter on every use, so the adapter may change its list in place.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 3; // 可见行数

	private AbstractWheelAdapter adapter;

	private int currentItem = 0;

	private int itemHeight; // 行高(px)

	private float scrollOffset = 0; // 当前行相对中间位置的偏移

	private float lastY;

	private float downY;

	private boolean scrolling = false;

	private int touchSlop;

	/**
	 * Five slots, one row beyond the three visible at each side so partly scrolled rows still
	 * show; slot i + half holds the view for currentItem + i.
	 */
	private View[] rows = new View[VISIBLE_ITEMS + 2]; // 绘制时复用的行视图

	private Paint linePaint;

	private List<WheelStateListener> changingListeners = new ArrayList<WheelStateListener>();

	private List<WheelScrollListener> scrollingListeners = new ArrayList<WheelScrollListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		linePaint = new Paint();
		linePaint.setColor(Color.GRAY);
		linePaint.setStrokeWidth(2);
	}

	public final void setAdapter(AbstractWheelAdapter adapter) {
		this.adapter = adapter;
		// The slots held views of the previous adapter, so they are emptied.
		rows = new View[VISIBLE_ITEMS + 2];
		scrollOffset = 0;
		invalidate();
	}

	public final int getCurrentItem() {
		return currentItem;
	}

	/**
	 * An index outside the adapter's items (e.g. -1 from a missed lookup) is ignored.
	 */
	public final void setCurrentItem(int index) {
		if (adapter == null || index < 0 || index >= adapter.getItemsCount()) {
			return;
		}
		scrollOffset = 0;
		changeItem(index);
		invalidate();
	}

	public final void addChangingListener(WheelStateListener listener) {
		changingListeners.add(listener);
	}

	public final void addScrollingListener(WheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	/**
	 * Listeners run after currentItem is updated, so getCurrentItem inside onChanged already
	 * returns the new index.
	 */
	private void changeItem(int index) {
		int old = currentItem;
		currentItem = index;
		if (old != index) {
			for (WheelStateListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		// Asks for three rows; resolveSize lets an exact or smaller parent limit win.
		int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		// Top of the middle band that the two lines mark; height 360 with itemHeight 120 gives
		// 120.
		float middleTop = (getHeight() - itemHeight) / 2f;
		canvas.drawLine(0, middleTop, width, middleTop, linePaint);
		canvas.drawLine(0, middleTop + itemHeight, width, middleTop + itemHeight, linePaint);
		if (adapter == null) {
			return;
		}
		int count = adapter.getItemsCount();
		int half = rows.length / 2;
		// Draws currentItem - 2 to currentItem + 2 and skips indices outside the list, so the
		// first item has empty rows above it.
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= count) {
				continue;
			}
			// With no parent the row is never attached, so it is measured and laid out by hand to
			// one row and drawn through the translated canvas.
			View row = adapter.getItem(index, rows[i + half], null);
			rows[i + half] = row;
			row.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			row.layout(0, 0, width, itemHeight);
			canvas.save();
			// A positive offset, from dragging towards later items, moves all rows up.
			canvas.translate(0, middleTop + i * itemHeight - scrollOffset);
			row.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false with no items lets the touch go to other views.
		if (adapter == null || adapter.getItemsCount() == 0) {
			return false;
		}
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = y;
			lastY = y;
			if (getParent() != null) {
				// Keeps a scrolling parent from taking over the gesture once the wheel has the
				// down event.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scrolling) {
				// Moves within the slop are ignored, so a tap never starts scrolling.
				if (Math.abs(y - downY) < touchSlop) {
					break;
				}
				scrolling = true;
				// 列表可能在原处被改短
				if (currentItem >= adapter.getItemsCount()) {
					currentItem = adapter.getItemsCount() - 1;
				}
				for (WheelScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted();
				}
			}
			// lastY - y is positive when the finger moves up, which advances towards later items.
			dragBy(lastY - y);
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (scrolling) {
				// 松手后对齐到最近的一行
				scrolling = false;
				scrollOffset = 0;
				invalidate();
				for (WheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(this);
				}
			}
			break;
		}
		return true;
	}

	/**
	 * Moves the rows by delta pixels (positive moves towards later items), changing the current
	 * item each time the offset passes half a row; the ends stop the movement.
	 */
	private void dragBy(float delta) {
		int count = adapter.getItemsCount();
		scrollOffset += delta;
		// Example with itemHeight 100 on item 3: offset 160 passes 50 and becomes 60 on item 4,
		// passes again and becomes -40 on item 5.
		while (scrollOffset > itemHeight / 2f && currentItem < count - 1) {
			scrollOffset -= itemHeight;
			changeItem(currentItem + 1);
		}
		while (scrollOffset < -itemHeight / 2f && currentItem > 0) {
			scrollOffset += itemHeight;
			changeItem(currentItem - 1);
		}
		// The first and last rows can't be dragged past the middle band, so the movement stops at
		// the ends.
		if ((currentItem == count - 1 && scrollOffset > 0) || (currentItem == 0 && scrollOffset < 0)) {
			scrollOffset = 0;
		}
		invalidate();
	}
}
