/*
 * Lets the user rename a room and choose its picture from built-in icons, a camera shot or a
 * gallery image cropped to a square. selectPhotoSlot, takePhoto and pickPhoto start a choice.
 * Camera and gallery results pass through onActivityResult into a crop intent, and the crop's
 * output file is decoded into slot 6 or 7 by setSlotPhoto. saveRoomInfo sends the new name to the
 * device over the client stored for airIp. It then writes the chosen slot and picture type to
 * preferences under keys prefixed by the MAC, and finishes. A worker thread started in onCreate
 * posts message 1 every 500 ms and flips blink until onDestroy clears running.
 */
package com.talveren.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextWatcher;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talveren.codec.CommandBuilder;
import com.talveren.contact.GreeApplication;
import com.talveren.device.AcStatus;
import com.talveren.net.SocketClient;
import com.talveren.g_life.R;
import com.talveren.temperature.BitmapUtil;
import com.talveren.temperature.PreferenceStore;
import com.talveren.temperature.ToastHolder;
import com.talveren.widget.RoomPhotoAdapter;
import com.talveren.widget.RoomPhotoHolder;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class EditRoomInfoActivity extends Activity implements Runnable{
	GridView roomPhotoGrid = null;
	
	EditText roomNameEdit = null;
	
	TextView ruleText = null;
	
	/**
	 * 取消/确定按钮
	 */
	private Button cancelButton, sureButton;
	
	ImageView scrollLeftImage, scrollRightImage;
	
	/**
	 * 房间图片适配器
	 */
	RoomPhotoAdapter photoAdapter = null;
	
	/**
	 * 接收器
	 */
	private EditRoomReceiver photoReceiver = null;
	
	/**
	 * 偏好设置存储
	 */
	PreferenceStore preferences = null;

	/**
	 * 当前选中的房间logo索引
	 */
	int selectedIndex = -1;

	/**
	 * 房间logo
	 */
	RoomPhotoHolder currentSlot = null;

	/**
	 * Holder of the slot highlighted before the current one; setSlotPhoto gives it back its off
	 * picture, then makes currentSlot the new previous holder.
	 */
	RoomPhotoHolder previousSlot = null;
	
	HorizontalScrollView scrollView = null;
	
	/**
	 * 线程ON/OFF
	 */
	private boolean running = true;
	
	/**
	 * 应用程序
	 */
	GreeApplication app;
	
	/**
	 * 房间IP
	 */
	String airIp = "";
	
	/**
	 * 房间Mac地址
	 */
	String airMac = "";
	
	/**
	 * 房间名称
	 */
	String airName = "";
	
	/**
	 * 图片文件目录
	 */
	final String photoDir = Environment.getExternalStorageDirectory() + "/G-Life/picture/";
	
	/**
	 * 图片类型，1 = 图标，2 = 拍照，3 = 相册
	 */
	int signType = 0;
	
	/**
	 * 屏幕宽度
	 */
	int screenWidth = 0;
	
	/**
	 * 一列的宽度
	 */
	int columnWidth = 0;
	
	/**
	 * 待设置的图片项索引
	 */
	int pendingPhotoIndex = 0;
	
	/**
	 * 空调个数，init = 1
	 */
	int airCount = 1;

	/**
	 * 房间照片列数，init = 8
	 */
	private final int gridColumnCount = 8;

	/**
	 * Request codes double as slot indices: 6 is the camera slot and 7 the gallery slot, so
	 * selectedIndex and pendingPhotoIndex are compared against them.
	 */
	private final int takePhotoRequestCode = 6;

	private final int pickPhotoRequestCode = 7;

	/**
	 * With 8 columns the slot indices run 0 to 7, so 8 never matches a slot.
	 */
	private final int cropRequestCode = 8;
	/**
	 * 闪烁标志
	 */
	boolean blink = true;
	
	/**
	 * 当前选中项索引
	 */
	int currentItem = -1;

	/**
	 * Camera slot tint: GRAY after another slot replaces it, COLOR once a camera image fills it.
	 */
	private RoomTintState takePhotoState = RoomTintState.EMPTY;

	/**
	 * Gallery slot tint, switched the same way as the camera slot's.
	 */
	private RoomIconState pickPhotoState = RoomIconState.EMPTY;

	/**
	 * Static, so it outlives this activity; saveRoomInfo sets it true only when airCount is 1 and
	 * the saved name differs from AirName, and any other count clears it.
	 */
	public static boolean nameChanged = false;
	
	/**
	 * 房间名称文本框监听
	 */
	TextWatcher nameWatcher = new RoomNameTextWatcher(this);
	
	/**
	 * Sends a bare message whose what is flag; run posts 1 every half second and
	 * postDefaultMessage posts 0.
	 */
	final void postMessage(int flag)
	{
		Message msg = new Message();
		msg.what = flag;
		handler.sendMessage(msg);
	}
	
	/**
	 * Built while the activity is constructed, so it binds to that thread's looper; posts from the
	 * worker thread in run are handled there by RoomInfoLayoutCallback.
	 */
	Handler handler = new Handler(new RoomInfoLayoutCallback(this));
	
	/**
	 * Moves the highlight from selectedIndex to slot; currentSlot must already be the holder for
	 * slot, since it is drawn on without a check. Example: going from slot 2 to slot 6 with a
	 * cropped photo puts getRoomOffResId(2) back in slot 2, then shows the photo with a blue frame
	 * in slot 6.
	 */
	private void setSlotPhoto(int slot, Bitmap selectedBitmap)
	{
		// saveRoomInfo later stores currentItem, so it follows pendingPhotoIndex rather than slot.
		currentItem = pendingPhotoIndex;
		// Skipped on the first choice, while selectedIndex is -1 and there is no previous holder.
		if (-1 != selectedIndex && null != previousSlot) {
			if (takePhotoRequestCode == selectedIndex || pickPhotoRequestCode == selectedIndex) {
				if (takePhotoRequestCode == selectedIndex) {
					Bitmap bitmap = photoAdapter.loadBitmap(R.drawable.camera);
					photoAdapter.getItems().set(selectedIndex, bitmap);
				} 
				else if (pickPhotoRequestCode == selectedIndex) {
					Bitmap bitmap = photoAdapter.loadBitmap(R.drawable.add);
					photoAdapter.getItems().set(selectedIndex, bitmap);
				}
				
				previousSlot.photoView.setImageBitmap((Bitmap) photoAdapter.getItems().get(selectedIndex));
				// Color 0 is fully transparent, which removes the blue frame drawn when the slot
				// was chosen.
				previousSlot.frame.setBackgroundColor(0);
				
				if (takePhotoRequestCode == selectedIndex) {
					takePhotoState = RoomTintState.GRAY;
				} 
				else if (pickPhotoRequestCode == selectedIndex) {
					pickPhotoState = RoomIconState.GRAY;
				}
			}
			else {
				List<Bitmap> bpList = photoAdapter.getItems();
				// Icon slots go back to their off-state picture.
				bpList.set(selectedIndex, photoAdapter.loadBitmap(RoomPhotoAdapter.getRoomOffResId(selectedIndex)));
				previousSlot.photoView.setImageBitmap((Bitmap) photoAdapter.getItems().get(selectedIndex));
			}
		}

		
		// Only slots 6 and 7 take a supplied bitmap; any other slot, or a null bitmap, shows that
		// slot's on-state icon.
		if (null != selectedBitmap && (takePhotoRequestCode == slot || pickPhotoRequestCode == slot)) {
			photoAdapter.getItems().set(slot, selectedBitmap);
			currentSlot.photoView.setImageBitmap((Bitmap) photoAdapter.getItems().get(slot));
			currentSlot.frame.setBackgroundResource(R.drawable.bg_blue);
			if (takePhotoRequestCode == slot) {
				takePhotoState = RoomTintState.COLOR;
			} else if (pickPhotoRequestCode == slot) {
				pickPhotoState = RoomIconState.COLOR;
			}
		}
		else {
			photoAdapter.getItems().set(slot,
				photoAdapter.loadBitmap(RoomPhotoAdapter.getRoomOnResId(slot)));
			currentSlot.photoView.setImageBitmap((Bitmap) photoAdapter.getItems().get(slot));
		}

		// Stored last so that the next call knows which slot to restore.
		selectedIndex = slot;
		previousSlot = currentSlot;
	}

	/**
	 * 设置房间封面截取
	 */
	private void startCrop(Uri toSaveUri, String postfix)
	{
		// Asks a crop activity for a square crop, columnWidth by columnWidth, written to a file
		// instead of returned in the result.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(toSaveUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("aspectX", columnWidth);
		intent.putExtra("aspectY", columnWidth);
		String mac = airMac;
		// The name <mac><postfix>_Temp.jpg must match what onActivityResult and saveRoomInfo
		// rebuild from pendingPhotoIndex and signType.
		File file = new File(photoDir, mac + postfix + "_Temp.jpg");
		intent.putExtra("output", Uri.fromFile(file));
		intent.putExtra("return-data", false);
		startActivityForResult(intent, cropRequestCode);
			
	}

	/**
	 * 初始化房间图片网格
	 */
	final void initPhotoGrid()
	{
		// Four columns fill the screen less 80 px: a 1080 px screen gives (1080 - 80) / 4 = 250
		// px. The grid is twice the screen width and holds 8 columns, so half of it is visible and
		// the scroll view shows the rest.
		columnWidth = (screenWidth - 80) / 4;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth * 2,
				LinearLayout.LayoutParams.MATCH_PARENT);
		roomPhotoGrid.setLayoutParams(params);
		roomPhotoGrid.setColumnWidth(columnWidth);
		roomPhotoGrid.setHorizontalSpacing(20);
		roomPhotoGrid.setStretchMode(GridView.NO_STRETCH);
		roomPhotoGrid.setNumColumns(gridColumnCount);
		// Replaces the item click listener that onCreate already set with a new one of the same
		// type.
		roomPhotoGrid.setOnItemClickListener(new EditRoomItemClickListener(this));
	}

	/**
	 * 选中图片项，使用默认图片
	 */
	final void selectPhotoSlot(int slot)
	{
		setSlotPhoto(slot, null);
	}

	/**
	 * 使用默认房间图标
	 */
	final void useIconPhoto()
	{
		// Only the type is recorded; the icon comes from selectedIndex when saveRoomInfo runs.
		signType = 1;
	}

	/**
	 * 拍照
	 */
	final void takePhoto()
	{
		// The camera writes to the fixed SmartPhoto.jpg in photoDir, and onActivityResult reads
		// that same path.
		Uri uri = Uri.fromFile(new File(photoDir, "SmartPhoto.jpg"));
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra("output", uri);
		startActivityForResult(intent, takePhotoRequestCode);
	}

	/**
	 * 从相册选择图片
	 */
	final void pickPhoto()
	{
		// The content URI that comes back is passed to startCrop.
		startActivityForResult(new Intent("android.intent.action.PICK",
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickPhotoRequestCode);
	}

	/**
	 * 保存房间名称与图片设置
	 */
	final void saveRoomInfo()
	{
		String name = roomNameEdit.getText().toString();
		// A blank or whitespace-only name shows a toast and keeps the activity open without
		// sending anything.
		if ("".equals(name.trim())) {
			Toast toast = Toast.makeText(this, getString(R.string.empty_name), Toast.LENGTH_SHORT);
			ToastHolder.setToast(toast);
			toast.show();
			return;
		}
		
		// Any exception here, including a missing status or client for airIp, shows a failure
		// toast and returns before any preference is written.
		try {
			// The status in the session map is changed in place, then a name frame built from it
			// is sent through the device map's client for the same IP.
			AcStatus status = (AcStatus) app.getSessionMap().get(airIp);
			status.setRoomName(name);
			((SocketClient) app.getDeviceMap().get(airIp)).send(CommandBuilder.buildNameFrame(status));
		} catch (Exception e) {
			Toast toast = Toast.makeText(this, getString(R.string.edit_room_failure), Toast.LENGTH_SHORT);
			ToastHolder.setToast(toast);
			toast.show();
			return;
		}
		
		// Slots 0 to 5 are stored as chosen; 6, 7, -1 or any other value stores 0.
		switch (currentItem) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			preferences.putInt("GreeSmart", airMac + "CurrentItem", currentItem);
			break;
		default:
			preferences.putInt("GreeSmart", airMac + "CurrentItem", 0);
			break;
		}
		
		// An icon choice stores the on and off resource ids of selectedIndex.
		if (1 == signType) {
			preferences.putInt("GreeSmart", airMac + "Sign", signType);
			preferences.putInt("GreeSmart", airMac + "OnPath", RoomPhotoAdapter.getRoomOnResId(selectedIndex));
			preferences.putInt("GreeSmart", airMac + "OffPath", RoomPhotoAdapter.getRoomOffResId(selectedIndex));
		}
		else if (2 == signType || 3 == signType) {
			String postfix = "";
			if (2 == signType) {
				postfix = "_TAKE_PHOTO";
			} else if (3 == signType) {
				postfix = "_SELECTED_PHOTO";
			}
			String tempFilePath = photoDir + airMac + postfix + "_Temp.jpg";
			File tempFile = new File(tempFilePath);
			// If the temp crop is missing or cannot be renamed, a toast is shown and Sign and the
			// paths keep their stored values.
			if (!tempFile.exists() || !tempFile.renameTo(new File(photoDir + airMac + postfix + ".jpg"))) {
				Toast toast = Toast.makeText(this, getString(R.string.edit_room_failure), Toast.LENGTH_SHORT);
				ToastHolder.setToast(toast);
				toast.show();
			} else {
				preferences.putInt("GreeSmart", airMac + "Sign", signType);
				preferences.putInt("GreeSmart", airMac + "OnPath", 0);
				preferences.putInt("GreeSmart", airMac + "OffPath", 0);
			}
		}
		
		switch (airCount) {
		case 1:
			nameChanged = !airName.equals(name);
			break;
		default:
			nameChanged = false;
			break;
		}
		// Reached on every path past the two early returns, including a failed rename.
		finish();
	}

	final void postDefaultMessage()
	{
		postMessage(0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// The camera and gallery results both lead to startCrop, and the crop result loads the
		// picture into its slot.
		switch (requestCode) {
		case takePhotoRequestCode:
			if (resultCode == RESULT_OK) {
				String path = photoDir + "SmartPhoto.jpg";
				File cameraFile = new File(path);
				if (cameraFile.exists()) {
					// The new camera file is sent to the media scanner before it is cropped.
					Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
		    		intent.setData(Uri.fromFile(cameraFile));
		    		sendBroadcast(intent);
					startCrop(Uri.fromFile(cameraFile), "_TAKE_PHOTO");
				}
			}
			break;
		case pickPhotoRequestCode:
			if (RESULT_OK == resultCode) {
				// data is read only after RESULT_OK.
				Uri toSaveUri = data.getData();
				if (toSaveUri != null) {
					startCrop(toSaveUri, "_SELECTED_PHOTO");
				} 
			}
			break;
		case cropRequestCode:
			if (resultCode == RESULT_OK) {
				
				String postfix = "";
				// pendingPhotoIndex must still be 6 or 7; otherwise the postfix stays empty and
				// names a temp file that startCrop never writes.
				if (takePhotoRequestCode == pendingPhotoIndex) {
					postfix = "_TAKE_PHOTO";
				} else if (pickPhotoRequestCode == pendingPhotoIndex) {
					postfix = "_SELECTED_PHOTO";
				}
				
				String tempFilePath = photoDir + airMac + postfix + "_Temp.jpg";
				
				Bitmap bitmap = null;
				File tempFile = new File(tempFilePath);
				if (tempFile.exists()) {
					// Decoded at a size sampled toward columnWidth square, then center-cropped;
					// signType changes only when the temp file exists.
					bitmap = BitmapUtil.decodeSampledFile(tempFilePath, columnWidth, columnWidth);
					bitmap = BitmapUtil.cropCenter(bitmap);
					if (takePhotoRequestCode == pendingPhotoIndex) {
						signType = 2;
					} else if (pickPhotoRequestCode == pendingPhotoIndex) {
						signType = 3;
					}
				}
				
				// Without a decoded bitmap the grid is left unchanged.
				if (null != bitmap) {
					setSlotPhoto(pendingPhotoIndex, bitmap);
					
					// Rebuilt from the same index, so this is the same temp file, which is then
					// sent to the media scanner.
					postfix = "";
					if (takePhotoRequestCode == pendingPhotoIndex) {
						postfix = "_TAKE_PHOTO";
					} else if (pickPhotoRequestCode == pendingPhotoIndex) {
						postfix = "_SELECTED_PHOTO";
					}
					
					tempFilePath = photoDir + airMac + postfix + "_Temp.jpg";
					File file = new File(tempFilePath);
					Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
		    		intent.setData(Uri.fromFile(file));
		    		sendBroadcast(intent);
				}
			}
			break;
		default: break;
		}

	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Must come before setContentView, which follows it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_edit_room_info);
        // Touches outside the window do not close it.
        setFinishOnTouchOutside(false);
		// Listens for "com.service.broadcast"; onDestroy unregisters the receiver.
		photoReceiver = new EditRoomReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.service.broadcast");
		registerReceiver(photoReceiver, filter);
		preferences = new PreferenceStore(this);
		
		Bundle bundle = getIntent().getExtras();
		
		// getExtras is used without a check, so the launching intent must carry extras, with
		// AirMac present because it is changed at once.
		airCount = bundle.getInt("AirCount");
		airIp = bundle.getString("AirIP");
		airMac = bundle.getString("AirMac");
		// Dots are removed and letters upper-cased: "ac.cf.12" becomes "ACCF12". This string
		// prefixes the preference keys and photo file names.
		airMac = airMac.replace(".", "").toUpperCase(Locale.getDefault());
		airName = bundle.getString("AirName");
		
		app = (GreeApplication) getApplication();
		
		scrollView = (HorizontalScrollView)findViewById(R.id.scroll_distance);
		roomPhotoGrid = (GridView)findViewById(R.id.gv_room_photo);
		cancelButton = (Button)findViewById(R.id.btn_room_cancel);
		sureButton = (Button)findViewById(R.id.btn_room_sure);
		roomNameEdit = (EditText)findViewById(R.id.edit_room_name);
		ruleText = (TextView)findViewById(R.id.tv_rule);
		
		scrollLeftImage = (ImageView)findViewById(R.id.img_scroll_left);
		scrollRightImage = (ImageView)findViewById(R.id.img_scroll_right);
				
		// Makes photoDir, so the camera and crop outputs have a directory to be written to.
		File file = new File(photoDir);
		if (!file.exists())
			file.mkdirs();
		// Restores the slot last saved for this MAC.
		currentItem = preferences.getInt("GreeSmart", airMac + "CurrentItem");
		cancelButton.setOnClickListener(new EditRoomClickListener(this));		
		sureButton.setOnClickListener(new EditRoomClickListener(this));
		roomPhotoGrid.setOnItemClickListener(new EditRoomItemClickListener(this));
		roomNameEdit.setOnEditorActionListener(new EditRoomEditorActionListener(this));
		// The watcher is added before setText, so the first name also passes through it.
		roomNameEdit.addTextChangedListener(nameWatcher);
		roomNameEdit.setText(airName);
		
		// Runs run on a worker thread until onDestroy sets running to false.
		new Thread(EditRoomInfoActivity.this).start();
		
		// Attached to ruleText's view tree, so it is called after layout passes, when view sizes
		// are measured.
		ruleText.getViewTreeObserver().addOnGlobalLayoutListener(new RoomInfoLayoutListener(this));
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check and reset keep the receiver from being unregistered twice.
		if (null != photoReceiver) {
			unregisterReceiver(photoReceiver);
			photoReceiver = null;
		}
		
		ToastHolder.cancelToast();

		// The blink loop ends after at most one more 500 ms sleep.
		running = false;
		Thread.interrupted();
		finish();
	}
	
	/**
	 * Posts 1, sleeps 500 ms, then flips blink, so blink changes twice a second.
	 */
	@Override
	public void run() {
		
		while(running)
		{
			postMessage(1);
			try {
				Thread.sleep(500);
				blink = !blink;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
