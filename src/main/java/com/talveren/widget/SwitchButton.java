/*
 * A two-image on/off switch. setStateFromValue maps a device value to the state and redraws.
 * onDraw shows switch_on or switch_off. Each touch-down flips the state and reports the new state
 * to the listener.
 */
package com.talveren.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talveren.g_life.R;

public class SwitchButton extends View {

	private OnCheckListener listener;
	
	private boolean isOn = false;
	
	private Bitmap onBitmap;
	private Bitmap offBitmap;
	
	float scale = 1.0F;
	
	public final void setStateFromValue(int value){
	    
		// Only exactly 128 means on; any other value, such as 1 or 255, shows off, which matches
		// the 128 and 0 written by the device bindings.
		if(value == 128){
			isOn = true;
		}else {
			isOn = false;
		}
		invalidate();
    }
	
	public final void setListener(OnCheckListener checkListener){
	    // A null argument is ignored and any earlier listener stays.
	    if(checkListener != null){
	      this.listener = checkListener;
	    }
	}
	
	@Override
    protected void onDraw(Canvas canvas){
	    super.onDraw(canvas);
	    
	    if (isOn){
	    	canvas.drawBitmap(this.onBitmap, 0.0F, 0.0F, null);
	    }else {
	    	canvas.drawBitmap(this.offBitmap, 0.0F, 0.0F, null);
	    }
  }
	
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    // Ignores the specs and reports the bitmap size plus 10*scale padding: an 80×40 bitmap
	    // gives 90×50.
	    setMeasuredDimension((int)(10 * scale + onBitmap.getWidth()),(int) (10 * scale + onBitmap.getHeight()));
  }
	
	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		scale = 1.0F;
		
		this.onBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.switch_on);
		// With scale fixed at 1, the scaled copy has the original size.
		this.onBitmap = Bitmap.createScaledBitmap(onBitmap,(int) (this.onBitmap.getWidth() * scale), (int) (this.onBitmap.getHeight() * scale), true);

		this.offBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.switch_off);
		this.offBitmap = Bitmap.createScaledBitmap(offBitmap,(int) (this.offBitmap.getWidth() * scale), (int) (this.offBitmap.getHeight() * scale), true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN :
				// The listener is called without a null check, so setListener must run before the
				// first touch.
				if (isOn) {
					isOn = false;
					listener.onToggle(isOn);
				} else {
					isOn = true;
					listener.onToggle(isOn);
				}
				break;
			default :
				break;
		}
		// Redraws after every action, not only on a flip.
		postInvalidate();
		return true;
	}
}
