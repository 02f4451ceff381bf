/*
 * A ListView that paints its rows itself instead of drawing its children. Each onDraw saves the
 * canvas and snapshots every child's drawing cache into a bitmap array. It also measures the item
 * height and widths and positions an arrow bitmap. dispatchDraw then paints those bitmaps onto the
 * saved canvas, clipped to an expanded or a collapsed height. With more than two items,
 * dispatchDraw starts a thread running AutoScrollRunnable, which is built with this view, and
 * draws while offsetting the bitmaps by scrollOffset and rotating them by swapCount. Touches start
 * a drag, collapse the list or restart scrolling. itemCount is set only in setAdapter, and
 * measuring and drawing both depend on it.
 */
package com.talveren.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.talveren.g_life.R;

public class StatusBar extends ListView implements View.OnClickListener {
	
	private Paint paint = null;
	
	private Canvas canvas = null;
	
	private Context context = null;
	
	/**
	 * Pixel height unit per item, used by measuring, translation and clipping; the constructor
	 * scales it by screen width.
	 */
	private int cellSize = 100;

	/**
	 * Null while no scroller runs; dispatchDraw starts one, and touch handling or a small item
	 * count interrupts it and sets this back to null.
	 */
	private Thread scrollThread = null;
	
	/**
	 * Rebuilt in child order on each onDraw, then rotated in place by dispatchDraw.
	 */
	private Bitmap[] bitmaps = null;
	
	int itemCount = 0;
	
	int itemHeight = 0;
	
	private int maxItemWidth = 0;
	
	private int minItemWidth = 0;
	
	/**
	 * Vertical pixel offset added to every bitmap while auto-scrolling; a drag release or a
	 * collapse resets it to 0.
	 */
	int scrollOffset = 0;
	
	/**
	 * Number of one-step rotations dispatchDraw applies to the bitmap array while expanded and
	 * scrolling.
	 */
	int swapCount = 0;
	
	/**
	 * Drag position measured relative to two items; onDraw derives listHeight as touchOffset plus
	 * two item heights.
	 */
	private int touchOffset = 0;
	
	/**
	 * Visible height when collapsed or dragging, clamped between two items and all items.
	 */
	private int listHeight = 0;
	
	boolean isExpanded = true;
	
	private boolean autoScrollEnabled = true;
	
	private boolean isDragging = false;
	
	/**
	 * Time of the last touch-down; a release within 300 ms counts as a tap.
	 */
	private long touchDownTime = 0;
	
	private int screenWidth = 0;
	
	public StatusBar(Context context, AttributeSet attrs){
        super(context,attrs); 
        this.context = context;
        // Read once here; onMeasure, the arrow scale and the touch zones all use it.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Integer division: a 720 px wide screen gives 100 * 1 = 100, 1080 px gives 200, and
        // anything narrower than 480 px keeps 100.
        cellSize = cellSize * Math.max(1, screenWidth / 480);
    }
	
	/**
	 * 加载箭头图片并按屏幕宽度缩放
	 */
	private Bitmap loadArrowBitmap(){
		// Decodes and scales a new arrow on each call, by screenWidth/800: 0.6 on a 480 px screen
		// and 1.35 on a 1080 px screen.
		Bitmap toMatrixBitmap = null;
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		
		Bitmap bitmap = RawBitmaps.decode( context.getResources(), R.drawable.scroll_arrow, options);
        float width = bitmap.getWidth();
		float height = bitmap.getHeight();
			
		Matrix matrix = new Matrix();
        matrix.postScale((float)screenWidth / 800, (float)screenWidth / 800);
		
        toMatrixBitmap = Bitmap.createBitmap(bitmap, 0, 0,(int) width,(int) height,matrix,true);
		
		if(!bitmap.isRecycled()){
			bitmap.recycle();
		}
		
		return toMatrixBitmap;
	}
	
	/**
	 * Turns scrolling and expansion back on if scrolling was off, then shifts the view up by all
	 * item cells as onMeasure does; for example 4 items of 100 give -400.
	 */
	public final void resetScroll(){
		
		if(!autoScrollEnabled){
			autoScrollEnabled = true;
			isExpanded = true;
		}
		setTranslationY( -cellSize * itemCount);
		invalidate();
	}
	
