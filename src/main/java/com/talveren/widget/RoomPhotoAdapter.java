/*
 * Backs a grid of eight pictures, decoded at construction: six built-in room icons, then a camera
 * tile, then an add tile. loadItems reads a per-room source code from preferences and marks one
 * tile as selected. The choice is either a room icon swapped for its "on" drawable, or a saved
 * photo decoded at imageSize that replaces tile 6 or 7, with tile 0 as the fallback. getView
 * inflates grid_room_photo cells, reuses holders through the view tag, sizes each photo as an
 * imageSize square and gives tiles 6 and 7 a blue background when they are selected. getItems and
 * getSelectedIndex expose the list and the choice to callers.
 */
package com.talveren.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talveren.g_life.R;
import com.talveren.temperature.BitmapUtil;
import com.talveren.temperature.PreferenceStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid数据适配器与视图绑定
 *
 */
public final class RoomPhotoAdapter extends BaseAdapter{

	/**
	 * grid句柄集合
	 */
	private List photoHolders = null;

	/**
	 * 被选中的标记
	 */
	private List selectedFlags = null;
	/**
	 * 布局填充器
	 */
	private LayoutInflater inflater = null;
	/**
	 * grid数据列表集合
	 */
	private List items = null;
	/**
	 * context
	 */
	private Context context = null;
	
	/**
	 * 图片高度尺寸
	 */
	private int imageSize = 0;
	
	/**
	 * 当前选择的项
	 */
	private int selectedIndex = -1;
	
	/**
	 * Root for saved room photos on external storage; loadItems appends the room name and a
	 * suffix.
	 */
	final String photoDirectory = Environment.getExternalStorageDirectory() + "/G-Life/picture/";

	/**
	 * 自定义适配器构造函数
	 * @param context 上下文
	 * @param imageSize 图片尺寸
	 * @param roomKey 房间键名
	 */
	public RoomPhotoAdapter(Context context, int imageSize, String roomKey) {
		
		this.context = context;
		this.imageSize = imageSize;
		inflater = LayoutInflater.from(context);
		//装置内存空间
		photoHolders = new ArrayList();
		//装置被选择的标记
		selectedFlags = new ArrayList();
		//存放项
		items = new ArrayList();
		loadItems(roomKey);
		
	}
	
	/**
	 * 获取房间选中状态的图片资源ID
	 * @param index 名称序号
	 * @return 图片资源Id
	 */
	public static int getRoomOnResId(int index) {
		// Indexes 0–5 follow the same tile order as loadItems; any other index, such as the camera
		// tile 6, returns 0.
		int resId = 0;
		
		switch(index) {
			case 0:
				resId = R.drawable.drawing_room_on;
				break;
			case 1:
				resId = R.drawable.room_on;
				break;
			case 2:
				resId = R.drawable.bedroom_on;
				break;
			case 3:
				resId = R.drawable.children_room_on;
				break;
			case 4:
				resId = R.drawable.restaurant_on;
				break;
			case 5:
				resId = R.drawable.sanctum_on;
				break;
		}
		
		return resId;
	}

	/**
	 * 获取房间未选中状态的图片资源ID
	 * @param index 名称序号
	 * @return 图片资源Id
	 */
	public static int getRoomOffResId(int index) {
		
		// Same order as getRoomOnResId, returning the unselected drawable, and 0 for indexes
		// outside 0–5.
		int resId = 0;
		
		switch (index) {
			case 0:
				resId = R.drawable.drawing_room_off;
				break;
			case 1:
				resId = R.drawable.room_off;
				break;
			case 2:
				resId = R.drawable.bedroom_off;
				break;
			case 3:
				resId = R.drawable.children_room_off;
				break;
			case 4:
				resId = R.drawable.restaurant_off;
				break;
			case 5:
				resId = R.drawable.sanctum_off;
				break;
		}
		
		return resId;
	}
	
	/**
	 * 获取项集合
	 * @return　项数据列表
	 */
	public final List getItems(){
		// Returns the list the grid draws from, not a copy, so entries a caller replaces show on
		// the next getView.
		return items;
	}
	/**
	 * 获取当前选择的项
	 * @return 当前选择项索引
	 */
	public final int getSelectedIndex(){
		// Starts at -1; each branch of loadItems assigns it.
		return selectedIndex;
	}
	
	/**
	 * 加载Bitmap资源
	 * @return Bitmap
	 */
	final public Bitmap loadBitmap(int resId) {
		
		BitmapFactory.Options options = new BitmapFactory.Options();

		Bitmap bitmap = RawBitmaps.decode( context.getResources(), resId, options); 
		return bitmap;
	}
	
