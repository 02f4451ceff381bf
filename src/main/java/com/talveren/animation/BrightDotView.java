/*
 * Animates three glowing dots along fixed paths over a scaled background and circuit image. A
 * thread started in the constructor advances the shared dot coordinates every 15 ms and posts a
 * redraw. onDraw then picks each dot's position, rotation and sprite width from the band its
 * coordinates fall in, so run()'s update bands and onDraw's drawing bands go together. All images
 * come from the shared BitmapCache, scaled by screen width over 480, and the cache is released
 * when the view is detached or its window becomes GONE.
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

//天清物洁动画制作
public final class BrightDotView extends View implements Runnable {
	//图片id集合
    private int[] drawableIds = { 
            R.drawable.auto_back,
            R.drawable.circuitry,
            R.drawable.brightdot1,
    		R.drawable.brightdot2,
    		R.drawable.brightdot3};
    //设备屏幕宽度
    private float screenWidth;
    //缩放比例
    private float scale = 1;
    
    //背景图的位图，打开图的位图
    Bitmap bgBitmap, glowBitmap;
    //BitmapCache缓存实例
    private BitmapCache cache;
    //主背景图片有效属性
    private BitmapFactory.Options decodeOptions;
    //壁素点1，2，3各自坐标的矩阵
    Matrix bgMatrix, dot2Matrix, dot3Matrix;
    //渐显渐隐值
    float offset = 0.0f;
    //流动壁素点1，2，3的X/Y坐标值
    float dot1X, dot1Y, dot2X, dot2Y, dot3X, dot3Y;

    //重新设置尺寸
    public BrightDotView(Context context) {
        super(context);
        context.getResources();
        //获取屏幕显示尺寸
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        // Scale becomes width/480: a 720-pixel-wide screen gives 1.5, so dot1X starts at 117 and
        // the 480x400 layout fills 720x600.
        screenWidth = dm.widthPixels;
        //根据屏幕的宽度算出缩放的比例尺
        scale = screenWidth / 480f;
        //重新设置壁素点坐标
        dot1X = 78  * scale;
        dot1Y = 0   ;
        dot2X = 150 * scale;
        dot2Y = 0   ;
        dot3X = 300 * scale;
        dot3Y = 0   ;
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inJustDecodeBounds = false;
        //创建BitmapCache缓存实例
        cache = BitmapCache.getInstance(context);
        //新建的图矩
        bgMatrix = new Matrix();
        dot2Matrix = new Matrix();
        dot3Matrix = new Matrix();
        //将所用到的图片添加至缓存中
        cache.getBitmap(drawableIds[0]);
        // With the call above, these preload unscaled copies; on each cache hit getScaledBitmap
        // scales them again every frame without storing the result.
        cache.getBitmap(drawableIds[1]);
        cache.getBitmap(drawableIds[2]);
        cache.getBitmap(drawableIds[3]);
        cache.getBitmap(drawableIds[4]);
        // The thread starts as soon as the view is built and runs its loop whatever the visibility
        // or attachment.
        new Thread(this).start();
    }
    private void recycleBitmaps() {
        //释放内存
        // Null or already recycled bitmaps are skipped, so repeated calls do nothing more.
        if (bgBitmap != null && !bgBitmap.isRecycled()) {//释放背景图
            bgBitmap.recycle();
        }
        if (glowBitmap != null && !glowBitmap.isRecycled()) {//释放渐显渐隐图
            glowBitmap.recycle();
        }
    }

    //释放缓存
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        recycleBitmaps();
        cache.release();
    }
    //开始绘制
    protected final void onDraw(Canvas canvas) {
        // Background and circuit are scaled from a 480x400 layout. Dot1 is drawn only while its Y
        // is below 220*scale, the point where run() stops moving it.
        super.onDraw(canvas);
        //绘制背景图
        canvas.drawBitmap(cache.getScaledBitmap(drawableIds[0],
                scale, 480, 400), 0, 0, null);
        //绘制电路图
        canvas.drawBitmap(cache.getScaledBitmap(drawableIds[1], scale,
        		480, 400), 0, 0, null);
        //以画布来动态绘制动画效果
        if(dot1Y < 220 * scale){
        	//绘制流动壁素点   		
        	canvas.drawBitmap(cache.getScaledBitmap(drawableIds[2],scale, 35, 20), dot1X, dot1Y, null);
        }
        
        // Dot2 first falls straight down with a 55-wide sprite; the chain below then draws it
        // along the bends. Nothing is drawn while dot2X lies strictly between 270*scale and
        // 280*scale.
        if(dot2Y < 90 * scale){
            dot2Matrix.setTranslate(dot2X, dot2Y);
            canvas.drawBitmap(cache.getScaledBitmap(drawableIds[3],scale, 55, 20), dot2Matrix, null);
        }
        if(dot2Y >= 90 * scale && dot2Y <= 112 * scale){
            dot2Matrix.setTranslate(dot2X + 8 * scale, dot2Y);
            // The pivot (22.5*scale, 10*scale) is the centre of the 45x20 sprite, so the sprite
            // tilts -30 degrees in place before the translation moves it.
            dot2Matrix.preRotate(-30,45 * scale / 2,10 * scale);
            canvas.drawBitmap(cache.getScaledBitmap(drawableIds[3],scale, 45, 20), dot2Matrix, null);
        }
        else if(dot2Y > 112 * scale && dot2X < 270 * scale){
            dot2Matrix.setTranslate(dot2X - 10 * scale, dot2Y + 15* scale);
            // A -90 turn about (33*scale, 10*scale) stands the 65x20 sprite on end, and the -10
            // and +15 offsets place the turned sprite relative to the dot's coordinates.
            dot2Matrix.preRotate(-90, 33 * scale, 10 * scale);
            canvas.drawBitmap(cache.getScaledBitmap(drawableIds[3],scale, 65, 20), dot2Matrix, null);
        }
        else if(dot2X >270 * scale && dot2X < 280 * scale){
        }
        else if(dot2X >= 280 * scale && dot2Y < 155 * scale){
            dot2Matrix.setTranslate(dot2X, dot2Y + 5 * scale);
            dot2Matrix.preRotate(-90, 33 * scale, 10 * scale);
            canvas.drawBitmap(cache.getScaledBitmap(drawableIds[3],scale, 55, 20), dot2Matrix, null);
        }
        else if(dot2Y >= 155 * scale){
            dot2Matrix.setTranslate(dot2X, dot2Y + 10 * scale);
            dot2Matrix.preRotate(-90, 33 * scale, 10 * scale);
            canvas.drawBitmap(cache.getScaledBitmap(drawableIds[3],scale, 55, 20), dot2Matrix, null);
        }

        //从上到下白化
        if(dot3Y < 108 * scale){
            // Dot3 is hidden while its Y runs from 108*scale up to 157*scale, then reappears
            // upright. Once Y passes 195*scale, the X-based branches draw it turned 90 degrees.
            dot3Matrix.setTranslate(dot3X, dot3Y);
    		canvas.drawBitmap(cache.getScaledBitmap(drawableIds[4],scale, 35, 20), dot3Matrix, null);    		
    	}
        //转第一个弯
        else if(dot3Y >=108 * scale && dot3Y < 157 * scale){
        }
        else if(dot3Y >=157 * scale && dot3Y < 170 * scale){
            dot3Matrix.setTranslate(dot3X, dot3Y);
    		canvas.drawBitmap(cache.getScaledBitmap(drawableIds[4],scale, 35, 20), dot3Matrix, null);      		
    	}
        else if(dot3Y >= 170 * scale && dot3Y <= 195 * scale){
            dot3Matrix.setTranslate(dot3X + 5 * scale, dot3Y);
            dot3Matrix.preRotate(30, 20 * scale, 10 * scale);
            canvas.drawBitmap(cache.getScaledBitmap(drawableIds[4], scale, 32, 20), dot3Matrix, null);
        }
        //转第二个弯
        else if(dot3X <= 290 * scale && dot3X >= 130 * scale){
            dot3Matrix.setTranslate(dot3X, dot3Y + 33 * scale);
            dot3Matrix.preRotate(90, 30 * scale, 0 * scale);
            canvas.drawBitmap(cache.getScaledBitmap(drawableIds[4], scale, 32, 20), dot3Matrix, null);
        }
        else if(dot3X < 130 * scale){
        	dot3Matrix.setTranslate(dot3X, dot3Y + 25*scale);
        	dot3Matrix.preRotate(90, 33 * scale, 10 * scale);
        	canvas.drawBitmap(cache.getScaledBitmap(drawableIds[4], scale, 32, 20),dot3Matrix, null);
        } 
    }
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // On GONE the cache is released before the local bitmaps are recycled. The thread keeps
        // running, and the next onDraw decodes again through the emptied cache.
        if (visibility == View.GONE) {
            cache.release();
            recycleBitmaps();
        }
    }

    /**
     * Each pass moves every dot by the rule for its band, sleeps 15 ms and posts a redraw to the
     * UI thread. The loop tests only dot2X, so dot1 and dot3 stop when dot2 ends. An interrupt is
     * only printed, and the loop goes on.
     */
    public final void run() {
        // 壁素点动画的线程运行
        while(dot2X < 480 * scale){
            // Dot1 falls 1 pixel per step to 190*scale, then moves down-left until 220*scale,
            // after which neither branch matches.
            try {
                //杀菌角动画不同阶段速度与方向流动壁素点1
                if(dot1Y < 190 * scale){
                	dot1Y += 1f  ;
                }
                else if(dot1Y >=190*scale && dot1Y <= 220 * scale){
                	dot1X -= 1f  ;
                	dot1Y += 1f  ;
                }
                //杀菌角动画不同阶段速度与方向流动壁素点2
                if(dot2Y < 90 * scale){
                	// At scale 1 dot2 falls for 90 steps, then moves 0.5 right and 0.6 down per
                	// step until Y passes 112. It runs right 2 per step to X 280, then 1 per step
                	// to 340, steps diagonally until Y passes 155, and finishes horizontally at
                	// 480.
                	dot2Y += 1f  ;                	
                }
                else if(dot2Y >=90 * scale && dot2Y <= 112 * scale){
                	dot2X += 0.5f * scale  ;
                	dot2Y += 0.6f * scale  ;
                }
                else if(dot2Y > 112 * scale && dot2X < 270 * scale){
                	dot2X += 2f  ;
                }
                else if(dot2X >= 270 * scale && dot2X < 280 * scale){
                
                	dot2X += 2f  ;
                }
                else if(dot2X >= 280 * scale &&
                		dot2X < 340 * scale){
                	dot2X += 1f  ;
                }
                else if(dot2Y > 155 * scale){
                	dot2X += 1f  ;
                }
                else{
                	dot2X += 1f  ;
                	dot2Y += 1f  ;
                }
           
                //杀菌角动画不同阶段速度与方向流动壁素点3
                if(dot3Y <= 19 * scale){
                    // At scale 1 dot3 takes 20 diagonal steps to (280, 20), falls straight to 170,
                    // drifts down-left to about (260, 195), then moves left, sinking slowly once X
                    // is under 130.
                    dot3Y += 1f  ;
                    dot3X -= 1f  ;
                }
                else if(dot3Y > 19 * scale &&
                    dot3Y <100 * scale){
                	dot3Y += 1  ;
                }
                else if(dot3Y >= 100 * scale && dot3Y < 150 * scale){                   
                	dot3Y += 1f  ;
                }
                else if(dot3Y >=150 * scale && dot3Y < 170 * scale){                	
                	dot3Y += 1f  ;
                }
                else if(dot3Y >= 170 * scale && dot3Y <=195 * scale){
                	dot3Y += 0.5f  ;
                	dot3X -= 0.4f  ;
                }

                else if(dot3X <= 290 * scale && dot3X >= 130 * scale){
                	dot3X -= 1f  ;
                }
                else if(dot3X < 130 * scale){
                	dot3Y += 0.5f  ;
                	dot3X -= 1f  ;
                }
                Thread.sleep(15);
                super.postInvalidate();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
