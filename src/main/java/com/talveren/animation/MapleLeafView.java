/*
 * Plays a two-stage leaf animation. A thread started in the constructor moves two foreground
 * leaves and two wind images from off the right edge toward the lower left. Each leaf halts to
 * turn up to about 25 degrees inside the 2/7 to 3/7 band of the width. Once leaf1 is past
 * -50*scale, the thread sets finished and slides a scene layer in from the right. onDraw reads
 * those shared values: before finished it draws the background, the winds and the two leaves, and
 * afterwards the background, a large wind image and seven small leaves at fixed offsets from the
 * scene position.
 */
package com.talveren.animation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.View;

import com.talveren.g_life.R;

//本类为红枫动画
public final class MapleLeafView extends View implements Runnable {
	//图片的资源ID
	private int[] drawableIds = {
			R.drawable.model_blowbg,
			R.drawable.mapleleaf1,
			R.drawable.mapleleaf2,
			R.drawable.wind
	};
	
	/**
	 * tempBitmap keeps the full-size leaf that onDraw decodes each frame in the second stage, so
	 * recycleBitmaps can reach it.
	 */
	private Bitmap tempBitmap,cachedBitmap;
	//BitmapCache实例
	private BitmapCache cache;
	//前景叶子旋转完成的标志（true表示已旋转完成）
	boolean leaf1Landed =false,leaf2Landed=false;
	//整幅动画结束标志
	boolean finished = false;
	//用于获取Context对象
	private Context context;
	//用于默认解码的BitmapFactory
	private BitmapFactory.Options decodeOptions;
	
	/**
	 * Screen width divided by 480; every position and sprite size is given for a 480-wide layout
	 * and multiplied by this.
	 */
	private float scale = 1;
	//前景红枫叶子各自的旋转角度
	private float leaf1Angle = 0 ,leaf2Angle = 0;
	//前景红枫1X,Y坐标
	private float leaf1X,leaf1Y;
	//后景第一阵风X,Y坐标（本底图 的第一个风景）
	private float wind1X,wind1Y;
	//后景第二阵风X,Y坐标（本底图的第二处风景）
	private float wind2X,wind2Y;
	//前景红枫叶子2X,Y坐标
	private float leaf2X,leaf2Y;
	//远景X,Y坐标
	private float sceneX,sceneY;
	//前景叶子的矩阵对象
	private Matrix leaf1Matrix,leaf2Matrix;
	//远景中7个飘零的叶子的矩阵
	private Matrix sceneLeafMatrix1,sceneLeafMatrix2,sceneLeafMatrix3,sceneLeafMatrix4,
			sceneLeafMatrix5,sceneLeafMatrix6,sceneLeafMatrix7;
	//设备屏幕的宽度
	private float width;

