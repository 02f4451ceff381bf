/*
 * Draws a horizontal two-slider fan control and turns touches on it into a swing index. The
 * constructor sizes everything from the screen width, multiplying coordinates laid out for a
 * 480-pixel design width by scale. setAngles and onTouchEvent both write the shared leftAngle and
 * rightAngle (degrees, 0 straight down from the hinge, positive toward the left) and clamp them to
 * leftLimit and rightLimit. onDraw then paints the sectors, a highlight arc between the two angles
 * and the rotated slider bitmaps.
 */
package com.talveren.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.talveren.g_life.R;

public class OrientationBlowButton extends View{

	public OrientationBlowButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		float width = dm.widthPixels ;
		// A 1080-pixel-wide screen gives 1080 * 1.4 / 480 = 3.15, so the big sector becomes 897 by
		// 472 pixels.
		scale = width * 1.4F / HD_WIDTH;
		leftMatrix = new Matrix();
		rightMatrix = new Matrix();
		arcPaint = new Paint();
		bitmapPaint = new Paint();
		bitmapPaint.setColor(Color.RED);
		textPaint = new Paint();
		// Both rects are in design units times scale and are centred near the top edge, so the
		// arcs drawn in onDraw fall below the hinge.
		smallArcRect = new RectF(123 * scale, -15 * scale, 163 * scale,
				25 * scale);
		arcRect = new RectF(27 * scale, -100 * scale, 258 * scale,
				118 * scale);
		// 设置图像压缩比
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		// Three bitmaps are decoded with this sample size, and every bitmap is then rescaled to a
		// fixed design size times scale, so the drawn size does not depend on it.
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
		rightSplitBitmap = RawBitmaps.decode(context.getResources(),
                R.drawable.right_split, options);
		rightSplitBitmap = Bitmap.createScaledBitmap(rightSplitBitmap, (int)(37 * scale), (int)(150 * scale), true);
		// Label x positions are design units chosen by the language string resource; any value
		// other than "English" takes the second pair.
		if(getResources().getString(R.string.language).equals("English")){
			leftLabelX = 68;
			rightLabelX = 180;
		}else{
			leftLabelX = 75;
			rightLabelX = 192;
		}

	}

	/**
	 * orientation 1 spreads the sliders to 60 and -60, and 2..6 put both at one angle; vertical
	 * picks the limits.
	 */
	public final void setAngles(int orientation, int vertical) {
		switch (orientation) {
		case 1: {
			leftAngle = 60;
			rightAngle = -60;
		}
		break;
		case 2: {
			leftAngle = 60;
			rightAngle = 60;
		}
		break;
		case 3: {
			leftAngle = 30;
			rightAngle = 30;
		}
		break;
		case 4: {
			leftAngle = 0;
			rightAngle = 0;
		}
		break;
		case 5: {
			leftAngle = -30;
			rightAngle = -30;
		}
		break;
		case 6: {
			leftAngle = -60;
			rightAngle = -60;
		}
		break;

		default: {
			Log.e("kwc", "运行到了这里");
			leftAngle = 0;
			rightAngle = 0;

		}
			break;
		}
		// 根据垂直方向设定左右滑块的限位角度
		switch (vertical) {

		case 0: {
			leftLimit = 60;
			rightLimit = -60;
		}
		break;
		case 16: {
			leftLimit = 0;
			rightLimit = -60;
		}
		break;
		case 32: {
			leftLimit = 30;
			rightLimit = -60;
		}
		break;
		case 48: {
			leftLimit = 60;
			rightLimit = 0;
		}
		break;
		case 64:
			{
				leftLimit = 60;
				rightLimit = -30;
		}
			break;
		// An unlisted vertical code keeps the limits left by the previous call (or the field
		// defaults 60 and -60) and only resets both angles to 0.
		default:
			leftAngle = 0;
			rightAngle = 0;
			break;
		}
		Log.e("degreeright",String.valueOf(rightAngle));
		Log.e("right",String.valueOf(rightLimit));

		Log.e("degreeleft",String.valueOf(leftAngle));
		Log.e("left",String.valueOf(leftLimit));
		// Clamps each angle to its own limit, then keeps the left angle at or above rightLimit and
		// the right at or below leftLimit. Example: orientation 2 with vertical 16 gives 60 and 60
		// with limits 0 and -60; the left drops to 0, and the right is cut from 60 to leftLimit 0.
		rightAngle = rightAngle <= rightLimit ? rightLimit : rightAngle;
		leftAngle = leftAngle >= leftLimit ? leftLimit : leftAngle;
		leftAngle = leftAngle < rightLimit ? rightLimit : leftAngle;
		rightAngle = rightAngle > leftLimit ? leftLimit : rightAngle;
		invalidate();
	}

	/**
	 * A null listener is ignored, leaving the previous one in place.
	 */
	public final void setListener(IndexChangeListener listener) {
		if (listener != null)
			this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		// 画小扇区
		canvas.drawBitmap(smallSectorBitmap, (int)(97 * scale), 0,
				bitmapPaint);
		// 画大扇区
		canvas.drawBitmap(bigSectorBitmap, 0, 0, bitmapPaint);
		// 画控制滑块的小扇区
		// 对底色画笔进行设置
		arcPaint.setAntiAlias(true);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(41 * scale);
		arcPaint.setDither(true);
		arcPaint.setARGB(255, 167, 228, 249);
		// drawArc measures clockwise from the positive x axis, so 90 points straight down; the
		// band reaches 5 degrees past each slider, so 60 and -60 start at 25 and sweep 130, and
		// the small arc widens by another 10 each side.
		arcStart = 90 + rightAngle-5;
		arcSweep = leftAngle - rightAngle +10;
		canvas.drawArc(smallArcRect, (float) arcStart - 10, 20 + (float) arcSweep,
				false, arcPaint);
		// 画大扇区活动滑块所掠过的扇区
		// 对底色画笔进行设置
		arcPaint.setStrokeWidth((float) (45 * scale));
		canvas.drawArc(arcRect, (float) arcStart, (float) arcSweep, false,
				arcPaint);
		// 设置图像leftMatrix参数
		leftMatrix.setTranslate((int)(106 * scale), 0);// 平移位置
		// The left bitmap is 37 units wide, so pivoting at (37, 0) after moving it to x 106 turns
		// it about (143, 0), the same corner where the right bitmap is placed, giving both sliders
		// one hinge.
		leftMatrix.preRotate((int) leftAngle, (int)(37 * scale), 0);// 设置旋转度数,旋转的中心点在x,y坐标轴上的点
		textPaint.setTextSize(18*scale);
		canvas.drawText(getResources().getString(R.string.left).toString(),
				leftLabelX*scale, 38*scale, textPaint);
		canvas.drawText(getResources().getString(R.string.right).toString(),
				rightLabelX*scale, 38*scale, textPaint);
		rightMatrix.setTranslate((int)(143 * scale), 0);
		rightMatrix.preRotate((int) rightAngle, 0, 0);

		canvas.drawBitmap(leftSplitBitmap, leftMatrix, null);
		canvas.drawBitmap(rightSplitBitmap, rightMatrix, arcPaint);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The view always takes the big sector's size, whatever the measure specs allow.
		setMeasuredDimension(bigSectorBitmap.getWidth(),bigSectorBitmap.getHeight());
	}

	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 触摸点的坐标
			touchX = event.getX();
			touchY = event.getY();
			// 触摸点的左半部分
			if (touchX <= 142*scale && touchY >= 30*scale) {
				touchAngle = 90 - Math.toDegrees(Math.atan(touchY
						/ (142*scale - touchX)));
				if (touchAngle > 65)
					touchAngle = 65;
				// The slider at least as close to the touch moves (left on a tie) only if it stays
				// more than 5 degrees past the other, and lands 5 degrees from the finger toward
				// the other slider.
				if (Math.abs(touchAngle - leftAngle) <= Math.abs(touchAngle
						- rightAngle)
						&& touchAngle - 5 > rightAngle)
					leftAngle = touchAngle - 5;
				else if (Math.abs(touchAngle - leftAngle) >= Math
						.abs(touchAngle - rightAngle)
						&& leftAngle - 5 > touchAngle)
					rightAngle = touchAngle + 5;
				// Touches clamp only to each slider's own limit, not to the cross-limits setAngles
				// also applies.
				rightAngle = rightAngle <= rightLimit ? rightLimit : rightAngle;
				leftAngle = leftAngle >= leftLimit ? leftLimit : leftAngle;
				postInvalidate();
			}
			// 触摸点右半部分
			else if (touchY >= 30*scale && touchX > 142*scale) {
				// On the right the angle is negative: 50 right and 50 below gives -45, floored at
				// -65.
				touchAngle = -Math.toDegrees(Math.atan((touchX - 142*scale)
						/ (touchY)));
				if (touchAngle <= -65)
					touchAngle = -65;
				if (Math.abs(touchAngle - leftAngle) <= Math.abs(touchAngle
						- rightAngle)
						&& touchAngle - 5 > rightAngle)
					leftAngle = touchAngle - 5;
				else if (Math.abs(touchAngle - leftAngle) >= Math
						.abs(touchAngle - rightAngle)
						&& leftAngle - 5 > touchAngle)
					rightAngle = touchAngle + 5;
				rightAngle = rightAngle <= rightLimit ? rightLimit : rightAngle;
				leftAngle = leftAngle >= leftLimit ? leftLimit : leftAngle;
				postInvalidate();
			}
			break;
		// The bounds alternate <= and <, so ties at 45, 15, -15 and -45 snap to 60, 0, 0 and -60,
		// and an angle more than 75 from 0 stays as it is.
		case MotionEvent.ACTION_UP:
			// 松手时吸附到最近的档位
			if (Math.abs(leftAngle - 60) <= 15)
				leftAngle = 60;
			else if (Math.abs(leftAngle - 30) < 15)
				leftAngle = 30;
			else if (Math.abs(leftAngle - 0) <= 15)
				leftAngle = 0;
			else if (Math.abs(leftAngle + 30) < 15)
				leftAngle = -30;
			else if (Math.abs(leftAngle + 60) <= 15)
				leftAngle = -60;
			if (Math.abs(rightAngle - 60) <= 15)
				rightAngle = 60;
			else if (Math.abs(rightAngle - 30) < 15)
				rightAngle = 30;
			else if (Math.abs(rightAngle - 0) <= 15)
				rightAngle = 0;
			else if (Math.abs(rightAngle + 30) < 15)
				rightAngle = -30;
			else if (Math.abs(rightAngle + 60) <= 15)
				rightAngle = -60;
			// Equal angles map to indices 2..6, and any other pair reports 1, matching setAngles.
			if (leftAngle == 60 && rightAngle == 60) {
				listener.onIndexChanged(2);
			} else if (leftAngle == 30 && rightAngle == 30)
				listener.onIndexChanged(3);
			else if (leftAngle == 0 && rightAngle == 0)
				listener.onIndexChanged(4);
			else if (leftAngle == -30 && rightAngle == -30)
				listener.onIndexChanged(5);
			else if (leftAngle == -60 && rightAngle == -60)
				listener.onIndexChanged(6);
			else
				listener.onIndexChanged(1);
			postInvalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			touchX = event.getX();
			touchY = event.getY();
			// 触摸点的左半部分
			if (touchX <= 142*scale && touchY >= 30*scale) {
				touchAngle = 90 - Math.toDegrees(Math.atan(touchY
						/ (142*scale - touchX)));
				if (touchAngle > 65)
					touchAngle = 65;
			}
			// 触摸点右半部分
			else if (touchY >= 30*scale && touchX > 142*scale) {
				touchAngle = -Math.toDegrees(Math.atan((touchX - 142*scale)
						/ (touchY)));
				if (touchAngle <= -65)
					touchAngle = -65;
			}
			// Runs even for a touch outside both regions, using the last touchAngle, which is 0
			// until a touch lands in one.
			if (Math.abs(touchAngle - leftAngle) <= Math.abs(touchAngle
					- rightAngle)
					&& touchAngle - 5 > rightAngle)
				leftAngle = touchAngle - 5;
			else if (Math.abs(touchAngle - leftAngle) >= Math
					.abs(touchAngle - rightAngle)
					&& leftAngle - 5 > touchAngle)
				rightAngle = touchAngle + 5;
			rightAngle = rightAngle <= rightLimit ? rightLimit : rightAngle;
			leftAngle = leftAngle >= leftLimit ? leftLimit : leftAngle;
			postInvalidate();

			break;
		}
		// Returning true for every action keeps the MOVE and UP events of the gesture coming to
		// this view.
		return true;
	}

	private Bitmap smallSectorBitmap;
	private Bitmap bigSectorBitmap;
	private Bitmap leftSplitBitmap;
	private Bitmap rightSplitBitmap;
	private Paint bitmapPaint;
	private Paint arcPaint;
	private double arcStart;
	private double arcSweep;
	private RectF smallArcRect;
	private RectF arcRect;
	private Matrix leftMatrix = new Matrix();
	private Matrix rightMatrix = new Matrix();
	// 初始化水平的角度
	double leftAngle = 60;
	double rightAngle = -60;
	private double leftLimit = 60;
	private double rightLimit = -60;

	Paint textPaint;
	// 触摸时的变量
	float touchX;
	float touchY;
	double touchAngle;
	// Does nothing until setListener, so a release before then only snaps the sliders.
	private IndexChangeListener listener = new IndexChangeListener() {
		public void onIndexChanged(int index) {
		}
	};
	private float scale = 1.0F;
	private int leftLabelX;
	private int rightLabelX;
	private static final int HD_WIDTH = 480;

}