	//刷新UI
	protected void dispatchDraw(android.graphics.Canvas canvas){
    	//根据当前的开关与滚动条状态设置绘制区域
    	if(itemCount != 0){
    		// Draws on the canvas saved by onDraw. Expanded and scrolling clips to the full cell
    		// height minus 40, for example 460 px for 5 items of 100. Otherwise it clips to
    		// listHeight and, while dragging, draws the arrow 15 px below it.
    		if(isExpanded && autoScrollEnabled){
    			//设置裁剪合成区
    			this.canvas.clipRect(0, 0, maxItemWidth, cellSize * itemCount - 40);
    		}else{
    			
    			if(isDragging){
    				//绘制箭头
    				this.canvas.drawBitmap(loadArrowBitmap(), minItemWidth/2, listHeight+15, paint);
    			}
    			this.canvas.clipRect(0, 0, maxItemWidth, listHeight);
    		}
    		
    		Canvas localCanvas = this.canvas;
    		int offset = scrollOffset;
    		
    		// Each inner pass swaps neighbours from front to back, which moves the first bitmap to
    		// the end: [A,B,C] becomes [B,C,A]. Because onDraw rebuilds the array in child order,
    		// the shift is swapCount steps from child order, not cumulative.
    		if(isExpanded && autoScrollEnabled && swapCount != 0){
    			//轮换Bitmap数组
    			//使Bitmap集合滚动,效果显示就是正好滚动了一项
    			for (int j = 0; j < swapCount; j++){
    				for(int i = 0;i < bitmaps.length - 1;i++){
    					Bitmap vBitmap = bitmaps[i];
    					bitmaps[i] = bitmaps[i+1];
    					bitmaps[i+1] = vBitmap;
    				}
    			}
    		}
    		
    		//是否执行动画(滚动)
    		if(autoScrollEnabled && !isDragging && itemCount > 2){

    			// Take cellSize 100, 4 items, itemHeight 100 and offset 0: item 0 goes to
    			// 400+0-40-200 = 160. The translation of -160 set in onDraw lifts it to y 0.
    			for(int i = 0; i < bitmaps.length; i++) {
        			localCanvas.drawBitmap(bitmaps[i], 0,  cellSize * itemCount + i * itemHeight + offset - 40 - (itemHeight * 2), paint);
        		}
    			
    		} else {

    			// The static layout stacks the items from the top. It is used while dragging, when
    			// collapsed, or with two or fewer items.
    			for(int i = 0; i < bitmaps.length; i++) {
        			localCanvas.drawBitmap(bitmaps[i], 0, i * itemHeight, paint);
        		}
    			
    		}
    		// Invalidating during draw schedules another frame, so drawing repeats continuously
    		// while there are items, and this is what animates the scroll.
    		invalidate();
    		
    		//启动滚动线程
    		if(!isDragging && autoScrollEnabled && scrollThread == null && itemCount > 2){
    			// Only one scroller is started; a new one is created only after the field has been
    			// cleared.
    			scrollThread = new Thread(scrollRunnable);
    			scrollThread.start();
    		}
    		
    		//中断线程(项数不超过2时)
    		if(itemCount <= 2 && scrollThread != null){
				try{
					// Stops the scroller once there are two or fewer items, since those never
					// scroll.
					scrollThread.interrupt();
					scrollThread = null;
				}catch(Exception e){}
    		}
    	}
    }
	
	/**
	 * Returns without drawing, so children appear only as the cached bitmaps.
	 */
	protected boolean drawChild (Canvas canvas, View child, long drawingTime){
    	return true;
    }
	
	@Override
	public void onClick(View v) {
		
	}
	
