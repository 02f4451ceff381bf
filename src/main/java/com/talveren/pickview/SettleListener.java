/*
 * Callback that PickView.settle calls on each registered listener when a scroll ends.
 */
package com.talveren.pickview;

public interface SettleListener {

    /**
     * 当选择器的滚轮停下来时
     */
    void onSettled();
}
