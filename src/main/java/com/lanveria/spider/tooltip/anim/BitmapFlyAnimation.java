/*
 * Animates several bitmaps and one icon flying from fromPos to toPos on a SurfaceHolder. prepare
 * must run before draw, because it loads the inherited icon and builds centerBitmap at the tooltip
 * icon size. Each bitmap is drawn over centerBitmap with a multiply blend. Bitmap i lands (i + 1)
 * * 75 ms after the icon's own duration, so the bitmaps arrive one after another and the loop ends
 * when the last one lands.
 */
package com.lanveria.spider.tooltip.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import com.lanveria.spider.tooltip.TooltipManager;

public class BitmapFlyAnimation extends IconFlyAnimation {
	private Rect destRect = new Rect();
	private Bitmap centerBitmap = null;
	private int iconSize;
	private PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
	private Paint paint = new Paint();
	private Bitmap[] bitmaps;

	public BitmapFlyAnimation(Context context, int[] fromPos, int[] toPos, int status, int duration, Bitmap[] bitmaps) {
		super(context, fromPos, toPos, status, duration);
		paint.setStyle(Paint.Style.STROKE);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);// 去除锯齿
		paint.setAntiAlias(true);// 抗锯齿
		this.bitmaps = bitmaps;
	}

	@Override
	public void draw(SurfaceHolder holder) {
		int dx = fromPos[0] - toPos[0];
		int dy = fromPos[1] - toPos[1];
		// Per-bitmap travel times. With duration 350 and three bitmaps they are 425, 500 and 575
		// ms. bitmaps must hold at least one element, because the loop stops at the last delay.
		long[] delays = new long[bitmaps.length];
		for(int i=0; i<delays.length; i++){
			delays[i] = duration + (i + 1) * 75;
		}

		Canvas canvas = null;
		long startTime = System.currentTimeMillis();
		long passTime;
		while (true) {
			passTime = System.currentTimeMillis() - startTime;
			if (passTime >= delays[delays.length - 1]) {
				break;
			}

			try {
				canvas = holder.lockCanvas(null);
				canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);// 清除屏幕
				canvas.setDrawFilter(drawFilter);
				for(int i=0; i<bitmaps.length; i++){
					// Clamping to this bitmap's delay holds a bitmap that has landed at toPos
					// while later ones are still moving.
					long _passTime = passTime > delays[i] ? delays[i] : passTime;
					// Linear step: with x moving from 100 to 300, dx is -200, so at 212 of 425 ms
					// x = 100 - (int)(212 * -200 / 425) = 199, about halfway.
					int x = fromPos[0] - (int) ((float) _passTime * dx / delays[i]);
					int y = fromPos[1] - (int) ((float) _passTime * dy / delays[i]);
					destRect.set(x - iconSize / 2, y - iconSize / 2, x + iconSize / 2, y + iconSize / 2);
					canvas.save();
					canvas.drawBitmap(centerBitmap, null, destRect, paint);
					// MULTIPLY blends the bitmap with the centerBitmap pixels just drawn beneath
					// it. The mode is cleared right after so the next centerBitmap draws normally.
					paint.setXfermode(xfermode);
					canvas.drawBitmap(bitmaps[i], null, destRect, paint);
					paint.setXfermode(null);
					canvas.restore();
				}

				// The icon stops at toPos once its own duration is over, while the staggered
				// bitmaps keep moving. passTime is recomputed at the top of the next pass.
				if(passTime > duration){
					passTime = duration;
				}
				int x = fromPos[0] - (int) ((float) passTime * dx / duration);
				int y = fromPos[1] - (int) ((float) passTime * dy / duration);
				iconBounds.set(x - icon.getIntrinsicWidth() / 2, y - icon.getIntrinsicHeight() / 2, x + icon.getIntrinsicWidth() / 2, y + icon.getIntrinsicHeight() / 2);
				icon.setBounds(iconBounds);
				icon.draw(canvas);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// If the lock returns null, the drawing calls throw and the exception is logged.
				// This branch then ends the loop instead of posting a frame.
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				} else {
					// no canvas could be locked: stop the animation
					break;
				}
			}
		}
	}

	@Override
	public void prepare() {
		super.prepare();
		// One size serves as both the edge of each bitmap's square and the size of centerBitmap.
		iconSize = TooltipManager.getInstance().getIconSize();
		centerBitmap = TooltipManager.getInstance().createBitmap(iconSize, iconSize);
	}

}
