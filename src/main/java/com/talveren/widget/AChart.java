/*
 * Draws a curve of dataPoints over a scaled 15-row grid bitmap, with nine time labels along the
 * bottom, a value scale on the left and a balloon showing the selected point's value. setRange
 * runs on the first value passed to setData or setDataQuiet and picks either a linear 16..30 scale
 * or the 15-entry scaleValues table. yFor and valueAt convert between a value and a y coordinate
 * on that scale. Touches snap pointX to a grid column; in mode 3 they also write valueAt(y) into
 * dataPoints, and release passes the whole array to listener.
 */
package com.talveren.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.talveren.g_life.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class AChart extends View {
	
	private Paint basePaint; // 基本的画笔工具，用来画背景和选中的温度值

	private Paint labelPaint; // 小时画笔工具

	private Paint scalePaint; // 温度画笔工具

	private Paint curvePaint; // that draw the temperature curve -- 温度曲线画笔工具

    private Bitmap backgroundBitmap;
	private Bitmap circleBitmap; // 曲线结点的bitmap
	private Bitmap circleBitmapAlt; // mode为3时曲线结点的bitmap
	private Bitmap scaledBackground; // 缩放后的背景图
	private Bitmap tempBgBitmap; // 显示温度的小气球背景
	private Bitmap tempBgBitmapAlt; // 温度靠近顶部时的小气球背景
	private Bitmap tempBgScaled; // 缩放后的温度背景
	private Bitmap tempBgAltScaled; // 温度靠近顶部时缩放后的温度背景
  
    private Path path; // specify the path of the temperature curve
  
    private int backgroundWidth; // 表格背景图的宽度
    private int backgroundHeight; // 表格背景图的高度
	private int rowHeight; // 每一行的高度
	private int columnWidth; // 每一列的宽度

	private ArrayList scaleValues; // 刻度值大于50时使用的刻度表
	private String[] timeLabels = new String[9]; // stores the time and minutes
													// 存储时间刻度的数组

	private int dataPoints[] = {30, 30, 30, 30, 30, 30, 30, 30}; // 曲线数据
	
	/**
	 * Minutes since midnight of the first time label; the constructor overwrites this default with
	 * the current time.
	 */
	private int timeMinutes = 504; // 起始时间的分钟数

	private int padding = 30; // 左边距

	private float drawX = padding; // 曲线上点的x坐标

	private float iconX = padding; // 小图标绘画的位置

	/**
	 * Mode 0 draws only background and labels, mode 3 uses circleBitmapAlt and lets touches edit
	 * points, and mode 128 spaces the time labels 30 minutes apart.
	 */
	private int mode = 3; // 模式
	
	private float scaleX = 1; // 等比例缩放比例

	private float scaleY = 1; // 等比缩放比例

	private IntArrayListener listener;
	
	private float pointX; // 点击时显示的x坐标

	private float pointY; // 点击时显示的y坐标
	
	private int selectedIndex; // 点击的是第几个点
	
	private int minValue=16;//刻度的最小值
	
	private int maxValue=30;//刻度的最大值
	
	public AChart(Context context, AttributeSet attrs) {
       
		super(context, attrs);
		Resources resources = context.getResources(); // 获得该View所在应用中的资源对象
		path = new Path(); // 曲线的路径
		buildScale();//构造刻度
        
		// 根据手机的分辨率来确定缩放比例
		float phoneWidth = Resources.getSystem().getDisplayMetrics().widthPixels; // 手机屏幕宽度
		float phoneHeight = Resources.getSystem().getDisplayMetrics().heightPixels; // 手机屏幕高度
		// Dividing by 480 and 854 makes scaleX and scaleY 1 on a screen of exactly that size; a
		// 720x1280 screen gives 1.5 and about 1.50.
		scaleX = phoneWidth/480f;
		scaleY = phoneHeight/854f;
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		backgroundBitmap = RawBitmaps.decode(context
				.getResources(), R.drawable.chart_back, options); // 背景图
    
		// 设置结点图标
		circleBitmap = RawBitmaps.decode(context
				.getResources(), R.drawable.circle, options);
		circleBitmap = Bitmap.createScaledBitmap(circleBitmap,
				(int) (circleBitmap.getWidth() * scaleX),
				(int) (circleBitmap.getHeight() * scaleX), true);
		
		// mode为3时的结点图标
		circleBitmapAlt = RawBitmaps.decode(context
				.getResources(), R.drawable.circle02, options);
				circleBitmapAlt = Bitmap.createScaledBitmap(
				circleBitmapAlt, (int) (circleBitmapAlt.getWidth() * scaleX),
				(int) (circleBitmapAlt.getHeight() * scaleX), true);
		
		// 缩放表格背景
		scaledBackground = Bitmap.createScaledBitmap(backgroundBitmap,
				(int) (400 * scaleX), (int) (380 * scaleY), true);
		
		// set the background for the selected temperature
		tempBgBitmap = RawBitmaps.decode(context
				.getResources(), R.drawable.tem_show_bg, options);
		tempBgBitmapAlt = RawBitmaps.decode(context
				.getResources(), R.drawable.tem_show_bg1, options);
		tempBgScaled = Bitmap.createScaledBitmap(tempBgBitmap,
				(int) (60 * scaleX), (int) (50 * scaleY), true);
		tempBgAltScaled = Bitmap.createScaledBitmap(tempBgBitmapAlt,
				(int) (60 * scaleX), (int) (50 * scaleY), true);
		
        backgroundWidth = scaledBackground.getWidth(); // get the width of the bitmap be set
		backgroundHeight = scaledBackground.getHeight();// get the height of the bitmap be set
		
		// At scale 1 the background is 400x380, so rows are 380/15 = 25 pixels and columns 400/8 =
		// 50 pixels; the examples below use these numbers.
		rowHeight = backgroundHeight / 15; // 假设高温是30，低温是16
		
		columnWidth = backgroundWidth / 8; // set the width of every column
		
		basePaint = new Paint(); // the tool that draws the background and the selected value
		basePaint.setAntiAlias(true); // remove the jagged edge
        
		labelPaint = new Paint(); // draw time
		labelPaint.setTextSize(14*scaleX); // 控制时间的字体大小
		
		scalePaint = new Paint(); // draw scale
		scalePaint.setTextSize(14*scaleX); // 控制温度的字体大小
		
		curvePaint = new Paint(); // draw the curve of the temperature
		curvePaint.setAntiAlias(true);
		curvePaint.setStyle(Paint.Style.STROKE); // 仅描边，不填充
		curvePaint.setColor(Color.BLACK); // 设置颜色为黑色
        
		Calendar cal = Calendar.getInstance();
		int curHour = cal.get(Calendar.HOUR_OF_DAY); // 当前的小时
		int curMinute = cal.get(Calendar.MINUTE);
		timeMinutes = curHour * 60 + curMinute; // 控制初始时间的开始值

		// The selection starts on the first data column, one columnWidth right of the left
		// padding.
		pointX = padding * scaleX + columnWidth; // 初始点的x坐标
		pointY = yFor(dataPoints[0]); // 初始点的y坐标
	
	}

	// 根据y坐标算出对应的刻度值
    private int valueAt(float y) {

		int temperature;
		// Table scale: the row index (backgroundHeight - y)/rowHeight is clamped to 0..14 and
		// looked up in scaleValues. Linear scale: the index is added to minValue, so y = 280 with
		// 25-pixel rows gives 4 + 16 = 20. Either way the result is then clamped to
		// minValue..maxValue.
		if(minValue>50){
			if (((int) ((backgroundHeight - y) / rowHeight)) >= 14) {
				temperature = (Integer) scaleValues.get(14);
			} else if (((int) ((backgroundHeight - y) / rowHeight)) < 0) {
				temperature = (Integer) scaleValues.get(0);
			} else {
				temperature = (Integer) scaleValues.get((int) ((backgroundHeight - y) / rowHeight));
			}
		}else{
			temperature=(int)((backgroundHeight-y)/rowHeight+minValue);
		}
        if(temperature>=maxValue){ 
        	temperature=maxValue;
        }else if(temperature<=minValue){
        	temperature=minValue;
        }
		return temperature;
	}
    
    /**
     * 设置刻度范围,有第一个数据值来确定
     * @param val 第一个数据值
     */
    private void setRange(int val){
    	// Only the first value decides: above 50 selects the table range 61..87, anything else the
    	// linear range 16..30.
    	if(val>50){
			minValue=61;
	    	maxValue=87;
		}else{
	    	minValue=16;
	    	maxValue=30;
		}
    }

	// 画图时根据值算出其y坐标
    private float yFor(int val) {

		float seY = 0;
		// Linear values rise one row per unit from the bottom, so yFor(20) = 380 - 25*4 = 280, the
		// inverse of valueAt; other values take their row from their position in scaleValues.
		if(minValue<=50&&val<=50){
			seY = backgroundHeight - rowHeight*(val-minValue);
		}else{
			seY = backgroundHeight - rowHeight* scaleValues.indexOf(val);
		}
		return seY;
	}

	// 构建刻度值大于50时使用的刻度表
    private void buildScale() {
		scaleValues = new ArrayList();
		// Builds 61, then 62 to 66 by twos, 68, 69 to 75 by twos, 77, 78 to 84 by twos and 86, so
		// rows are mostly two apart with a few one-unit steps.
		for (int i = 0; i < 15; i++) {

			if (i == 0) {
				scaleValues.add(61);
			} else if (i <= 3) {
				scaleValues.add(60 + (i * 2));
			} else if (i == 4) {
				scaleValues.add(68);
			} else if (i <= 8) {
				scaleValues.add(59 + (i) * 2);
			} else if (i == 9) {
				scaleValues.add(77);
			} else if (i <= 13) {
				scaleValues.add(58 + (i * 2));
			} else {
				scaleValues.add(86);
			}
		}
	}

	// set the time and temperature data
	public final void setData(int type, int values[], int startMinutes) {

		// The array is kept, not copied, so mode 3 touch edits write into the caller's array.
		dataPoints = values;
		mode = type;
		timeMinutes = startMinutes;

		// 初始化选中的位置
		if (values != null) {
			// values[0] must exist when values is non-null; the index expression below works out
			// to ((pointX - padding)/columnWidth) - 1 = 0, so the balloon starts on the first
			// value.
			setRange(values[0]);//值为第一个值来确定范围
			pointX = padding * scaleX + columnWidth;
			pointY = yFor(values[(int) (((pointX - padding * scaleX)
					/ columnWidth) - 1)]);
		}
		invalidate();
	}

	public final void setListener(IntArrayListener listener) {
		// A null listener is ignored, keeping any earlier one.
		if (listener != null) {
			this.listener = listener;
		}
	}

	public final int[] getData() {
		// When the first element is under 16, every element is raised by 16 in place, so {4, 6}
		// becomes {20, 22}; the stored array itself is returned.
		if(dataPoints[0]<16){//如果温度小于16度，转化为至少16度以上
			for(int i=0;i<dataPoints.length;i++){
				dataPoints[i]+=16;
			}
		}
		Log.e("kwc", "传出去的数组"+Arrays.toString(dataPoints));
		return dataPoints;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawX = padding * scaleX;
        iconX = padding * scaleX;
        drawX += columnWidth; // 将小点的位置向右移动一个columnWidth
        iconX += columnWidth; // 将圆圈的位置向右移动一个columnWidth
        int lastMin = timeMinutes;

		// Nine labels, one per grid line, start at timeMinutes and advance 60 minutes, or 30 in
		// mode 128; minutes under 10 get a leading zero, so 504 gives 8:24 and 485 gives 8:05.
		String temp[] = new String[9]; // 时间刻度
		for (int x = 0; x < temp.length; x++) {
			if (mode != 128) {// mode不为128时每隔一小时一个刻度
				if (lastMin % 60 < 10) { // 计算分钟数，如果是一位数则好两位显示
					temp[x] = (lastMin / 60) + ":0" + (lastMin % 60);
				} else { // 计算分钟数，如果是两位数
					temp[x] = (lastMin / 60) + ":" + (lastMin % 60);
				}
				lastMin += 60;
			} else { // mode为128时每隔半小时一个刻度
				if (lastMin % 60 < 10) { // 计算分钟数，如果是一位数则好两位显示
					temp[x] = (lastMin / 60) + ":0" + (lastMin % 60);
				} else { // 计算分钟数，如果是两位数
					temp[x] = (lastMin / 60) + ":" + (lastMin % 60);
				}
				lastMin += 30;
			}
		}
		timeLabels = temp;
		canvas.drawBitmap(scaledBackground, (int) (padding * scaleX),
				(int) (10*scaleX), basePaint); // 绘画背景图片，先Y轴的距离10

		int X = (int) (15 * scaleX); // x坐标初始值
		int Y = backgroundHeight ; // y坐标初始值
		for (int i = 0; i < timeLabels.length; i++) {
			canvas.drawText(timeLabels[i], X, Y + (int) (20*scaleY),
					labelPaint);
			X += columnWidth;
		}
		// 画温度刻度值
		Y = backgroundHeight;
		// The linear scale labels rows 16 to 30 upward from the bottom; the table scale prints its
		// 15 entries the same way.
		if(minValue==16){
			for (int b = minValue; b <=30; b++) {
				canvas.drawText(b + "", 5*scaleX, Y, scalePaint);
				Y -= rowHeight;
			}
		}else{
			for (int b = 0; b < 15; b++) {
				canvas.drawText(scaleValues.get(b) + "", 5*scaleX, Y, scalePaint);
				Y -= rowHeight;
			}
		}
		
		path = new Path();
		// Point i sits at the padding plus (i + 1) columns, which is why touch column k below maps
		// to dataPoints[k - 1].
		if (mode != 0) {
			for (int i = 0; i < dataPoints.length; i++) {
				if (i == 0) {
					path.moveTo(drawX, yFor(dataPoints[i]));
				} else {
					path.lineTo(drawX, yFor(dataPoints[i]));
				}

				drawX += columnWidth;

			}
			canvas.drawPath(path, curvePaint);

			if (mode == 3) {
				for (int i = 0; i < dataPoints.length; i++) {
					canvas.drawBitmap(circleBitmapAlt, iconX - 15 * scaleX,
							yFor(dataPoints[i]) - 15 * scaleY, null);
					iconX += columnWidth;
				}
			} else {
				for (int i = 0; i < dataPoints.length; i++) {
					canvas.drawBitmap(circleBitmap, iconX - 15 * scaleX,
							yFor(dataPoints[i]) - 15 * scaleY, null);
					iconX += columnWidth;
				}
			}

			int value = valueAt(pointY);
			basePaint.setTextSize(20 * scaleX);
			basePaint.setStrokeWidth(1);
			// Near the top there is no room above the point, so the alternate balloon is drawn
			// below it; otherwise the balloon sits 60 scaled pixels above it.
			if (pointY < 40 * scaleY) {
				canvas.drawBitmap(tempBgAltScaled, pointX
						- padding * scaleX, pointY, null);
				canvas.drawText(String.valueOf(value),
						pointX - 12 * scaleX, pointY + 32 * scaleY, basePaint);
			} else {
				canvas.drawBitmap(tempBgScaled, pointX
						- padding * scaleX, pointY - 60 * scaleY, null);
				canvas.drawText(String.valueOf(value),
						pointX - 12 * scaleX, pointY - 32 * scaleY, basePaint);
			}
		}
	}

	/* 计算绘画控件的大小函数 */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The size ignores the measure specs and is fixed at 450x400 scaled pixels.
		setMeasuredDimension((int)(450 * scaleX), (int)(400 * scaleY));
	}
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {

		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Returning false on a down left of the first column declines the gesture, so Android
			// delivers no move or up events for it.
			if (x < padding * scaleX + columnWidth - 20) {
				return false;
			}

			// x snaps to the nearest grid line: at scale 1, x = 137 gives round(107/50) = 2, so
			// pointX becomes 130 and the point is dataPoints[1].
			int newX = Math.round((x - (int) (padding * scaleX))
					/ columnWidth)
					* columnWidth + (int) (padding * scaleX); // 移动到线的位置
			selectedIndex = Math.round((x - (int) (padding * scaleX))
					/ columnWidth); // calcute the index of the point selected
			pointX = newX;
			// Index 0, the label column, and mode 0 select nothing but still consume the event.
			if (selectedIndex <= 0 || mode == 0) {
				return true;
			}
			if (mode == 3)
				dataPoints[selectedIndex - 1] = valueAt(y);
			pointY = yFor(dataPoints[selectedIndex - 1]);

			postInvalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			int snappedX = Math.round((x - (int) (padding * scaleX))
					/ columnWidth)
					* columnWidth + (int) (padding * scaleX); // 移动到线的位置
			selectedIndex = Math.round((x - (int) (padding * scaleX))
					/ columnWidth); // calcute the index of the point selected
			// Clamping to 8 keeps a drag past the right edge on dataPoints[7], the eighth point.
			if (selectedIndex > 8)
				selectedIndex = 8;
			if (selectedIndex > 0 && mode != 0) {
				if (mode == 3)
					dataPoints[selectedIndex - 1] = valueAt(y);
				pointX = snappedX;
				pointY = yFor(dataPoints[selectedIndex - 1]);
				postInvalidate();
			}
			postInvalidate();
			break;
		case MotionEvent.ACTION_UP:
			// Mode 3 reports the whole array on release to the listener, once one is set.
			if (mode == 3 && listener != null) {
				listener.onValuesChanged(dataPoints);
				Log.e("kwc", "变更时发出去的数据"+Arrays.toString(dataPoints));
			}
			break;
		}
		return true;
	
	}

	/**
	 * Does the same as setData, except that timeMinutes is assigned after the range and selection
	 * rather than before; both redraw.
	 */
	public final void setDataQuiet(int type, int values[], int startMinutes) {
		dataPoints = values;
		mode = type;

		if (values != null) {
			setRange(values[0]);
			pointX = padding * scaleX + columnWidth;
			pointY = yFor(values[(int) (((pointX - padding * scaleX)/columnWidth) - 1)]);
		}
		timeMinutes = startMinutes;

		invalidate();

	}
  
}
