/*
 * Draws a round dial whose filled arc and rotated pointer both follow sweepAngle, measured
 * clockwise from the top. Touch down and move set sweepAngle from the finger's angle about the
 * dial center. Release snaps it to one of seven fixed angles and reports the matching level
 * through listener, and setLevel sets the same angles from code. initResources sizes every bitmap
 * and the arc by one scale factor taken from the screen metrics, and the view measures itself to
 * the scaled surface bitmap.
 */
package com.talveren.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.talveren.g_life.R;

public class CircleButton extends View {

	private PaintFlagsDrawFilter drawFilter; // 保证不失真的过滤器

	private Bitmap surfaceBitmap; // 图标圆盘

	private Bitmap solidBitmap; // 圆盘中间

	private Bitmap splintBitmap; // 圆盘可滑动触片

	private float surfaceHeight; // get the real height of surface_Bitmap

	private RectF arcRect; // rect of the arc edge

	float sweepAngle = 51f; // 弧形旋转角度

	private float surfaceWidth; // get the width of the surface bitmap

	float centerX; // get the x of the truely surface bitmap center

	float centerY; // get y of the truely surface bitmap center

	float scale = 0.9f; // 缩放比例.

	/**
	 * These are fields rather than locals, so a touch that matches no quadrant test in angleAt
	 * returns the previously computed angle.
	 */
	double tempAngle = 0; // 计算角度用的临时弧度

	double degreeAngle = 0;// 计算出的角度

	private Matrix matrix = new Matrix(); // 图形变换矩阵

	private Paint bitmapPaint; // paint of bitmap

	private Paint pathPaint; // paint of arc

	private Paint stringPaint; // paint of string

	// Does nothing until setOnChangeListener, so a release before then only snaps the dial.
	private IntValueListener listener = new IntValueListener() {
		public void onValueChanged(int value) {
		}
	};

	/**
	 * constructor
	 */
	public CircleButton(Context context) {
		super(context);
		initResources(context);
	}

