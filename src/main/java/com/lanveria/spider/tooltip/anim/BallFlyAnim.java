/*
 * Animates the ball bitmap over its shadow in a straight line from startPos to endPos, taking
 * duration milliseconds, then reports the end to TooltipManager. prepare must run first to size
 * the ball and fetch the shadow. draw then repaints in a busy loop driven by elapsed wall-clock
 * time, and onAnimEnd issues action 19.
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
import android.view.SurfaceHolder;

import com.lanveria.spider.tooltip.DensityUtil;
import com.lanveria.spider.tooltip.TooltipManager;

public class BallFlyAnim implements TooltipAnim {

	public Context context;
	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
			Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
	/**飞回动画的持续时间*/
	public int duration = 350;
	public int[] startPos;
	public int[] endPos;
	private Bitmap bitmap;
	public int status;
	private int ballSize;
	private Rect ballBounds = new Rect();
	private Bitmap shadowBitmap = null;
	/**像素合成Xfermode*/
	private PorterDuffXfermode multiplyMode = new PorterDuffXfermode(
			PorterDuff.Mode.MULTIPLY);
	
	private Paint paint = new Paint();
	
	public BallFlyAnim(Context context, Bitmap bitmap, int[] startPos,
			int[] endPos, int status, int duration) {
		super();
		paint.setStyle(Paint.Style.STROKE);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		this.context = context;
		this.bitmap = bitmap;
		this.startPos = startPos;
		this.endPos = endPos;
		this.status = status;
		this.duration = duration;
	}
	
	@Override
	public void draw(SurfaceHolder surfaceHolder) {
		Canvas canvas = null;
		// Linear interpolation. With start (100, 1500), end (300, 200) and duration 150, at 75 ms
		// dx = 100 - 75*(-200)/150 = 200 and dy = 1500 - 75*1300/150 = 850.
		int deltaX = startPos[0] - endPos[0];
		int deltaY = startPos[1] - endPos[1];
		long startTime = System.currentTimeMillis();
		long deltaTime;
		// The loop stops once elapsed time reaches duration, so the last frame lands near endPos,
		// not exactly on it.
		while ((deltaTime = System.currentTimeMillis() - startTime) < duration) {
			try {
				canvas = surfaceHolder.lockCanvas(null);
				if (canvas != null) {
					int dx = startPos[0] - (int) ((float) deltaTime * deltaX / duration);
					int dy = startPos[1] - (int) ((float) deltaTime * deltaY / duration);
					canvas.drawColor(0, PorterDuff.Mode.CLEAR);
					canvas.setDrawFilter(drawFilter);
					ballBounds.set(dx-ballSize/2, dy-ballSize/2, dx+ballSize/2, dy+ballSize/2);
					canvas.save();
					canvas.drawBitmap(shadowBitmap, null, ballBounds, paint);
					paint.setXfermode(multiplyMode);
					canvas.drawBitmap(bitmap, null, ballBounds, paint);
					paint.setXfermode(null);
					canvas.restore();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (canvas != null) {
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
			// A null canvas from lockCanvas ends the animation early.
			if (canvas == null) {
				return;
			}
		}
	}

	@Override
	public void prepare() {
		ballSize = DensityUtil.dip2px(context, 60);
		shadowBitmap = TooltipManager.getInstance().getShadowBitmap(ballSize, ballSize);
	}
	
	@Override
	public void onAnimEnd() {
		//拖动小球返回后的后续处理
		TooltipManager.getInstance().performAction(context, 19, null);
	}
}