	public MapleLeafView(Context context) {
		super(context);
		context.getResources();
		//获取设备屏幕显示尺寸
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		float screenWidth = dm.widthPixels;
		scale = screenWidth / 480f;
		//初始化各元素的坐标
		leaf1X = 0;
		leaf1Y = -50 * scale;
		
		wind1X = 0;
		wind1Y = -50 * scale;
		wind2X = 0;
		wind2Y = -150 * scale;
		
		leaf2X = 0;
		leaf2Y = -40 * scale;
		
		sceneX = 0;
		sceneY = -100 * scale;
		
		this.context = context;
		decodeOptions = new BitmapFactory.Options();
		decodeOptions.inJustDecodeBounds = false;
		//通过单例工厂获取BitmapCache实例
		cache = BitmapCache.getInstance(context);
		//将图片预加载到内存中
		//将第一个图片放到缓存字典中
		cache.getBitmap(drawableIds[0]);
		//同理将第二个加入缓存字典
		cache.getBitmap(drawableIds[1]);
		cache.getBitmap(drawableIds[2]);
		cache.getBitmap(drawableIds[3]);
		leaf1Matrix = new Matrix();
		sceneLeafMatrix1 = new Matrix();
		sceneLeafMatrix2 = new Matrix();
		sceneLeafMatrix3 = new Matrix();
		sceneLeafMatrix4 = new Matrix();
		sceneLeafMatrix5 = new Matrix();
		sceneLeafMatrix6 = new Matrix();
		sceneLeafMatrix7 = new Matrix();
		leaf2Matrix = new Matrix();
		width = 480*scale;   //实际像素单位
		// These replace the zero X values set above. At scale 1.5 width is 720, so leaf1 and wind1
		// start at 720, leaf2 at 870 and wind2 at 1170, all off the right edge.
		leaf1X = width;
		wind1X = width;
		wind2X = width + 300 * scale; //移至屏幕的右侧
		leaf2X = width + 100 * scale;
		sceneX = width;
		//启动多线程
		new Thread(this).start();
	}
	//释放内存
	private void recycleBitmaps() {
		if(tempBitmap != null && !tempBitmap.isRecycled()){
		tempBitmap.recycle();
		}
		if(cachedBitmap != null && !cachedBitmap.isRecycled()){
			cachedBitmap.recycle();
		}
	}
	protected final void onDetachedFromWindow(){
		super.onDetachedFromWindow();
		recycleBitmaps();
		cache.release();
	}
	//开始绘制动画
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//阵风到达位置停留，前景叶子旋转
		if(!finished){
		// While a leaf turns inside the 2/7 to 3/7 band, its matrix is set anew each frame: its
		// position, turned by the angle run() has reached so far (up to about 25 degrees).
		if(!leaf1Landed && leaf1X < width * 3.0f / 7 && leaf1X > width * 2.0f / 7){
			leaf1Matrix.setTranslate(leaf1X, leaf1Y);
			leaf1Matrix.preRotate(leaf1Angle);
		}
		else{
			leaf1Matrix.setTranslate(leaf1X, leaf1Y);
		}
		//后景一阵风飞到中间，前景叶子旋转
		if(!leaf2Landed && leaf2X < width * 3.0f / 7 && leaf2X > width * 2.0f / 7){
			leaf2Matrix.setTranslate(leaf2X, leaf2Y);
			leaf2Matrix.preRotate(leaf2Angle);
		}
		else{
			leaf2Matrix.setTranslate(leaf2X, leaf2Y);
		}
		/********************************第一幅接下来将绘制各个之间的效果********************************/
		//绘制背景图
		canvas.drawBitmap(cache.getScaledBitmap(drawableIds[0],
				scale, 480, 400), 0, 0, null);
		//绘制后景
		canvas.drawBitmap(cache.getScaledBitmap(drawableIds[3],scale, 200, 100), wind1X, wind1Y, null);
		//绘制中景的风
		canvas.drawBitmap(cache.getScaledBitmap(drawableIds[3],scale, 200, 100), wind2X, wind2Y, null);
		//绘制前景的叶子
		canvas.drawBitmap(cache.getScaledBitmap(drawableIds[1], scale, 50, 50), leaf1Matrix, null);
		canvas.drawBitmap(cache.getScaledBitmap(drawableIds[2], scale, 50, 50), leaf2Matrix, null);
		}
		/********************************第二幅接下来将绘制各个之间的效果********************************/
		else{
			sceneLeafMatrix1.setTranslate(sceneX + 100 * scale, sceneY + 160 * scale);
			sceneLeafMatrix1.preRotate(10);
			sceneLeafMatrix2.setTranslate(sceneX + 140 * scale, sceneY + 220 * scale);
			sceneLeafMatrix2.preRotate(270);
			sceneLeafMatrix3.setTranslate(sceneX + 200 * scale, sceneY + 200 * scale);
			sceneLeafMatrix3.preRotate(240);
			sceneLeafMatrix4.setTranslate(sceneX + 260 * scale, sceneY + 130 * scale);
			sceneLeafMatrix4.preRotate(0);
			sceneLeafMatrix5.setTranslate(sceneX + 320 * scale, sceneY + 90 * scale);
			sceneLeafMatrix5.preRotate(60);
			sceneLeafMatrix6.setTranslate(sceneX + 350 * scale, sceneY + 40 * scale);
			sceneLeafMatrix6.preRotate(70);
			sceneLeafMatrix7.setTranslate(sceneX + 400 * scale, sceneY + 0);
			sceneLeafMatrix7.preRotate(80);
			canvas.drawBitmap(cache.getScaledBitmap(drawableIds[0], scale, 480, 400), 0, 0, null);
			canvas.drawBitmap(cache.getScaledBitmap(drawableIds[3], scale, 480, 300), sceneX, sceneY, null);
			canvas.drawBitmap(cache.getScaledBitmap(drawableIds[1], scale, 15, 15), sceneLeafMatrix1, null);
			// Each second-stage frame decodes the leaf again at full size and stores it, so the
			// getScaledBitmap calls below scale that full-size copy and leave the entry unscaled.
			this.tempBitmap = BitmapFactory.decodeResource(
					this.context.getResources(), this.drawableIds[1], this.decodeOptions);
	        this.cache.putBitmap(this.tempBitmap, this.drawableIds[1]);
			canvas.drawBitmap(cache.getScaledBitmap(drawableIds[1], scale, 40, 40), sceneLeafMatrix2, null);
			canvas.drawBitmap(cache.getScaledBitmap(drawableIds[1], scale, 70, 70), sceneLeafMatrix3, null);
			canvas.drawBitmap(cache.getScaledBitmap(drawableIds[1], scale, 50, 50), sceneLeafMatrix4, null);
			canvas.drawBitmap(cache.getScaledBitmap(drawableIds[1], scale, 20, 20), sceneLeafMatrix5, null);
			canvas.drawBitmap(cache.getScaledBitmap(drawableIds[1], scale, 30, 30), sceneLeafMatrix6, null);
			canvas.drawBitmap(cache.getScaledBitmap(drawableIds[1], scale, 15, 15), sceneLeafMatrix7, null);
			
		}
	}
	//重写系统OnWindowVisibilityChanged（）方法，在View变为不可见时直接调用缓存释放
	protected final void onWindowVisibilityChanged(int visibility)
	{
		super.onWindowVisibilityChanged(visibility);
		// The cache is released before the leaf bitmaps are recycled. The thread goes on, and
		// later frames decode again through the emptied cache.
		if(visibility == View.GONE){
			cache.release();
			recycleBitmaps();
		}
	}

	/**
	 * Each pass moves the leaves and winds, sleeps 5 ms and posts a redraw. At scale 1 the band is
	 * about 137 to 206. Leaf1 steps 3 left from 480, enters the band at 204 after 92 steps, stays
	 * for 84 steps while its angle climbs by 0.3 to 25, then passes -50 about 85 steps later.
	 */
	@Override
	public final void run() {
		//阵风和前景的叶子飞到横向2/7-3/7之间旋转，然后飞出屏幕
		while(leaf1X > - 50 * scale){
			//旋转角度逐渐变大，直到叶子旋转到25度
			if(!leaf1Landed && leaf1X < width * 3.0f / 7 &&
					leaf1X > width * 2.0f / 7){
				leaf1Angle += 0.3f;
				if(leaf1Angle >= 25){
					leaf1Landed = true;
				}
			}
			// A leaf moves only before its turn starts or after it ends; mid-turn it stays put
			// while the winds keep moving. The exact test against 0 works because the angle only
			// changes by adding 0.3 to 0.
			if(leaf1Angle == 0 || leaf1Angle >= 25){
				leaf1X -= 3 * scale;
				if(leaf1Angle == 0){
					leaf1Y += 1.3f * scale;
				}
				else{
					leaf1Y += 1.5f * scale;
				}
			}	
			if(!leaf2Landed && leaf2X < width * 3.0f / 7 && 
					leaf2X > width * 2.0f / 7){
				leaf2Angle += 0.3f;
				if(leaf2Angle >= 25){
					leaf2Landed = true;
				}
			}
			if(leaf2Angle == 0 || leaf2Angle >= 25){
				leaf2X -= 3*scale;
				if(leaf2Angle == 0){
					leaf2Y += 1.2f*scale;
				}
				else{
					leaf2Y += 1.5f * scale;
				}
			}
			wind1X -= 3 * scale;
			wind1Y += 1.4f*scale;
			wind2X -= 3*scale;
			wind2Y += 1.4f * scale;
            // finished depends on leaf1 alone. Leaf2 starts 100*scale further right and turns
            // later, so it can still be on screen when the scene stage begins.
            if(leaf1X <= -50 * scale){
                this.finished = true;
                super.postInvalidate();
            }
			try{
				Thread.sleep(5);
				super.postInvalidate();
			}
			catch(InterruptedException e){
				e.printStackTrace();
			}
		}
		// The first loop ends only once leaf1X is at or below -50*scale. The scene then slides
		// left 5*scale and down 1*scale per step, which from width to 0 is about 96 steps at any
		// scale.
		if(leaf1X <= -50*scale){
			while(sceneX > 0){
				sceneX -= 5 * scale;
				sceneY += 1*scale;
				try{
					Thread.sleep(5);
					super.postInvalidate();
				}
				catch(InterruptedException e){
					e.printStackTrace();
				}
			}
		}
	}
}
