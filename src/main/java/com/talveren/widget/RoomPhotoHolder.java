/*
 * Holds the three views of one grid cell, plus its owning adapter, so RoomPhotoAdapter can fetch
 * them from the view tag instead of searching the layout again.
 */
package com.talveren.widget;

import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 照片
 */
public final class RoomPhotoHolder{

	/**
	 * 照片布局框架
	 */
	public RelativeLayout frame;
	
	/**
	 * 照片图像视图
	 */
	public ImageView photoView = null;
	/**
	 * 选中标记视图
	 */
	public ImageView selectedView = null;
	
    final RoomPhotoAdapter adapter;

    /**
     * 照片适配器构架函数初始化图像与值
     * @param roomPhotoAdapter 所属适配器
     */
	public RoomPhotoHolder(RoomPhotoAdapter roomPhotoAdapter) {
	      // The view fields start null; the adapter fills them right after inflating the cell.
	      adapter = roomPhotoAdapter;
	      
	      photoView = null;
	      selectedView = null;
	}
}
