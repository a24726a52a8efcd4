/*
 * Draws a ball that follows the finger over a delete zone at the bottom of the surface, and on
 * release either leaves it there or sends it flying back. prepare loads the drawables and lays out
 * the delete area and hint box. handleTouch is fed touch events; it pushes thinned finger points
 * onto a shared stack and sets the released flag. draw runs its own loop, repainting from the
 * newest point until release. onAnimEnd reads deleteArea, so prepare has to run before draw and
 * onAnimEnd.
 */
package com.lanveria.spider.tooltip.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.lanveria.link.DrawableIds;
import com.lanveria.spider.tooltip.DensityUtil;
import com.lanveria.spider.tooltip.TooltipManager;

import java.util.Stack;

public class BallDragAnim implements TooltipAnim {

	private Context context;
	/**删除区域背景图*/
    private Drawable deleteBgDrawable;
    
    private Drawable deleteNormalDrawable;
    
    private Drawable deleteFocusDrawable;
    /**文字背景图*/
    private Drawable textBgDrawable;
    private int textWidth;
    private int boxWidth;
    private int boxHeight;
    /**删除区域*/
    private Rect deleteArea = null;
    private Rect normalBounds = new Rect();
    private Rect focusBounds = new Rect();
    private Rect iconBounds = new Rect();
    /**文字域 */
    private Rect textBounds = null;
    /**拖动小图标*/
    private Bitmap bitmap = null;
    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
			Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    /**文字画笔*/
    private Paint textPaint= new Paint();
    private String hintText = "拖到这里关闭与Ta的聊天";
    /**
     * Finger points stored as int[]{x, y}. handleTouch writes them and draw empties the stack
     * after each burst of frames; only the top element is ever drawn.
     */
    private Stack trail = new Stack();
    /**
     * Set by handleTouch on ACTION_UP or ACTION_CANCEL; it ends the outer loop in draw.
     */
    private boolean released;
    private Rect ballBounds = new Rect();
    private Bitmap shadowBitmap = null;
    /**像素合成Xfermode*/
	private PorterDuffXfermode multiplyMode = new PorterDuffXfermode(
			PorterDuff.Mode.MULTIPLY);
	/**动画画笔*/
	private Paint paint = new Paint();
	private int ballSize;
	private static final int SAVE_ALL_FLAGS = Canvas.ALL_SAVE_FLAG;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Point the ball flies back to in onAnimEnd; only the second constructor sets it.
	 */
	private int[] startPos;
	
	public BallDragAnim(Context context, int screenWidth, int screenHeight, Bitmap bitmap) {
		super();
		paint.setStyle(Paint.Style.STROKE);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		this.context = context;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.bitmap = bitmap;
	}
	
	public BallDragAnim(Context context, int screenWidth, int screenHeight, int[]startPos, Bitmap bitmap) {
		super();
		paint.setStyle(Paint.Style.STROKE);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		this.context = context;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.bitmap = bitmap;
		this.startPos = startPos;
	}
	
