/*
 * Draws a vertical picker wheel of adapter rows around currentIndex and turns touch input into
 * scrolling. Touches go to a GestureDetector whose PickGestureListener writes scrolling,
 * scrollOffset, flingStart and scroller and calls doScroll. On an unconsumed ACTION_UP,
 * snapToNearest animates toward a row, and settle notifies SettleListeners. Text layouts are built
 * lazily by getItemsWidth and buildLayouts during measure and draw. resetLayouts drops them so the
 * next onDraw rebuilds them from the current index.
 */
package com.talveren.pickview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.talveren.g_life.R;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PickView extends View {

  PickDataSource adapter = null;
  /**
   * The adapter row shown in the centre; setCurrentIndex keeps it within 0..count-1.
   */
  int currentIndex = 0;
  private int itemWidth = 0;
  private int labelWidth = 0;
  private int visibleItems = 5;
  private int itemHeight = 0;
  private String label;
  /**
   * When true, indices wrap in getItemText, setCurrentIndex and doScroll, and flings have almost
   * no bounds.
   */
  boolean cyclic = false;
  private List changeListeners = new LinkedList();
  List settleListeners = new LinkedList();
  private TextPaint textPaint;
  private TextPaint selectedPaint;
  private StaticLayout itemsLayout;
  private StaticLayout labelLayout;
  private StaticLayout selectedLayout;
  private Drawable centerDrawable;
  private GradientDrawable topShadow;
  private GradientDrawable bottomShadow;
  private static final int PADDING = 4;
  private static final int GRADIENT_COLORS[] = { -15658735, 11184810, 11184810};
  /**
   * Static, so each PickView's init overwrites it for every instance.
   */
  private static int textSize = 24;
  private GestureDetector gestureDetector;
  /**
   * Signed pixel shift of the rows from their aligned position. doScroll folds whole rows of it
   * into currentIndex, and resetLayouts zeroes it.
   */
  int scrollOffset;
  Scroller scroller;
  int flingStart;
  /**
   * Set by the gesture listener when a drag begins and cleared in settle. While it is set, the
   * centre row is drawn inside itemsLayout instead of selectedLayout.
   */
  boolean scrolling;

  private String buildDisplayText(boolean isScrolling) {
    StringBuilder stringBuilder = new StringBuilder();
    // With 5 visible items linesEachSide is 3, giving 7 lines from current-3 to current+3. The
    // extra line on each side lets partially scrolled rows slide in.
    final int linesEachSide = visibleItems / 2 + 1;
    for (int index = currentIndex - linesEachSide; index <= currentIndex + linesEachSide; index++) {
      // While idle the centre line is left empty, because selectedLayout draws it with its own
      // paint; rows outside a non-cyclic adapter give null and stay blank.
      if (isScrolling || index != currentIndex) {
        String indexText = getItemText(index);
        if (indexText != null) {
          stringBuilder.append(indexText);
        }
      }
      // A newline between lines but not after the last keeps the layout at exactly
      // 2×linesEachSide+1 lines.
      if (index < currentIndex + linesEachSide) {
        stringBuilder.append("\n");
      }
    }
    return stringBuilder.toString();
  }

  private final int getLongestTextLength() {
    if (adapter == null) {
      return 0;
    }
    // A positive value from getMaximumLength is taken directly as the character width.
    // NumericWheelAdapter returns its widest digit count here.
    int maximumLength = adapter.getMaximumLength();
    if (maximumLength > 0) {
      return maximumLength;
    }
    String longestText = null;
    // The fallback scans from half a window above the centre, clamped at 0, to a full window below
    // it: centre 1 with 5 visible scans rows 0 through 5.
    int half = visibleItems / 2;
    int index = currentIndex - half;
    index = Math.max(index, 0);
    for (; index < Math.min(currentIndex + visibleItems, adapter.getCount()); index++) {
      String indexText = adapter.getItem(index);
      if (indexText != null
          && (longestText == null || longestText.length() < indexText
              .length())) {
        longestText = indexText;
      }
    }
    if (longestText != null) {
      return longestText.length();
    }
    return 0;
  }

  final int getItemHeight() {
    // The height is cached only once it has been measured from the layout; until then it is
    // derived from the view height on each call, and resetLayouts does not clear the cache.
    if (itemHeight != 0) {
      return itemHeight;
    }
    if (itemsLayout != null && itemsLayout.getLineCount() > 2) {
      itemHeight = itemsLayout.getLineTop(2) - itemsLayout.getLineTop(1);
      return itemHeight;
    }
    return getHeight() / visibleItems;
  }

  final void postScrollMessage(int message) {
    // Removing both message kinds first leaves only the newly sent message pending.
    cancelScrollMessages();
    scrollHandler.sendEmptyMessage(message);
  }

  final void cancelScrollMessages() {
    scrollHandler.removeMessages(0);
    scrollHandler.removeMessages(1);
  }

  /**
   * Lazily creates the paints and drawables. onMeasure passes the width size and mode, and onDraw
   * passes the view's width with EXACTLY.
   */
  private final int getItemsWidth(int widthSize, int widthMode) {
    if (textPaint == null) {
      textPaint = new TextPaint(33);
      textPaint.setTextSize(textSize);
    }
    if (selectedPaint == null) {
      selectedPaint = new TextPaint(37);
      selectedPaint.setTextSize(textSize);
      selectedPaint.setShadowLayer(0.1F, 0.0F, 0.1F, -4144960);
    }
    if (centerDrawable == null) {
      centerDrawable = getContext().getResources().getDrawable(
          R.drawable.centerbg);
    }
    if (topShadow == null) {
      topShadow = new GradientDrawable(
          android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM,
          GRADIENT_COLORS);
    }
    if (bottomShadow == null) {
      bottomShadow = new GradientDrawable(
          android.graphics.drawable.GradientDrawable.Orientation.BOTTOM_TOP,
          GRADIENT_COLORS);
    }
    int textLength = getLongestTextLength();
    if (textLength > 0) {
      // Width of "0" rounded up, times the character count, plus 10: two characters with a 13.4 px
      // "0" give 2×14+10 = 38.
      float desiredWidth = Layout.getDesiredWidth("0", textPaint);
      itemWidth = (int) (textLength * FloatMath.ceil(desiredWidth));
    }
    else {
      itemWidth = 0;
    }
    itemWidth += 10;
    labelWidth = 0;
    if (label != null && label.length() > 0) {
      labelWidth = (int) FloatMath.ceil(Layout.getDesiredWidth(label,
          selectedPaint));
    }
    boolean needMeasure;
    int width;
    if (widthMode == MeasureSpec.EXACTLY) {
      needMeasure = true;
      width = widthSize;
    }
    else {
      // Natural width is the items plus the label plus 20 px of side space, plus an 8 px gap when
      // a label exists.
      width = itemWidth + labelWidth + 20;
      if (labelWidth > 0) {
        width += 8;
      }
      width = Math.max(width, getSuggestedMinimumWidth());
      if (widthMode == MeasureSpec.AT_MOST && widthSize < width) {
        needMeasure = true;
        width = widthSize;
      }
      else {
        needMeasure = false;
      }
    }
    if (needMeasure) {
      // For a forced width, the 28 px of gap and side space are removed and the rest is split in
      // proportion. Width 200 with item 38 and label 40 leaves 172, so the items get 38×172/78 =
      // 83 and the label gets 89.
      int available = width - 8 - 20;
      if (available <= 0) {
        labelWidth = itemWidth = 0;
      }
      if (labelWidth > 0) {
        itemWidth = ((int) ((double) itemWidth * available / (itemWidth + labelWidth)));
        labelWidth = available - itemWidth;
      }
      else {
        // Without a label the 8 px gap goes back to the items.
        itemWidth = available + 8;
      }
    }
    // A width at or below zero builds no layouts, and onDraw then draws nothing.
    if (itemWidth > 0) {
      buildLayouts(itemWidth, labelWidth);
    }
    return width;
  }

  private String getItemText(int itemIndex) {
    if (adapter == null || adapter.getCount() == 0) {
      return null;
    }
    int itemCount = adapter.getCount();
    if ((itemIndex < 0 || itemIndex >= itemCount) && !cyclic) {
      return null;
    }
    // Adding the count until the index is non-negative and then taking the remainder wraps in both
    // directions: with 12 items, -1 becomes 11 and 14 becomes 2.
    for (; itemIndex < 0; itemIndex += itemCount) {
      ;
    }
    itemIndex %= itemCount;
    return adapter.getItem(itemIndex);
  }

  /**
   * Keeps labelLayout and itemHeight, since only the row text and offset depend on the current
   * index.
   */
  private void resetLayouts() {
    itemsLayout = null;
    selectedLayout = null;
    scrollOffset = 0;
  }

  private void buildLayouts(int itemsWidth, int labelWidth) {
    // An existing layout no wider than needed is widened in place instead of being rebuilt.
    if (itemsLayout != null && itemsLayout.getWidth() <= itemsWidth) {
      itemsLayout.increaseWidthTo(itemsWidth);
    }
    else {
      // With a label the rows are right-aligned so they sit against it.
      if (labelWidth > 0) {
        itemsLayout = new StaticLayout(buildDisplayText(scrolling),
            textPaint, itemsWidth, android.text.Layout.Alignment.ALIGN_OPPOSITE,
            1.0F, 15.0F, false);
      }
      else {
        itemsLayout = new StaticLayout(buildDisplayText(scrolling),
            textPaint, itemsWidth, android.text.Layout.Alignment.ALIGN_CENTER,
            1.0F, 15.0F, false);
      }
    }
    String text;
    // Built only while idle; during scrolling it is dropped because buildDisplayText then puts the
    // centre row into itemsLayout.
    if (!scrolling
        && (selectedLayout == null || selectedLayout.getWidth() > itemsWidth)) {
      if (adapter != null) {
        text = adapter.getItem(currentIndex);
      }
      else {
        text = null;
      }
      if (text == null) {
        text = "";
      }
      if (labelWidth > 0) {
        selectedLayout = new StaticLayout(text, selectedPaint, itemsWidth,
            android.text.Layout.Alignment.ALIGN_OPPOSITE, 1.0F, 15.0F, false);
      }
      else {
        selectedLayout = new StaticLayout(text, selectedPaint, itemsWidth,
            android.text.Layout.Alignment.ALIGN_CENTER, 1.0F, 15.0F, false);
      }
    }
    else if (scrolling) {
      selectedLayout = null;
    }
    else {
      // Reached only when idle with an existing layout no wider than itemsWidth, so it is widened.
      selectedLayout.increaseWidthTo(itemsWidth);
    }
    if (labelWidth > 0) {
      if (labelLayout != null && labelLayout.getWidth() <= labelWidth) {
        labelLayout.increaseWidthTo(labelWidth);
      }
      else {
        labelLayout = new StaticLayout(label, selectedPaint, labelWidth,
            android.text.Layout.Alignment.ALIGN_NORMAL, 1.0F, 15.0F, false);
      }
    }
  }

  private void init(Context context) {
    final Resources resources = context.getResources();
    // 按屏幕宽度相对于480像素缩放字号
    textSize = (int) ((float) Resources.getSystem().getDisplayMetrics().widthPixels / 480F * 24.0F);
    Log.e("kwc", "textSize" + textSize);
    gestureDetector = new GestureDetector(context, gestureListener);
    // Long press is disabled so that a held finger keeps producing scroll events.
    gestureDetector.setIsLongpressEnabled(false);
    scroller = new Scroller(context);
  }

  /**
   * Field initializers run before the constructor bodies, so this listener already exists when
   * init hands it to the GestureDetector.
   */
  private GestureDetector.SimpleOnGestureListener gestureListener = new PickGestureListener(
      this);

  final void setCurrentIndex(int currentIndex) {
    if (adapter == null || adapter.getCount() == 0) {
      return;
    }
    // Out-of-range values are ignored unless the wheel is cyclic; cyclic values wrap as in
    // getItemText.
    if ((currentIndex < 0 || currentIndex >= adapter.getCount()) && !cyclic) {
      return;
    }
    for (; currentIndex < 0; currentIndex += adapter.getCount()) {
      ;
    }
    currentIndex %= adapter.getCount();
    if (currentIndex != this.currentIndex) {
      // Resetting zeroes scrollOffset, so callers in the middle of a scroll must restore it
      // themselves, as doScroll does.
      resetLayouts();
      this.currentIndex = currentIndex;
      for (Object changeListener : changeListeners) {
      }
      invalidate();
    }
  }

  final void snapToNearest() {
    if (adapter == null) {
      return;
    }
    flingStart = 0;
    int offset = scrollOffset;
    int rowHeight = getItemHeight();
    int itemIndex = 0;
    // Positive offsets get 1 unless currentIndex is at or past the count; zero or negative offsets
    // get 1 only when currentIndex is above 0.
    if (offset > 0) {
      itemIndex = getCurrentIndex() >= adapter.getCount() ? 0 : 1;
    }
    else {
      itemIndex = getCurrentIndex() > 0 ? 1 : 0;
    }
    if (cyclic || itemIndex != 0) {
      // More than half a row away, the target flips by a row plus one: with 40 px rows, an offset
      // of -25 becomes -25+41 = 16.
      if ((float) Math.abs(offset) > (float) rowHeight / 2.0F) {
        if (offset < 0) {
          offset += rowHeight + 1;
        }
        else {
          offset -= rowHeight + 1;
        }
      }
    }
    // Within one pixel the wheel settles at once; otherwise a 400 ms scroll of offset pixels
    // starts and message 1 is queued.
    if (Math.abs(offset) > 1) {
      scroller.startScroll(0, 0, 0, offset, 400);
      postScrollMessage(1);
    }
    else {
      settle();
    }
  }

  public final int getCurrentIndex() {
    return currentIndex;
  }

  public final void setCurrentItem(int index) {
    setCurrentIndex(index);
  }

  /**
   * Listeners are kept in the order they were added, and a listener added twice is called twice.
   */
  public final void addSettleListener(SettleListener listener) {
    settleListeners.add(listener);
  }

  public final void setAdapter(PickDataSource adapter) {
    this.adapter = adapter;
    resetLayouts();
    invalidate();
  }

  public final void enableCyclic() {
    cyclic = true;
    invalidate();
    resetLayouts();
  }

  final void settle() {
    // Listeners fire only while a scroll is in progress, so repeated settle calls notify them
    // once.
    if (scrolling) {
      for (Iterator settleListenerIt = settleListeners.iterator(); settleListenerIt
          .hasNext();) {
        ((SettleListener) settleListenerIt.next()).onSettled();
      }
      scrolling = false;
    }
    resetLayouts();
    invalidate();
  }

  final void doScroll(int delta) {
    scrollOffset += delta;
    // Division truncates toward zero: with 40 px rows, index 5 and offset 90 give 2 rows, index 3,
    // and a leftover offset of 10.
    int rowsMoved = scrollOffset / getItemHeight();
    int currentIndex = this.currentIndex - rowsMoved;
    int itemsCount = adapter.getCount();
    int newIndex;
    if (cyclic && adapter.getCount() > 0) {
      for (; currentIndex < 0; currentIndex += itemsCount) {
        ;
      }
      newIndex = currentIndex % itemsCount;
    }
    else if (scrolling) {
      // While dragging past an end, the index is clamped and rowsMoved is cut to the rows actually
      // passed, and the excess stays as overscroll: index 1 with offset 90 moves one row to index
      // 0 and keeps an offset of 50.
      if (currentIndex < 0) {
        rowsMoved = this.currentIndex;
        newIndex = 0;
      }
      else if (currentIndex >= itemsCount) {
        // With 10 items, index 8 and offset -120, rowsMoved is -3 and the index would be 11. It is
        // clamped to 9 with rowsMoved -1, leaving an offset of -80.
        rowsMoved = this.currentIndex - itemsCount + 1;
        currentIndex = itemsCount - 1;
        newIndex = currentIndex;
      }
      else {
        newIndex = currentIndex;
      }
    }
    else {
      // Outside a drag the index is clamped but rowsMoved is kept.
      newIndex = Math.min(Math.max(currentIndex, 0), itemsCount - 1);
    }
    // Saved because setCurrentIndex resets scrollOffset to zero.
    int offset = scrollOffset;
    if (newIndex != this.currentIndex) {
      setCurrentIndex(newIndex);
    }
    else {
      invalidate();
    }
    scrollOffset = offset - getItemHeight() * rowsMoved;
    // An offset above the view height is folded to at least one height and below two: height 200
    // with offset 450 gives 250.
    if (scrollOffset > getHeight()) {
      scrollOffset = scrollOffset % getHeight() + getHeight();
    }
  }

  public PickView(Context context) {
    super(context);
    scrollHandler = new ScrollHandler(this);
    init(context);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Rebuilds layouts dropped by resetLayouts; a draw with no computed item width first sizes
    // everything against the actual width.
    if (itemsLayout == null) {
      if (itemWidth == 0) {
        getItemsWidth(getWidth(), MeasureSpec.EXACTLY);
      }
      else {
        buildLayouts(itemWidth, labelWidth);
      }
    }
    if (itemWidth > 0) {
      canvas.save();
      int dx = 10;
      // The whole wheel is shifted 10 px right and PADDING up.
      int dy = -PADDING;
      canvas.translate(dx, dy);
      canvas.save();
      dx = 0;
      dy = -itemsLayout.getLineTop(1) + scrollOffset;
      canvas.translate(dx, dy);
      textPaint.setColor(Color.GRAY);
      textPaint.drawableState = getDrawableState();
      itemsLayout.draw(canvas);
      canvas.restore();
      selectedPaint.setColor(-268435456);
      selectedPaint.drawableState = getDrawableState();
      Rect bounds = new Rect();
      itemsLayout.getLineBounds(visibleItems / 2, bounds);
      if (labelLayout != null) {
        canvas.save();
        // The label is drawn 8 px to the right of the items.
        dx = itemsLayout.getWidth() + 8;
        dy = bounds.top;
        canvas.translate(dx, dy);
        labelLayout.draw(canvas);
        canvas.restore();
      }
      if (selectedLayout != null) {
        canvas.save();
        dy = bounds.top;
        // The selected text follows scrollOffset so it moves with the rows.
        canvas.translate(0, dy + scrollOffset);
        selectedLayout.draw(canvas);
        canvas.restore();
      }
      canvas.restore();
    }
  }

  @Override
  protected void onMeasure(int widthMeasure, int heightMeasure) {
    int widthMode = MeasureSpec.getMode(widthMeasure);
    int heightMode = MeasureSpec.getMode(heightMeasure);
    int width = MeasureSpec.getSize(widthMeasure);
    int height = MeasureSpec.getSize(heightMeasure);
    // getItemsWidth also builds itemsLayout, which the height calculation below needs.
    width = getItemsWidth(width, widthMode);
    if (heightMode != MeasureSpec.EXACTLY) {
      int itemsHeight;
      if (itemsLayout == null) {
        itemsHeight = 0;
      }
      else {
        // With 40 px rows and 5 visible: 200 - 8 - 15 = 177.
        itemsHeight = getItemHeight() * visibleItems - PADDING * 2 - 15;
        itemsHeight = Math.max(itemsHeight, getSuggestedMinimumHeight());
      }
      if (heightMode == MeasureSpec.AT_MOST) {
        height = Math.min(itemsHeight, height);
      }
      else {
        height = itemsHeight;
      }
    }
    setMeasuredDimension(width, height);
  }

  @Override
  public boolean onTouchEvent(MotionEvent motionEvent) {
    // An ACTION_UP the detector handles, such as one ending a fling, does not snap; any other up
    // starts snapToNearest. Returning true keeps the whole gesture coming to this view.
    if (adapter != null
        && !gestureDetector.onTouchEvent(motionEvent)
        && motionEvent.getAction() == MotionEvent.ACTION_UP) {
      snapToNearest();
    }
    return true;
  }

  public PickView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    // The handler is created before init and bound to this view; it receives messages 0 and 1.
    scrollHandler = new ScrollHandler(this);
    init(context);
  }

  public PickView(Context context, AttributeSet attributeSet, int styleId) {
    super(context, attributeSet, styleId);
    scrollHandler = new ScrollHandler(this);
    init(context);
    Log.e("kwc", "textSize" + textSize);
  }

  private final int startValue = 0;
  private final int endValue = 1;
  Handler scrollHandler;
}
