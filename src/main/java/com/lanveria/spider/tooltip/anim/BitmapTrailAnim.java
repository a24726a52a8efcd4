/*
 * Draws a trail with one ball bitmap per entry in bitmaps, each over its shadow at an earlier
 * finger point, plus an icon at the latest point. The trail stack, released flag, lastX/lastY,
 * iconDrawable, iconBounds and drawFilter are inherited from AreaLoadThread. draw loops until
 * released, repainting only when the stack size changes, then clears the stack. prepare calls
 * super.prepare before fetching the ball size.
 */
package com.lanveria.spider.tooltip.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import com.lanveria.spider.tooltip.TooltipManager;

public class BitmapTrailAnim extends AreaLoadThread {

	private int ballSize;
	
	private Rect drawBounds = new Rect();
	
	private Bitmap shadowBitmap = null;
	/**像素合成Xfermode*/
	private PorterDuffXfermode multiplyMode = new PorterDuffXfermode(
			PorterDuff.Mode.MULTIPLY);
	
	private Paint paint = new Paint();
	
	private Bitmap[] bitmaps;
	
	public BitmapTrailAnim(Context context, Bitmap[] bitmaps) {
		super(context);
		paint.setStyle(Paint.Style.STROKE);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		this.bitmaps = bitmaps;
	}

	@Override
	public void draw(SurfaceHolder surfaceHolder) {
		while (!released) {
			int drawnCount = 0;
			Canvas canvas = null;
			int count;
			//轨迹点数量有变化时才重新绘制
			while ((count = trail.size()) > 0 
					&& surfaceHolder != null && count != drawnCount) {
				try {
					canvas = surfaceHolder.lockCanvas(null);
					//清空临时画布中的圆以及背景
					canvas.drawColor(0, PorterDuff.Mode.CLEAR);
					//使用PaintFlagsDrawFilter为Canvas降低锯齿 
					canvas.setDrawFilter(drawFilter);
					int pos[] = null;
					for ( int i = 0 ; i < bitmaps.length ; i ++ ) {
						// Bitmap i sits at index count*(1 - (i+1)*0.1), stepping back a tenth of
						// the trail each time: with 20 points the indices are 18, 16, 14 and so
						// on.
						pos = (int[]) trail.get((int)(count*(1- (i+1)*0.1)));
						drawBounds.set(pos[0]-ballSize/2, pos[1]-ballSize/2, pos[0]+ballSize/2, pos[1]+ballSize/2);
						canvas.drawBitmap(shadowBitmap, null, drawBounds, paint);
						paint.setXfermode(multiplyMode);
						canvas.drawBitmap(bitmaps[i], null, drawBounds, paint);
						paint.setXfermode(null);
					}
					//绘制小图标
					iconBounds.set(lastX - iconDrawable.getIntrinsicWidth()/2, 
							lastY - iconDrawable.getIntrinsicHeight()/2, 
							lastX + iconDrawable.getIntrinsicWidth()/2, 
							lastY + iconDrawable.getIntrinsicHeight()/2);
					iconDrawable.setBounds(iconBounds);
					iconDrawable.draw(canvas);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (canvas != null) {
						surfaceHolder.unlockCanvasAndPost(canvas);
					} 
				}
				// If no canvas could be locked, this burst stops and control falls through to
				// clearing the stack and sleeping.
				if (canvas == null) {
					break;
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
	
	@Override
	public void prepare() {
		super.prepare();
		// Ball size comes from TooltipManager rather than a fixed dip value, and the shadow is
		// fetched at that size.
		ballSize = TooltipManager.getInstance().getBallSize();
		shadowBitmap = TooltipManager.getInstance().getShadowBitmap(ballSize, ballSize);
	}
}
