/*
 * Draws each list row as a bitmap bent onto a curve. drawChild takes the row's drawing cache and
 * crops its left edge. It scales the row by its distance from a reference row, tilts it about the
 * X axis with a Camera and draws it shifted right by leftOffset. The constructor picks
 * curveFactor, scale, itemSpacing and leftOffset once from the screen's pixel size, and every draw
 * reads them; camera, matrix and paint are created on first use and reused.
 */
package com.talveren.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import java.util.Locale;

public class ACList extends ListView {

	private float scale = 0;// 旋转角度的系数
	float rotationAngle = -90;// 绕X轴旋转的角度
	private float curveFactor = 0.3f;// 横向缩放指数的附加值
	private Camera camera; // 摄像头
	private Bitmap bitmap;
	private Matrix matrix; // 矩阵
	private Paint paint; // 画笔
	private int leftOffset = 40;// 默认轴位左间距，可使轴向左移动，值为轴向左的偏移量
	private int itemSpacing = 2;
	private float screenWidth = 0;
	private float screenHeight = 0;

	@Override
	protected void layoutChildren() {
		super.layoutChildren();

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

	}

	public ACList(Context context, AttributeSet attrs) {
		super(context, attrs);

		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		screenHeight = context.getResources().getDisplayMetrics().heightPixels;

		// Width buckets pick the tuning; for example, a 720-pixel-wide screen lands in the second
		// bucket: curveFactor 0.1, scale 0.18, itemSpacing 12, leftOffset 40.
		if (screenWidth <= 600) {
			curveFactor = 0f;
			scale = 0.35f;
			itemSpacing = 3;
			leftOffset = 30;
		} else if (screenWidth <= 880) {
			curveFactor = 0.1f;
			scale = 0.18f;
			itemSpacing = 12;
			leftOffset = 40;
		} else if (screenWidth < 1260) {
			curveFactor = 0.1f;
			scale = 0.09f;
			itemSpacing = 18;
			leftOffset = 12;
		} else {
			curveFactor = 0.05f;
			scale = 0.05f;
			itemSpacing = 18;
			leftOffset = 60;
		}
		// Screens no taller than 1.68 times their width override the bucket: 800x1280 (ratio 1.6)
		// gets leftOffset 60, curveFactor 0, scale 0.25 and itemSpacing 3, while 720x1280 (ratio
		// 1.78) keeps its bucket values.
		if (screenHeight / screenWidth <= 1.68f) {
			if (600 <= screenWidth && screenWidth < 880) {
				leftOffset = 60;
				curveFactor = 0f;
				scale = 0.25f;
				itemSpacing = 3;
			} else if (880 <= screenWidth && screenWidth < 1260) {
				leftOffset = 12;
			}
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {

		boolean ret;

		child.setDrawingCacheEnabled(true);

		bitmap = child.getDrawingCache();
		// With no cache bitmap the row falls back to normal ListView drawing, untransformed.
		if (null == bitmap) {
			ret = super.drawChild(canvas, child, drawingTime);

		} else {
			int centerX;

			if (screenWidth / screenHeight > 0.605f) {
				bitmap = Bitmap.createBitmap(bitmap, 10, 0,
						child.getWidth() - 10, child.getHeight());
			} else {
				bitmap = Bitmap.createBitmap(bitmap, leftOffset, 0, child.getWidth() - leftOffset,
						child.getHeight());
			}

			int childL = child.getLeft();
			int childT = child.getTop();

			centerX = child.getWidth() / 2;
			// View高度的一半
			int centerY = child.getHeight() / 2;

			// Y轴平移量，以及计算曲线位置用的分界值
			float translateY = 0, thresholdHight = 3*centerY+2*itemSpacing;

			// deltaY is the distance of the row's center from thresholdHight, as a fraction of it.
			// With a 100-pixel row and itemSpacing 12 the threshold is 174, so a row at top 124
			// gets 0 (full size) and a row at top 0 gets 124/174, about 0.71.
			float deltaY = Math.abs(childT + centerY - thresholdHight);
			deltaY = (float) (deltaY) / thresholdHight;

			float sx = 0f;
			float sy = 0f;
			float rz = 0f;

			// Width shrinks as cos(deltaY) raised to cos(deltaY) + curveFactor: at deltaY 0.71
			// with curveFactor 0.1 that is 0.756^0.856, about 0.79.
			sx = (float) Math.pow(Math.cos(deltaY), Math.cos(deltaY) + curveFactor);
			sy = (float) Math.cos(deltaY);
			rz = (float) Math.cos(deltaY);

			// Past 0.65 the height falls as 1.05 times cos squared, about 0.60 at deltaY 0.71;
			// nearer the reference row, 1 - 1.8 * deltaY^4 keeps rows close to full height.
			if (deltaY > 0.65f) {
				sy = (float) (1.05f * Math.cos(deltaY) * Math.cos(deltaY));
			} else {
				sy = 1f - (float) Math.pow(deltaY, 4) * 1.8f;
			}

			// With 100-pixel rows, itemSpacing 12 and a 600-pixel list, baseTilt is 100*124/600 =
			// 20 in integer math. A row at top 0 therefore tilts 20*0.18 = 3.6 degrees, and a row
			// at top 300 tilts (20-50)*0.18 = -5.4.
			int top = childT % getHeight();
			int baseTilt = child.getHeight()
					* (child.getHeight() + (2 * itemSpacing)) / getHeight();
			int topShift = child.getHeight() * top / getHeight();
			int tilt = baseTilt - topShift;
			rotationAngle = tilt * scale;
			// Formatting with %.0f and parsing back rounds to whole degrees (3.6 becomes 4);
			// Locale.ROOT keeps the digits ASCII so Float.parseFloat accepts them.
			rotationAngle = Float.parseFloat(String.format(Locale.ROOT, "%.0f",
					rotationAngle));

			// ---------------------------------------------------start drawing------------------------//

			Bitmap v = bitmap; // image

			float rotation = rotationAngle;// drawChild时动态改变,单位为度

			{
				// 1create the camera
				if (null == camera) {
					camera = new Camera();
				}

				// 2saving status
				camera.save();
				// 3set the parameter
				translateY = (1 - sy) * centerY;// 按纵向缩放比例计算的Y轴平移量

				float lift = 0f;
				float threshold = 12f;
				// The lift raises the bitmap: 10° gives 15, 20° gives 18.
				if (Math.abs(rotation) > threshold) {
					lift = (30f - Math.abs(rotation)) * 0.8f+10;
				} else if (Math.abs(rotation) <= threshold) {
					lift = Math.abs(rotation) * 1.5f;
				}
				/* 当绘制项的顶部超过(2*centerY+itemSpacing)时平移方向相反 */
				if (childT > 2*centerY+itemSpacing) {
					translateY = -translateY;
					lift = -lift;
				}
				// 4set the spin axis, rotate the reference axis X;
				camera.rotateX(rotation);
				// 5build the transform matrix: the paramter is matrix

				if (null == matrix) {
					matrix = new Matrix();
				}

				camera.getMatrix(matrix);
				// 6restore the camera status
				camera.restore();
				// 7move the image center to the origin
				matrix.preTranslate(-centerX, -centerY);
				// 8zoom', (sx, sy) is the ratio be normal size ；
				matrix.postScale(sx, sy);
				// 9move the image to its drawing position
				matrix.postTranslate(centerX + leftOffset, childT + centerY);
				matrix.postTranslate(0, translateY - lift);

				if (null == paint) {
					paint = new Paint();
					paint.setAntiAlias(true);;
					paint.setFilterBitmap(true);;
				}
				// canvas draw
				canvas.drawBitmap(v, matrix, paint);

			}
			// -------------------------------------end drawing------------------------//

			bitmap = null;
			ret = true;
		}
		return ret;
	}

}
