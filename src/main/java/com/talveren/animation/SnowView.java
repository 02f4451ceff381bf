/*
 * Fades three snow layers in, one after another, over a background image. The constructor stores
 * scaled copies of all four images in the shared BitmapCache, then starts a thread that raises
 * fadeAlpha1, fadeAlpha2 and fadeAlpha3 in turn, posting a redraw after each step. onDraw draws
 * the background opaque and each layer through its own Paint carrying the current alpha. It reads
 * images with getBitmap, so an entry cleared by the collector or by release comes back as the
 * unscaled resource.
 */
package com.talveren.animation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;

import com.talveren.g_life.R;

//本类为雪花动画制作的效果
public final class SnowView extends View implements Runnable
{
	//图片的资源ID
	private int[] snowflakeIds = {
			R.drawable.cool2,  //相当于背景图
			R.drawable.snow1,
			R.drawable.snow2,
			R.drawable.snow3
	};
	
	//三个渐显渐隐的透明度，都为0
	private int fadeAlpha1 = 0;  
	private int fadeAlpha2 = 0;
	private int fadeAlpha3 = 0;
	
	private Context context;
	private float scale;
	//显示的图形
	private Bitmap bitmap;
	private BitmapCache cache;
	private BitmapFactory.Options decodeOptions;
	private Paint paint1,paint2,paint3;
	
	public SnowView(Context context){
		super(context);
		this.context = context;
		this.context.getResources();
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		float screenwidth = dm.widthPixels;
		scale = screenwidth / 480f;     //以480为基准，与图片大小有关
		cache = BitmapCache.getInstance(this.context);
		decodeOptions = new BitmapFactory.Options();
		decodeOptions.inJustDecodeBounds = false;  
		paint1 = new Paint();  //画笔对象
		paint2 = new Paint();  //画笔对象
		paint3 = new Paint();  //画笔对象
		decodeOptions = new BitmapFactory.Options();   //解码选项对象
		decodeOptions.inJustDecodeBounds = false;      //为true时只解码尺寸，不返回位图
		// getBitmap decodes and caches an unscaled copy on a miss, so each image is scaled here
		// unless the cached copy already has the scaled width.
		if(cache.getBitmap(snowflakeIds[0]).getWidth() != (int) (scale*480)){
			bitmap = BitmapFactory.decodeResource(this.context.getResources(),this.snowflakeIds[0],decodeOptions);
			// At scale 1.5 each image becomes 720x510; the 480x340 base fixes both width and
			// height, whatever the resource's own size.
			bitmap = Bitmap.createScaledBitmap(bitmap, (int) (scale*480), (int)(scale*340), true);
			this.cache.putBitmap(bitmap, snowflakeIds[0]);                    //将位图对象保存到软引用中
		}
		if(cache.getBitmap(snowflakeIds[1]).getWidth() != (int) (scale*480)){
			bitmap = BitmapFactory.decodeResource(this.context.getResources(),this.snowflakeIds[1],decodeOptions);
			bitmap = Bitmap.createScaledBitmap(bitmap, (int) (scale*480), (int)(scale*340), true);
			this.cache.putBitmap(bitmap, snowflakeIds[1]);                    //将位图对象保存到软引用中
		}
		if(cache.getBitmap(snowflakeIds[2]).getWidth() != (int) (scale*480)){
			bitmap = BitmapFactory.decodeResource(this.context.getResources(),this.snowflakeIds[2],decodeOptions);
			bitmap = Bitmap.createScaledBitmap(bitmap, (int) (scale*480), (int)(scale*340), true);
			this.cache.putBitmap(bitmap, snowflakeIds[2]);                    //将位图对象保存到软引用中
		}
		if(cache.getBitmap(snowflakeIds[3]).getWidth() != (int) (scale*480)){
			bitmap = BitmapFactory.decodeResource(this.context.getResources(),this.snowflakeIds[3],decodeOptions);
			bitmap = Bitmap.createScaledBitmap(bitmap, (int) (scale*480), (int)(scale*340), true);
			this.cache.putBitmap(bitmap, snowflakeIds[3]);                    //将位图对象保存到软引用中
		}
		//启动多线程
		new Thread(this).start();
	}
	//回收位图对象
	private void recycleBitmap(){
		if(bitmap != null && !bitmap.isRecycled()){
			bitmap.recycle();
		}
	}
	//重写系统onDetachedFromWindow（）方法，在View从窗口移除时调用此方法，直接调用缓存释放
	protected final void onDetachedFromWindow(){
		super.onDetachedFromWindow();
		recycleBitmap();
		cache.release();
	}
	//开始绘制动画
	protected final void onDraw(Canvas canvas){
		super.onDraw(canvas);
		// Each alpha is set on its paint just before the draw, so every layer uses the value run()
		// last wrote.
		paint1.setAlpha(fadeAlpha1);
		canvas.drawBitmap(this.cache.getBitmap(this.snowflakeIds[0]), 0, 0, null);
		canvas.drawBitmap(this.cache.getBitmap(this.snowflakeIds[1]), 0, 0, this.paint1);    //使用画笔以控制透明度
		paint2.setAlpha(this.fadeAlpha2);
		paint3.setAlpha(this.fadeAlpha3);
		canvas.drawBitmap(this.cache.getBitmap(this.snowflakeIds[2]), 0, 0, paint2);
		canvas.drawBitmap(this.cache.getBitmap(this.snowflakeIds[3]), 0, 0, paint3);
	}
	//重写系统OnWindowVisibilityChanged（）方法，在View变为不可见时直接调用缓存释放
	protected final void onWindowVisibilityChanged(int visibility)
	{
		super.onWindowVisibilityChanged(visibility);
		if(visibility == View.GONE){
			// The running fade thread is not stopped, and later draws decode the images again,
			// unscaled, through the emptied cache.
			this.cache.release();
			recycleBitmap();
			System.out.println("回收");
		}
	}
	
	public final void run() {
		// 渐显渐隐
		try {
		    // Starting from 0, 25 steps of 10 end exactly at 250, which the next loop's equality
		    // test needs. Each layer takes about 1.5 s of sleeping and tops out at 250 of 255.
		    while (this.fadeAlpha1 < 250) {
		        this.fadeAlpha1 += 10;
		        Thread.sleep(60);
		        super.postInvalidate();
		    }
		    while (this.fadeAlpha1 == 250 && this.fadeAlpha2 < 250) {
		        this.fadeAlpha2 += 10;
		        Thread.sleep(60);
		        super.postInvalidate();
		    }
		    while (this.fadeAlpha2 == 250 && this.fadeAlpha3 < 250) {
		        this.fadeAlpha3 += 10;
		        Thread.sleep(60);
		        super.postInvalidate();
		    }
		} catch (InterruptedException localInterruptedException) {
		    // The try encloses all three loops, so an interrupt ends the whole fade at the alphas
		    // reached so far.
		    localInterruptedException.printStackTrace();
		}
	}

}