	@Override
	public void draw(SurfaceHolder surfaceHolder) {
		// Repaints only when the stack size has changed since the last frame, then clears the
		// stack and sleeps 15 ms before polling again.
		while (!released) {
			int drawnCount = 0;
			Canvas canvas = null;
			int count;
			while ((count = trail.size()) > 0 ) {
				int pos[] = (int[])trail.peek();
				//轨迹点数量没有变化时不再重绘
				if (pos == null || surfaceHolder == null || count == drawnCount) {
					break;
				}
				try {
					canvas = surfaceHolder.lockCanvas(null);
					canvas.drawColor(0, PorterDuff.Mode.CLEAR);
					canvas.setDrawFilter(drawFilter);
					deleteBgDrawable.draw(canvas);
					textBgDrawable.draw(canvas);
					canvas.drawText(hintText, textBounds.left + (boxWidth - textWidth)/2, textBounds.top + (boxHeight + textHeight)/2, textPaint);
					// The icon grows with the finger's depth by a factor of 1 + y/screenHeight, so
					// at y=960 on a 1920-high screen an 80 px icon becomes 120 px.
					int deleteIconWidth = (int)(deleteFocusDrawable.getIntrinsicWidth()*(1 + pos[1]/(float)screenHeight));
					int deleteIconHeight = (int)(deleteFocusDrawable.getIntrinsicHeight() * (1 + pos[1]/(float)screenHeight));
					int left = (screenWidth - deleteIconWidth )/2;
					// The icon is vertically centred on a line one intrinsic icon height above the
					// hint box.
					int top = textBounds.top - deleteFocusDrawable.getIntrinsicHeight();
					iconBounds.set(left, top - deleteIconHeight/2, left +  deleteIconWidth, top + deleteIconHeight/2);
					// While the finger is inside the delete area, the focus drawable is drawn in
					// place of the normal one.
					if (deleteArea.contains(pos[0], pos[1])) {
						focusBounds.set(iconBounds);
						deleteFocusDrawable.setBounds(focusBounds);
						deleteFocusDrawable.draw(canvas);
					} else {
						normalBounds.set(iconBounds);
						deleteNormalDrawable.setBounds(normalBounds);
						deleteNormalDrawable.draw(canvas);
					}
					ballBounds.set(pos[0]-ballSize/2, pos[1]-ballSize/2, pos[0]+ballSize/2, pos[1]+ballSize/2);
					// Shadow and ball go into an offscreen layer so the MULTIPLY pass on the ball
					// bitmap blends only with the shadow. restoreToCount pops both this layer and
					// the save that follows.
					int layer = canvas.saveLayer(ballBounds.left, ballBounds.top, ballBounds.right, ballBounds.bottom,
							null, SAVE_ALL_FLAGS);
					canvas.save();
					canvas.drawBitmap(shadowBitmap, null, ballBounds, paint);
					paint.setXfermode(multiplyMode);
					canvas.drawBitmap(bitmap, null, ballBounds, paint);
					paint.setXfermode(null);
					canvas.restoreToCount(layer);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (canvas != null) {
						surfaceHolder.unlockCanvasAndPost(canvas);
					}
				}
				drawnCount = count;
			}
			trail.clear();
			try {
				Thread.sleep(15);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
	}
	int lastX;
	int lastY;
	
	public void handleTouch(MotionEvent event) {
		int x = (int)event.getRawX();
		// Raw y minus the status bar height, the same frame that isInDeleteArea uses and that
		// deleteArea is laid out in, from 0 to screenHeight.
		int y = (int)(event.getRawY()) - TooltipManager.getInstance().getStatusBarHeight(context);
		//用于判断是否抬起手指
		if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			released = true;
		} else {
			released = false;
		}
		// A point within 8 px of the last recorded one on both axes is dropped: from (100, 200), a
		// move to (105, 207) is ignored but (110, 200) is pushed.
		if (Math.abs(lastX - x) > 8 || Math.abs(lastY - y) > 8) {
			lastX = x;
			lastY = y;
			trail.push(new int[] { lastX, lastY });
			Log.v("BallDragAnim _lastX:"+lastX, "_lastY:"+lastY);
		}
	}
	
	/**
	 * Returns false until prepare has created deleteArea.
	 */
	public boolean isInDeleteArea(MotionEvent event) {
		if (deleteArea != null) {
			int x = (int)event.getRawX();
			int y = (int)(event.getRawY()) - TooltipManager.getInstance().getStatusBarHeight(context);
			if (deleteArea.contains(x, y)) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void prepare() {
		//初始化删除域背景图片
		deleteBgDrawable = context.getResources().getDrawable(
				DrawableIds.tooltip_msg_delete_bg);
		
		deleteNormalDrawable = context.getResources().getDrawable(
				DrawableIds.tooltip_msg_delete_nf);
		
		deleteFocusDrawable = context.getResources().getDrawable(
				DrawableIds.tooltip_msg_delete_f);
		
		textBgDrawable = context.getResources().getDrawable(DrawableIds.tooltip_msg_delete_textbg);
		
		textPaint = new Paint();
		textPaint.setTextSize(25);
		textPaint.setAntiAlias(true);
		textPaint.setColor(0xffffffff);
		ballSize = DensityUtil.dip2px(context, 60);
		shadowBitmap = TooltipManager.getInstance().getShadowBitmap(ballSize, ballSize);
		// deleteArea is the bottom quarter of the screen at full width: on a 1920-high screen it
		// spans y 1440 to 1920.
		if (deleteArea == null) {
			deleteArea = new Rect();
			deleteArea.set(0, screenHeight*3/4, screenWidth, screenHeight);
			deleteBgDrawable.setBounds(deleteArea);
		}
		if (textBounds == null) {
			textBounds = new Rect();
			Rect rect = new Rect();
			// Text height is measured from the glyph of the digit 8. The box pads the text by 50
			// px each way, is centred horizontally and sits 50 px above the bottom. With text 300
			// x 18 the box is 350 x 68, and draw puts the baseline 43 px below its top and the
			// text 25 px in.
			textPaint.getTextBounds("8", 0, 1, rect);
			textHeight = rect.bottom - rect.top;
			textWidth= (int)textPaint.measureText(hintText, 0, hintText.length());
			boxWidth = textWidth + 50;
			boxHeight = textHeight + 50;
			int left = (screenWidth - boxWidth)/2;
			int bottom = screenHeight - 50;
			textBounds.set(left, bottom - boxHeight, left + boxWidth, bottom);
			textBgDrawable.setBounds(textBounds);
		}
	}
	
	private int textHeight;
	
	@Override
	public void onAnimEnd() {
		Log.v("onAnimEnd", "-------------");
		// The fly-back starts only when the finger is released outside the delete area. It runs
		// from the last recorded point to startPos, with status 18 and a 150 ms duration.
		if (!deleteArea.contains(lastX, lastY)) {
			//如果没有到达删除区域，那么就需要执行飞回的动画
			BallFlyAnim ballFlyAnim = new BallFlyAnim(context, bitmap, new int[]{lastX, lastY}, startPos, 18, 150);
			TooltipManager.getInstance().getAnimThread().addAnimation(ballFlyAnim);
		}
	}
}
