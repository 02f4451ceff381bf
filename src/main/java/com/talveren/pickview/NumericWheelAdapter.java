/*
 * Supplies the integers from minValue to maxValue inclusive as PickView rows, either as plain
 * decimal text or through a String.format pattern. It also reports the widest character count so
 * PickView can size its width.
 */
package com.talveren.pickview;

public final class NumericWheelAdapter implements PickDataSource {

  /**
   * 起始值
   */
  private int minValue;

  /**
   * 终止值
   */
  private int maxValue;

  /**
   * 格式
   */
  private String format;

  public NumericWheelAdapter() {
    this(0, 9);
  }

  public NumericWheelAdapter(int minValue, int maxValue) {
    this(minValue, maxValue, null);
  }

  public NumericWheelAdapter(int minValue, int maxValue, String format) {
    this.minValue = minValue;
    this.maxValue = maxValue;
    this.format = format;
  }

  @Override
  public final int getCount() {
    // The count is inclusive, so 1 to 12 gives 12 rows.
    return maxValue - minValue + 1;
  }

  @Override
  public final String getItem(int index) {
    if (index < 0 || index >= getCount()) {
      return null;
    }
    int value = minValue + index;
    return format != null ? String.format(format, new Object[] { (value)})
        : Integer.toString(value);
  }

  /**
   * A value outside the range maps to row 0 rather than failing.
   */
  public final int indexOf(int value) {
    if (value < minValue || value > maxValue) {
      return 0;
    }
    return value - minValue;
  }

  @Override
  public final int getMaximumLength() {
    // Counts the digits of the larger magnitude and adds one for a minus sign when minValue is
    // negative: -12 to 5 gives "12", length 2, plus 1 = 3.
    int length = Integer.toString(Math.max(Math.abs(this.maxValue),
        Math.abs(this.minValue))).length();
    if (this.minValue < 0) {
      length++;
    }
    return length;
  }
}
