/*
 * Draws the portrait counterpart of the fan control: the same sector and slider bitmaps turned a
 * quarter turn so the fan opens to the left, with topAngle and bottomAngle marking the slider
 * ends. setAngles maps a swing code to a preset pair, and touches in the left region move the
 * nearer slider. On release, onTouchEvent snaps both sliders to steps about 30 degrees apart and
 * reports a code to the listener. There are no per-slider limits here, only the 25 to 156 degree
 * clamp on touch angles.
 */
package com.talveren.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.talveren.g_life.R;

public class PortraitBlowButton extends View  {
	
	public PortraitBlowButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		float width = dm.widthPixels ;
		// Same scaling as the horizontal control: design units for a 480-pixel width times 1.4.
		scale = width * 1.4F / HD_WIDTH;
		topMatrix = new Matrix();
		bottomMatrix = new Matrix();
		arcPaint = new Paint();
		textPaint = new Paint();
		smallArcRect = new RectF(125 * scale, 122 * scale, 164 * scale,
				163 * scale);
		arcRect = new RectF(30 * scale, 20 * scale, 285 * scale,
				262 * scale);
		// 设置图像压缩比
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inSampleSize = 2;
		// 读取图像资源
		smallSectorBitmap = RawBitmaps.decode(context.getResources(),
                R.drawable.small_sector, options);
		smallSectorBitmap = Bitmap.createScaledBitmap(smallSectorBitmap, (int)(91 * scale), (int)(50 * scale), true);
		// 读取图像资源
		bigSectorBitmap = RawBitmaps.decode(context.getResources(),
                R.drawable.big_sector, options);
		bigSectorBitmap = Bitmap.createScaledBitmap(bigSectorBitmap, (int)(285 * scale), (int)(150 * scale), true);
		leftSplitBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.left_split);
		leftSplitBitmap = Bitmap.createScaledBitmap(leftSplitBitmap, (int)(37 * scale), (int)(150 * scale), true);
		rightSplitBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.right_split);
		rightSplitBitmap = Bitmap.createScaledBitmap(rightSplitBitmap, (int)(37 * scale), (int)(150 * scale), true);
		// These matrices are reset with setTranslate on every draw, so no rotation accumulates
		// between frames.
		smallSectorMatrix=new Matrix();
		bigSectorMatrix=new Matrix();
		// Label x positions in design units, picked by the language string resource.
		if(getResources().getString(R.string.language).equals("English")){
			topLabelX = 110;
			bottomLabelX = 95;
		}else{
			topLabelX = 115;
			bottomLabelX =115;
		}
	}
	/**
	 * Any code not listed gives the same 151 and 150 pair as code 32.
	 */
	public final void setAngles(int upDownSwing) {
		switch(upDownSwing)

		{
		case 16:
			topAngle = 151;
			bottomAngle = 30;
			break;
		case 32:
			topAngle = 151;
			bottomAngle = 150;
			break;
		case 48:
			topAngle = 120;
			bottomAngle = 120;
			break;
		case 64:
			topAngle = 90;
			bottomAngle = 90;
			break;
		case 80:
			topAngle = 60;
			bottomAngle = 60;
			break;
		case 96:
			topAngle = 30;
			bottomAngle = 30;
			break;
		case 112:
			topAngle = 90;
			bottomAngle = 150;
			break;
		case 128:
			topAngle = 120;
			bottomAngle = 150;
			break;
		case 144:
			topAngle = 120;
			bottomAngle = 160;
			break;
		case 160:
			topAngle = 151;
			bottomAngle = 60;
			break;
		case 176:
			topAngle = 151;
			bottomAngle = 90;
			break;
		default:
			topAngle = 151;
			bottomAngle = 150;

		}
		invalidate();
	}

	public final void setListener(ItemSelectListener listener) {
		if (listener != null)
			this.listener = listener;
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Frees each bitmap's pixels on detach, skipping any already recycled so a repeated detach
		// does not recycle twice.
		if(!smallSectorBitmap.isRecycled()){
			smallSectorBitmap.recycle();
		}
		if(!bigSectorBitmap.isRecycled()){
			bigSectorBitmap.recycle();
		}
		if(!leftSplitBitmap.isRecycled()){
			leftSplitBitmap.recycle();
		}
		if(!rightSplitBitmap.isRecycled()){
			rightSplitBitmap.recycle();
		}
	}
	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		
		// 画小扇区（旋转90度竖放）
		smallSectorMatrix.setTranslate((int)(150 * scale), (int)(97 * scale));
		smallSectorMatrix.preRotate(90);
		canvas.drawBitmap(smallSectorBitmap, smallSectorMatrix, null);
		// 画大扇区（旋转90度竖放）
		bigSectorMatrix.setTranslate((int)(150 * scale), 0);
		bigSectorMatrix.preRotate(90);
		canvas.drawBitmap(bigSectorBitmap, bigSectorMatrix, null);
		arcPaint.setAntiAlias(true);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth((float)(41 * scale));
		arcPaint.setDither(true);
		arcPaint.setARGB(255, 167, 228, 249);
		// With the start values 151 and 30 the band starts at 115 and sweeps 131, covering the
		// left side between both sliders plus 5 degrees at each end.
		arcStart = 90 + bottomAngle-5;
		arcSweep = topAngle - bottomAngle+10 ;

		//画活动滑块扫过的扇区
		canvas.drawArc(smallArcRect, (float) arcStart - 10, 20 + (float) arcSweep,
				false, arcPaint);
		arcPaint.setStrokeWidth( 46* scale);
		canvas.drawArc(arcRect, (float) arcStart, (float) arcSweep, false,
					arcPaint);
		textPaint.setTextSize(18 * scale);
		// 画左滑块上标识的文字
		canvas.drawText(getResources().getString(R.string.top).toString(),
				topLabelX*scale, 90* scale, textPaint);
		//画右边的滑块上标识的文字
		canvas.drawText(getResources().getString(R.string.bottom).toString(),
				bottomLabelX*scale, 210 * scale, textPaint);
		
		//设置水平和垂直方向滑块的位置和旋转角度
		topMatrix.setTranslate((int)(112 * scale), (int)(143 * scale));// 平移位置
		// The top bitmap turns about (149, 143) and the bottom one about (150, 143), one unit
		// apart.
		topMatrix.preRotate((int) topAngle, (int)(37 * scale), 0);// 设置旋转度数,旋转的中心点在x,y坐标轴上的点
		bottomMatrix.setTranslate((int)(150 * scale), (int)(143 * scale));
		bottomMatrix.preRotate((int) bottomAngle, 0, 0);
		// 画滑块
		canvas.drawBitmap(leftSplitBitmap, topMatrix, null);
		canvas.drawBitmap(rightSplitBitmap, bottomMatrix, arcPaint);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Width is the rotated sector's height plus 10 and height its width, 160 by 285 design
		// units.
		setMeasuredDimension(bigSectorBitmap.getHeight()+10,bigSectorBitmap.getWidth());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 触摸点的坐标
			touchX = event.getX();
			touchY = event.getY();
			// 触摸点的左半部分
			if (touchX < 125*scale && touchY <= 285*scale) {
				// The angle is measured from straight down about (146, 140): a touch level with
				// the hinge gives 90, and one 50 left and 50 above gives 90 - atan(-1) = 135. The
				// x < 125 test keeps the divisor positive.
				touchAngle = 90 - Math.toDegrees(Math.atan((touchY -140*scale)
						/ (146*(scale) - touchX)));
				if (touchAngle <= 25)
					touchAngle = 25;
				if (touchAngle >= 156)
					touchAngle = 156;
			}
			// Runs even when the touch is outside the region, reusing the last touchAngle (none
			// before the first touch inside it).
			if (Math.abs(touchAngle - topAngle) <= Math.abs(touchAngle
					- bottomAngle)
					&& touchAngle - 5 > bottomAngle)
				topAngle = touchAngle - 5;
			else if (Math.abs(touchAngle - topAngle) >= Math
					.abs(touchAngle - bottomAngle)
					&& topAngle - 5 > touchAngle)
				bottomAngle = touchAngle + 5;
			postInvalidate();
			break;
		// With the bounds alternating <= and <, a tie exactly between steps goes to 151 or 150, to
		// 90, or to 30, and an angle more than 15 from every step keeps its value.
		case MotionEvent.ACTION_UP:
			// 松手时吸附到最近的档位
			if (Math.abs(topAngle - 151) <= 15)
				topAngle = 151;
			else if (Math.abs(topAngle - 120) < 15)
				topAngle = 120;
			else if (Math.abs(topAngle - 90) <= 15)
				topAngle = 90;
			else if (Math.abs(topAngle - 60) < 15)
				topAngle = 60;
			else if (Math.abs(topAngle - 30) <= 15)
				topAngle = 30;
			if (Math.abs(bottomAngle - 150) <= 15)
				bottomAngle = 150;
			else if (Math.abs(bottomAngle - 120) < 15)
				bottomAngle = 120;
			else if (Math.abs(bottomAngle - 90) <= 15)
				bottomAngle = 90;
			else if (Math.abs(bottomAngle - 60) < 15)
				bottomAngle = 60;
			else if (Math.abs(bottomAngle - 30) <= 15)
				bottomAngle = 30;
			// Equal angles report 48..96, 151/150 reports 32, and any other pair reports 16.
			if (topAngle == 151 && bottomAngle == 150) {
				listener.onItemSelected(32);
			} else if (topAngle == 120 && bottomAngle == 120)
				listener.onItemSelected(48);
			else if (topAngle == 90 && bottomAngle == 90)
				listener.onItemSelected(64);
			else if (topAngle == 60 && bottomAngle == 60)
				listener.onItemSelected(80);
			else if (topAngle == 30 && bottomAngle == 30)
				listener.onItemSelected(96);
			else
				listener.onItemSelected(16);
			
			postInvalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			touchX = event.getX();
			touchY = event.getY();
			// 触摸点的左半部分
			if (touchX < 125*scale && touchY <= 285*scale) {
				touchAngle = 90 - Math.toDegrees(Math.atan((touchY -140*scale)
						/ (146*(scale) - touchX)));
				if (touchAngle <= 25)
					touchAngle = 25;
				if (touchAngle >= 156)
					touchAngle = 156;
			}
			if (Math.abs(touchAngle - topAngle) <= Math.abs(touchAngle
					- bottomAngle)
					&& touchAngle - 5 > bottomAngle)
				topAngle = touchAngle - 5;
			else if (Math.abs(touchAngle - topAngle) >= Math
					.abs(touchAngle - bottomAngle)
					&& topAngle - 5 > touchAngle)
				bottomAngle = touchAngle + 5;
			postInvalidate();
			break;
		}
		// Returning true for every action keeps the rest of the gesture coming to this view.
		return true;
	}

	private Bitmap smallSectorBitmap;
	private Bitmap bigSectorBitmap;
	private Bitmap leftSplitBitmap;
	private Bitmap rightSplitBitmap;
	private Paint arcPaint;
	private double arcStart;
	private double arcSweep;
	private RectF smallArcRect;
	private RectF arcRect;
	private Matrix topMatrix;
	private Matrix bottomMatrix;
	// 初始化滑块的角度
	private double topAngle = 151;
	private double bottomAngle = 30;

	private Paint textPaint;
	// 触摸时的变量
	float touchX;
	float touchY;
	// No angle before the first touch in the left region: NaN fails both slider tests in
	// onTouchEvent.
	private double touchAngle = Double.NaN;
	// Does nothing until setListener, so a release before then only snaps the sliders.
	private ItemSelectListener listener = new ItemSelectListener() {
		public void onItemSelected(int code) {
		}
	};
	private float scale = 1.0F;
	private static final int HD_WIDTH = 480;
	private Matrix smallSectorMatrix;
	private Matrix bigSectorMatrix;
	private int topLabelX;
	private int bottomLabelX;
}