	public CircleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initResources(context);
	}

	public CircleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initResources(context);
	}

	/**
	 * 初始化资源
	 */
	private void initResources(Context context) {
		DisplayMetrics dMetrics = Resources.getSystem().getDisplayMetrics();
		
		float phoneWidth = dMetrics.widthPixels; // 手机屏幕宽度
		int phoneHeight = dMetrics.heightPixels; // 手机屏幕高度
		// An int height over a float width is float division. 1080x1776 (about 1.64) gives
		// 1080*0.65/480, about 1.46, while a wide screen outside 880..1259 keeps 0.9. 1440x2560
		// gives 1440*0.43/480 = 1.29, and 1080x1920 gives 1.0.
		if (phoneHeight / phoneWidth < 1.68) {
			if (880 <= phoneWidth && phoneWidth < 1260) {
				scale = phoneWidth * 0.65f / 480.0f;
			}
		} else if (phoneWidth > 1400) {// 大于这个宽度的都作为一样的缩放比例
			scale = phoneWidth * 0.43f / 480.0f;
		} else {
			scale = 1.0f;
		}

		bitmapPaint = new Paint();
		drawFilter = new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG);

		bitmapPaint = new Paint();
		pathPaint = new Paint();
		stringPaint = new Paint();

		// The arc's bounding box is inset 34 pixels and scaled by the same factor as the bitmaps.
		arcRect = new RectF(34 * scale, 34 * scale, 275 * scale, 275f * scale);

		solidBitmap = RawBitmaps.decode(context.getResources(),
				R.drawable.cirque_solid, null);
		solidBitmap = Bitmap.createScaledBitmap(solidBitmap,
				(int) (solidBitmap.getWidth() * scale),
				(int) (solidBitmap.getHeight() * scale), true);

		surfaceBitmap = RawBitmaps.decode(context.getResources(),
				R.drawable.cirque_surface, null);
		surfaceBitmap = Bitmap.createScaledBitmap(surfaceBitmap,
				(int) (surfaceBitmap.getWidth() * scale),
				(int) (surfaceBitmap.getHeight() * scale), true);

		splintBitmap = RawBitmaps.decode(context.getResources(),
				R.drawable.splint, null);
		splintBitmap = Bitmap.createScaledBitmap(splintBitmap,
				(int) (splintBitmap.getWidth() * scale),
				(int) (splintBitmap.getHeight() * scale), true);

		surfaceHeight = surfaceBitmap.getHeight();
		surfaceWidth = surfaceBitmap.getWidth();
		// The dial center is the center of the scaled surface bitmap; angleAt and the pointer
		// rotation both use it.
		centerX = surfaceWidth / 2;
		centerY = surfaceHeight / 2;
	}

	/**
	 * 设置等级
	 * 
	 * @param level 等级
	 */
	public final void setLevel(int level) {
		// Levels 0 to 5 map to 44, 95, 146, 197, 248 and 299 degrees, 51 apart, and level 16 to
		// 352; these are the angles the release handler snaps to, and any other level only
		// redraws.
		switch (level) {
		case 0: {
			sweepAngle = 44;
			break;
		}
		case 1: {
			sweepAngle = 95;
			break;
		}
		case 2: {
			sweepAngle = 146;
			break;
		}
		case 3: {
			sweepAngle = 197;
			break;
		}
		case 4: {
			sweepAngle = 248;
			break;
		}
		case 5: {
			sweepAngle = 299;
			break;
		}
		case 16: {
			sweepAngle = 352;
			break;
		}
		default:
			break;
		}
		invalidate();
	}

	/**
	 * 根据坐标计算角度.
	 * 
	 * @param x
	 *            当前坐标
	 * @param y
	 *            当前坐标
	 * @return 根据坐标计算出来的角度
	 */
	private double angleAt(float x, float y) {
		// Each quadrant's atan result is offset so angles run clockwise from the top. Straight
		// right gives 90, straight below 180 and straight left 270; up-right at 45 degrees gives
		// -45 + 90 = 45. Straight above divides by zero, and atan of infinity is 90, giving 360.
		if (x <= centerX && y <= centerY) {
			tempAngle = Math.atan((centerY - y) / (centerX - x));
			degreeAngle = Math.toDegrees(tempAngle) + 270;// 换算为从顶部顺时针计算的角度

		} else if (x <= centerX && y >= centerY && y <= surfaceHeight) {
			tempAngle = Math.atan((centerX - x) / (y - centerY));
			degreeAngle = Math.toDegrees(tempAngle) + 180;
		} else if (x >= centerX && x <= surfaceWidth && y >= centerY
				&& y <= surfaceHeight) {
			tempAngle = Math.atan((y - centerY) / (x - centerX));
			degreeAngle = Math.toDegrees(tempAngle) + 90;
		} else if (x >= centerX && x <= surfaceWidth && y <= centerY) {
			tempAngle = Math.atan((y - centerY) / (x - centerX));
			degreeAngle = Math.toDegrees(tempAngle) + 90;
		}
		return degreeAngle;
	}

	/**
	 * 设置监听器
	 * 
	 * @param listener 监听器
	 */
	public final void setOnChangeListener(IntValueListener listener) {
		if (listener != null) {
			this.listener = listener;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The draw filter sets the anti-alias flag on every draw made on this canvas.
		canvas.setDrawFilter(drawFilter);

		matrix.reset();
		// Rotating the pointer by sweepAngle about the dial center keeps it at the end of the arc.
		matrix.preRotate(sweepAngle, centerX, centerY);// 围绕圆盘中心点旋转触片
		bitmapPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setDither(true);

		pathPaint.setARGB(255, 167, 228, 249);
		pathPaint.setAntiAlias(true);
		pathPaint.setStyle(Paint.Style.STROKE);
		pathPaint.setStrokeWidth(50 * scale);
		pathPaint.setDither(true);
		stringPaint.setStrokeWidth(1);
		stringPaint.setTextSize(20 * scale);
		stringPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		stringPaint.setAntiAlias(true);
		stringPaint.setColor(getResources().getColor(R.color.gray));
		stringPaint.setDither(true);

		// Layers are drawn surface first, then arc, center disc and labels, with the pointer last
		// so it lies on top.
		canvas.drawBitmap(surfaceBitmap, 0, 0, bitmapPaint);
		// Starting at -90 puts the arc's start at 12 o'clock, matching angleAt's zero, and it
		// sweeps clockwise by sweepAngle.
		canvas.drawArc(arcRect, -90, sweepAngle, false, pathPaint);
		canvas.drawBitmap(solidBitmap, 0, 0, bitmapPaint);
		canvas.drawBitmap(solidBitmap, 0, 0, bitmapPaint);
		String model_auto = getResources().getString(R.string.model_auto);
		String model_superstrong = getResources().getString(R.string.superstrong);
		canvas.drawText(model_auto, 185 * scale, 50 * scale,
				stringPaint);
		canvas.drawText(model_superstrong, 93 * scale, 50 * scale,
				stringPaint);
		canvas.drawBitmap(splintBitmap, matrix, bitmapPaint);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension((int) surfaceWidth, (int) surfaceHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Casting to int drops fractional degrees, so the release bands compare whole angles.
			sweepAngle = (int) angleAt(x, y);
			postInvalidate();
			break;

		case MotionEvent.ACTION_MOVE:
			sweepAngle = (int) angleAt(x, y);
			postInvalidate();
			break;

		case MotionEvent.ACTION_UP:
			// 弹起的时候需要计算所属的模式
			if (sweepAngle > 12 && sweepAngle <= 63) {
				sweepAngle = 44;
				listener.onValueChanged(0);
			} else if (sweepAngle > 63 && sweepAngle <= 114) {
				sweepAngle = 95;
				listener.onValueChanged(1);
			} else if (sweepAngle > 114 && sweepAngle <= 165) {
				sweepAngle = 146;
				listener.onValueChanged(2);
			} else if (sweepAngle > 165 && sweepAngle <= 216) {
				sweepAngle = 197;
				listener.onValueChanged(3);
			} else if (sweepAngle > 216 && sweepAngle <= 267) {
				sweepAngle = 248;
				listener.onValueChanged(4);
			} else if (sweepAngle > 267 && sweepAngle <= 318) {
				sweepAngle = 299;
				listener.onValueChanged(5);
			} else if (sweepAngle > 318 && sweepAngle <= 357) {
				sweepAngle = 352;
				listener.onValueChanged(16);
			}
			postInvalidate();
		}
		// Returning true for every action keeps the later events of the gesture coming to this
		// view.
		return true;
	}
 
}