	@Override
    protected void onDraw(Canvas canvas){
        // View.draw runs this before dispatchDraw, which relies on the canvas, bitmaps and sizes
        // set here.
        super.onDraw(canvas);
		
        //set the location of the current View(Y, unit pixel)
        setTranslationY(0);
	    //保存canvas供dispatchDraw使用
        this.canvas = canvas;
        
        if(itemCount != 0){
        	//把list中的view转换为Bitmap
        	bitmaps = new Bitmap[itemCount];
    		// Each child's drawing cache becomes one bitmap at the same index.
    		for(int i = 0; i <itemCount; i++) {
    			View view = getChildAt(i);
    			view.setDrawingCacheEnabled(true);
    			bitmaps[i] = view.getDrawingCache(true);
    		}
    		
    		// The paint is created once and reused in later passes.
    		if(paint == null){
    			// initiate the Paint Object
        		paint = new Paint();
        		paint.setAntiAlias(true);
        		paint.setFilterBitmap(true);
    		}
    		
    		//获得第一项的高度，并取所有项宽度的最大值与最小值
    		itemHeight = bitmaps[0].getHeight();
    		// minItemWidth is reset from item 0 on each pass, but maxItemWidth only ever grows,
    		// except for the zero-height fallback below.
    		for(int i = 0; i < bitmaps.length; i++) {
    			int width = bitmaps[i].getWidth();
    			if(maxItemWidth < width){
    				maxItemWidth = width;
    			}
    			
    			if(i == 0){
    				minItemWidth = width;
    			}
    			if(minItemWidth > width){
    				minItemWidth = width;
    			}
    		}
    		
    		// When the first cached bitmap has zero height, fixed sizes of 72 and 150 are used
    		// instead.
    		if(itemHeight == 0){
    			itemHeight = 72;
    			maxItemWidth = 150;
    		}
    		
    		//判断当前的展开状态，并设置绘制图层布局
    		listHeight = touchOffset + itemHeight * 2;
    		
    		//限制在listHeight的边界范围
    		if(listHeight < itemHeight * 2){
    			// With itemHeight 80 and 5 items, touchOffset -50 gives 110 and is raised to 160,
    			// while touchOffset 400 gives 560 and is lowered to 400.
    			listHeight = itemHeight * 2;
    		}
    		if(listHeight > itemHeight * itemCount){
    			listHeight = itemHeight * itemCount;
    		}
    		
    		//裁剪区域
    		this.canvas.clipRect(0, 0, maxItemWidth, cellSize * itemCount);
    		
    		// The arrow only appears with more than two items. While scrolling, the view is
    		// shifted to match the dispatchDraw positions and the arrow sits at the clip edge;
    		// when collapsed and idle, it sits just below all items.
    		if(itemCount > 2){
    			
    			//绘制箭头
    			if(!isDragging && autoScrollEnabled){
    				
    				//重新设置位置
        			setTranslationY(-(itemHeight * (-2) + cellSize * itemCount -40));
                    //绘制箭头(The last location),所以总高度就是 item Count * size - 40
                    this.canvas.drawBitmap(loadArrowBitmap(), minItemWidth / 2 ,cellSize * itemCount  - 40 , paint);
    			}else if(!isDragging && !autoScrollEnabled) {
    				this.canvas.drawBitmap(loadArrowBitmap(), minItemWidth / 2, itemHeight * itemCount , paint);
    			}
    		}
        }
    }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the measure specs: the width is half the screen and the height is one cell per
		// item, plus 40 px for the arrow with more than two items, so a 1080 px screen with 3
		// items gives 540 by 640.
		int contentLength = screenWidth/2;
		
		setTranslationY(-(itemCount * cellSize));
		
