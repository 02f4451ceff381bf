/*
 * An on/off switch whose images are scaled to screen width. The constructor decodes switch_open
 * and switch_close into the shared BitmapCache at 100×60 times scale, skipping any image already
 * cached, and onDraw fetches them from the cache by resource id. A touch-down flips the state, and
 * a horizontal drag of more than a third of the width can flip it again, right for on and left for
 * off. Each change calls the listener, while setOn changes the state silently.
 */
package com.talveren.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talveren.animation.BitmapCache;
import com.talveren.g_life.R;

/**
 * 开关组件
 *
 */
public class SwitchView extends View {
	
	private boolean isOn = false;
	
	private Bitmap bitmap;

	private ToggleListener listener;
	
	private BitmapCache imageCache;
	
	private float scale = 1.0F;

	/**
	 * Index 0 is drawn when on, index 1 when off; both also serve as cache keys.
	 */
	private int[] imageResIds = { R.drawable.switch_open, R.drawable.switch_close };
	
	private Paint textPaint = new Paint();
	
	private BitmapFactory.Options decodeOptions;
	
	float downX = 0;
	
	float downY = 0;
	
	float viewWidth;
	
	float viewHeight;
	

	/**
	 * 构造函数
	 */
	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Display width divided by 480: a 720 px screen gives 1.5, so the images and the view
		// become 150×90.
		scale = Resources.getSystem().getDisplayMetrics().widthPixels / 480F;
		
		decodeOptions = new BitmapFactory.Options();
		decodeOptions.inJustDecodeBounds = false;

		// Bitmap 缓存
		imageCache = BitmapCache.getInstance(context);
		
		// Decodes only when the cache lacks this id, so several SwitchView instances share one
		// entry.
		if (null == imageCache.getBitmap(imageResIds[0])) {
			bitmap = RawBitmaps.decode(context.getResources(), imageResIds[0], decodeOptions);
			bitmap = Bitmap.createScaledBitmap(bitmap,(int) (100 * scale), (int) (60 * scale), true);
			imageCache.putBitmap(bitmap, Integer.valueOf(imageResIds[0]));
		}

		if (null == imageCache.getBitmap(imageResIds[1])) {
			bitmap = RawBitmaps.decode(context.getResources(), imageResIds[1], decodeOptions);
			bitmap = Bitmap.createScaledBitmap(bitmap,(int) (100 * scale), (int) (60 * scale), true);
			imageCache.putBitmap(bitmap, Integer.valueOf(imageResIds[1]));
		}

		// The size is fixed here; onMeasure reports it regardless of the specs.
		viewWidth = 100 * scale;
		viewHeight = 60 * scale;
	}
	
	public final void setListener(ToggleListener toggleListener){
	    if(toggleListener != null){
	      this.listener = toggleListener;
	    }
	}
	
	public final void setOn(boolean on){
	    
		// Sets the state and redraws without notifying the listener.
		isOn = on;
		
		invalidate();
   }
	
	@Override
    protected void onDraw(Canvas canvas){
	    
		super.onDraw(canvas);
	    
		textPaint.setTextSize(20 * scale);//设置字体尺寸
		//设置抗锯齿
		textPaint.setAntiAlias(true);
        //防抖动优化
		textPaint.setDither(true);
		//线宽为3
		textPaint.setStrokeWidth(3);
	    
	    if (isOn){
	    	canvas.drawBitmap(imageCache.getScaledBitmap(imageResIds[0], scale, 100, 60), 0.0F, 0.0F, null);
	    }else {
	    	canvas.drawBitmap(imageCache.getScaledBitmap(imageResIds[1], scale, 100, 60) , 0.0F, 0.0F, null);
	    }
	}
	
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    
	    setMeasuredDimension((int) viewWidth,(int) viewHeight);
	  }
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		
			case MotionEvent.ACTION_DOWN:
				
				// The touch-down position is the reference for the drag checks under ACTION_MOVE.
				downX = event.getX();
				downY = event.getY();
				
				if (!isOn) {
					isOn = true;
					// The listener is called without a null check, so setListener must run before
					// the first touch.
					listener.onToggle(isOn);
				} else {
					isOn = false;
					listener.onToggle(isOn);
				}
				
				postInvalidate();
				break;
			case MotionEvent.ACTION_MOVE :
				
				float moveX = event.getX();
				// Down has already flipped the state, so a drag can flip it back in the same
				// gesture: at width 150 the threshold is 50 px, and touching an off switch turns
				// it on, then dragging left 60 px turns it off again.
				if(!isOn && moveX - downX > viewWidth / 3  ){
					isOn = true;
					listener.onToggle(isOn);
				}
				if(isOn && downX - moveX > viewWidth / 3 ){
					isOn = false;
					listener.onToggle(isOn);
				}
				
				postInvalidate();
				break;
			default :
				break;
		}

		return true;
	}
}
