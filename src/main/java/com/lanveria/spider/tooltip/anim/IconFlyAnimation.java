/*
 * Moves one tooltip icon in a straight line from fromPos to toPos over duration milliseconds by
 * redrawing a SurfaceHolder canvas in a tight loop. Callers run prepare to load the icon, then
 * draw, then onAnimEnd, which maps the animation status to a follow-up TooltipManager action.
 * Subclasses reuse the shared icon, iconBounds and drawFilter.
 */
package com.lanveria.spider.tooltip.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.SurfaceHolder;

import com.lanveria.link.R;
import com.lanveria.spider.tooltip.TooltipManager;

public class IconFlyAnimation implements TooltipAnim {
	public Context context;
	public int[] fromPos;
	public int[] toPos;
	public int status;
	/**
	 * The constructor always replaces this default. Positions hold x at index 0 and y at index 1.
	 */
	public int duration = 350;
	protected Rect iconBounds = new Rect();
	protected Drawable icon;
	/**
	 * Turns on anti-aliasing and bitmap filtering for each frame it is set on.
	 */
	protected PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	public IconFlyAnimation(Context context, int[] fromPos, int[] toPos, int status, int duration){
		this.context = context;
		this.fromPos = fromPos;
		this.toPos = toPos;
		this.status = status;
		this.duration = duration;
	}

	@Override
	public void draw(SurfaceHolder holder) {
		Canvas canvas = null;
		// Start minus target. Subtracting passTime * dx / duration from the start walks the icon
		// toward toPos.
		int dx = fromPos[0] - toPos[0];
		int dy = fromPos[1] - toPos[1];
		long startTime = System.currentTimeMillis();
		long passTime = 0;
		while (true) {
			passTime = System.currentTimeMillis() - startTime;
			// Checked before any frame is drawn, so a duration of 0 or less ends at once and never
			// reaches the division.
			if (passTime >= duration) {
				break;
			}

			try {
				canvas = holder.lockCanvas(null);
				if (canvas != null) {
					// Halfway through 350 ms from x 100 toward x 300: 100 - 175 * -200 / 350 =
					// 200.
					int x = fromPos[0] - (int) ((float) passTime * dx / duration);
					int y = fromPos[1] - (int) ((float) passTime * dy / duration);
					canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);// 清除屏幕
					canvas.setDrawFilter(drawFilter);
					// Centers the icon on (x, y) at its intrinsic size.
					iconBounds.set(x - icon.getIntrinsicWidth() / 2, y - icon.getIntrinsicHeight() / 2, x + icon.getIntrinsicWidth() / 2, y + icon.getIntrinsicHeight() / 2);
					icon.setBounds(iconBounds);
					icon.draw(canvas);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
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
		icon = (Drawable) context.getResources().getDrawable(R.drawable.tooltip_icon_nf);
		// draw replaces these doubled bounds on every frame.
		iconBounds.set(0, 0, icon.getIntrinsicWidth() * 2, icon.getIntrinsicHeight() * 2);
		icon.setBounds(iconBounds);
	}

	@Override
	public void onAnimEnd() {
		// Status 6, 10 and 18 trigger actions 7, 2 and 19 with no data. Status 8 and 12 trigger
		// actions 9 and 13 with toPos under key "data". Any other status does nothing.
		if(status == 6){
			TooltipManager.getInstance().performAction(context, 7, null);
		}else if(status == 8){
			Bundle b = new Bundle();
			b.putIntArray("data", toPos);
			TooltipManager.getInstance().performAction(context, 9, b);
		}else if(status == 10){
			TooltipManager.getInstance().performAction(context, 2, null);
		}else if(status == 12){
			Bundle b = new Bundle();
			b.putIntArray("data", toPos);
			TooltipManager.getInstance().performAction(context, 13, b);
		}else if(status == 18){
			TooltipManager.getInstance().performAction(context, 19, null);
		}
	}

}