	/**
	 * 装载项数据源(此处图片要从共享目录中读取出来)
	 */
	private void loadItems(String roomName) {
		// The tile order is fixed: 0–5 are room icons in getRoomOffResId order, 6 is the camera
		// and 7 is the add tile; the photo cases below and getView depend on indexes 6 and 7.
		items.add(loadBitmap(getRoomOffResId(0))); 
		items.add(loadBitmap(getRoomOffResId(1)));
		items.add(loadBitmap(getRoomOffResId(2)));
		items.add(loadBitmap(getRoomOffResId(3)));
		items.add(loadBitmap(getRoomOffResId(4)));
		items.add(loadBitmap(getRoomOffResId(5)));
		items.add(loadBitmap(R.drawable.camera));

		items.add(loadBitmap(R.drawable.add));

		//被选中的标记
		int size = items.size();
		// One false flag per tile, eight in all, kept parallel to items so that set(index, true)
		// marks the same tile.
		for(int i = 0; i < size; i++){
			selectedFlags.add(false);
		}

		PreferenceStore preference = new PreferenceStore(context);
		// Reads the "GreeSmart" entry named roomName + "Sign": 1 selects a built-in icon, 2 a
		// taken photo, 3 a chosen photo, and any other value falls to the default.
		int photoSource = preference.getInt("GreeSmart", roomName + "Sign");
		
		switch(photoSource) {
			// 图库中的房间图标
			case 1:
				// The stored index is used directly as a tile position, and that tile's off bitmap
				// is replaced by its on bitmap.
				selectedIndex = preference.getInt("GreeSmart", roomName + "CurrentItem");

				items.set(selectedIndex, loadBitmap(getRoomOnResId(selectedIndex)));
				selectedFlags.set(selectedIndex, true);
				
				break;
				
			// 拍摄或选择的照片
			case 2:
			case 3:
				// Only sources 2 and 3 reach here, so this path is always replaced: for room
				// "Kitchen" with source 3 it becomes photoDirectory + "Kitchen_SELECTED_PHOTO.jpg"
				// and goes into tile 7, while source 2 uses "_TAKE_PHOTO.jpg" and tile 6.
				String filePath = photoDirectory + roomName + ".jpg";
				int index = 6;
				
				if(2 == photoSource) {
					filePath = photoDirectory + roomName + "_TAKE_PHOTO.jpg";
					index = 6;
				} else if(3 == photoSource) {
					filePath = photoDirectory + roomName + "_SELECTED_PHOTO.jpg";
					index = 7;
				}
				File photoFile = new File(filePath);
				if(photoFile.exists()) {
					// The photo is decoded sampled to imageSize in both dimensions, passed through
					// adjustBitmap and put in place of the camera or add tile.
					Bitmap roomPhoto = BitmapUtil.adjustBitmap(BitmapUtil.decodeSampledFile(filePath , imageSize, imageSize));
					items.set(index, roomPhoto);
					selectedFlags.set(index, true);
					selectedIndex = index;
				} else {
					// When the photo file is missing, the result matches the default case: tile 0
					// shows its on icon and is selected.
					items.set(0, loadBitmap(getRoomOnResId(selectedIndex = 0)));
					selectedFlags.set(0, true);
				}
				
				break;
				
			default:
				items.set(0, loadBitmap(getRoomOnResId(selectedIndex = 0)));
				selectedFlags.set(0, true);
				break;
		}
	}

	@Override
	final public int getCount() {
		// After construction this class only replaces entries, so the count stays at eight.
		return items.size();
	}

	@Override
	final public Object getItem(int position) {
		//获取项的图片列表
		return items.get(position);
	}

	@Override
	final public long getItemId(int position) {
		//不使用项id，统一返回0
		return 0;
	}

	@Override
	final public View getView(int position, View convertView, ViewGroup parent) {
		
		RoomPhotoHolder holder = null;

		//利用convertView装载内存对象
		//如果输入的内存对象不为空则直接取出内存
		if (null == convertView) {
			
			// 内存中创建对象进行锁定
			synchronized (this) {
				
				convertView = inflater.inflate(R.layout.grid_room_photo, null);
		        holder = new RoomPhotoHolder(this);
		        
		        holder.frame = 	(RelativeLayout) convertView.findViewById(R.id.relty_photo_frame);
		        holder.photoView = (ImageView) convertView.findViewById(R.id.img_room_photo);
		        holder.selectedView = (ImageView) convertView.findViewById(R.id.img_selected);
	
				convertView.setTag(holder);
				// photoHolders gains one entry for each newly inflated cell; recycled cells are
				// not added again.
				photoHolders.add(holder);

			}
		//若内存不为空，则从内存中拿对象
		} else {
			// A recycled cell carries its holder in the tag set when it was inflated.
			holder = (RoomPhotoHolder) convertView.getTag();
		}

		// New square params are applied on every bind, so each photo is imageSize by imageSize.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageSize, imageSize);
		
		holder.photoView.setLayoutParams(params);
		
		// 获取Bitmap
		if(null != items.get(position)) {
			holder.photoView.setImageBitmap((Bitmap) items.get(position));
			
			// 拍照或使用图片库连接图标设置为选中状态
			if(7 == position || 6 == position) {
				
				// Only tiles 6 and 7 get the blue background; a selected room icon shows its
				// selection through the on bitmap instead.
				if((Boolean)selectedFlags.get(position)) {
					 holder.frame.setBackgroundResource(R.drawable.bg_blue);
				}
			}
		}
		
		return convertView;
	}
}