		//if the item Count less than 2
		if(itemCount <= 2){
			setMeasuredDimension(contentLength,cellSize * itemCount );
		}else {
			setMeasuredDimension(contentLength,cellSize * itemCount + 40);
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
        
		int touchX = 0;
        int touchY = 0;
        
        switch (event.getAction()) {
            
	        case MotionEvent.ACTION_DOWN:
	        	// Only lists of more than two items react to touches.
	        	if(itemCount > 2){
	            	//before drag, reset the translation
	            	setTranslationY(0);
	        		//获取当前触摸位置(Down)
	            	touchX = (int)event.getX();
		            touchY = (int)event.getY();
		            //记录当前Down的时间
		            touchDownTime = System.currentTimeMillis();
		            
		            // When expanded the drag starts at two items; when collapsed it starts at all
		            // items, since touchOffset of itemCount-2 items plus two equals every item.
		            if(isExpanded){
		            	touchOffset =0;
		            }else {
		            	touchOffset = itemHeight * (itemCount - 2);
		            }
		            
	        		// A touch in the left third of the screen width flips expansion and starts a
	        		// drag, stopping the scroller. Elsewhere, an expanded list collapses fully and
	        		// stops scrolling, while a collapsed one restarts through resetScroll.
	        		if(screenWidth/3 > touchX){
	        			
	        			isExpanded = !isExpanded;
	        			isDragging = true;
	        			
	        			//中断滚动线程
	        			try{
		    				if(scrollThread != null){
		    					scrollThread.interrupt();
		    					scrollThread = null;
		    				}
		    			}catch(Exception e){
		    				
		    			}
	        			
	        		}else {
	        			
	        			if(isExpanded){
	        				//this status,is expanded
	        				//中断滚动线程
		        			try{
			    				if(scrollThread != null){
			    					scrollThread.interrupt();
			    					scrollThread = null;
			    				}
			    			}catch(Exception e){
			    				
			    			}
		        			
	        				autoScrollEnabled = false;
	        				isExpanded = false;
	        				isDragging = false;
	        				scrollOffset = 0;
	        				touchOffset = itemHeight * (itemCount - 2);
	        				swapCount = 0;
	        			}else {
	        				//non-expanded,then start scroll
	        				resetScroll();
	        			}
	        		}
	        	}
	        	break;
	        	
	        case MotionEvent.ACTION_MOVE:
	            if(isDragging){
	            	// The finger's y minus two items becomes touchOffset, so the next onDraw sets
	            	// listHeight to the finger's y, clamped.
	            	touchY = (int)event.getY();
	            	//修改绘制位置参数(+-)
	                touchOffset = touchY - (itemHeight * 2);
	            }
	            break;
	        case MotionEvent.ACTION_UP:
	            if(isDragging){
	                touchX = (int)event.getX();
	                touchY = (int)event.getY();
	                
	                // A tap under 300 ms toggles auto-scroll and sets expansion to match. A longer
	                // drag collapses when released below half of all items and expands otherwise;
	                // with itemHeight 80 and 5 items the line is at y 200.
	                if(System.currentTimeMillis() - touchDownTime < 300 ){
	                	autoScrollEnabled = !autoScrollEnabled;
	                	if(autoScrollEnabled){
	        				isExpanded = true;
	        			}else {
	        				isExpanded = false;
	        			}
	        		}else {
	        			//如果当前的Y轴大于中间位置，则折叠；否则就展开
	        			if(touchY - itemHeight * itemCount / 2 > 0){
	        				autoScrollEnabled = false;
	                        isExpanded = false;
	        			}else {
	        				autoScrollEnabled = true;
	                        isExpanded = true;
	        			}
	        		}
	                isDragging = false;
	                scrollOffset = 0;
	                
	                //折叠状态
	                if(!autoScrollEnabled){
	                	// When collapsed the offset covers all items, so the static layout shows
	                	// the whole list; otherwise the translation matches the one onDraw uses.
	                	touchOffset =itemHeight * (itemCount - 2);
	                	swapCount = 0;
	                }else {
	                	//Locate the Y location of list
	                	setTranslationY(-(itemHeight * (-2) + cellSize * itemCount -40));
	                }
	            }
	            break;
        }
        // Returns true without calling super, so ListView's own scrolling and item clicks never
        // see these events.
        return true;
    }

	/**
	 * Built at field initialisation with this view; dispatchDraw wraps it in scrollThread.
	 */
	Runnable scrollRunnable = new AutoScrollRunnable(this);

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// itemCount is only assigned here, so it keeps the count from when the adapter was set.
		itemCount = adapter.getCount();
	}
	
}
