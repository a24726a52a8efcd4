package com.lanveria.spider.tooltip.anim;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.lanveria.link.DrawableIds;
import com.lanveria.spider.tooltip.TooltipManager;

import java.util.ArrayList;

/**
 * Base of the animations that follow the finger while the chat ball is dragged: handleTouch
 * records the trail of touch points, subclasses draw it until the finger is lifted. When it ends
 * the ball is placed at the nearer screen edge where the finger was lifted (action 13).
 */
public class AreaLoadThread implements TooltipAnim {

	protected Context context;
	/** true once the finger is lifted; ends the draw loop */
	protected volatile boolean released;
	/** touch points (int[]{x, y}) not yet drawn */
	protected ArrayList trail = new ArrayList();
	protected PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
			Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
	protected int lastX;
	protected int lastY;
	/** the ball icon drawn at the finger */
	protected Drawable iconDrawable;
	protected Rect iconBounds = new Rect();

	public AreaLoadThread(Context context) {
		this.context = context;
	}

	/**
	 * Records a point when the finger moved more than 8 px; UP or CANCEL releases the animation.
	 */
	public void handleTouch(MotionEvent event) {
		int x = (int) event.getRawX();
		int y = (int) event.getRawY() - TooltipManager.getInstance().getStatusBarHeight(context);
		if (Math.abs(lastX - x) > 8 || Math.abs(lastY - y) > 8 || trail.isEmpty()) {
			lastX = x;
			lastY = y;
			synchronized (trail) {
				trail.add(new int[] { lastX, lastY });
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			released = true;
		}
	}

	@Override
	public void draw(SurfaceHolder surfaceHolder) {
		while (!released) {
			try {
				Thread.sleep(15);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void prepare() {
		iconDrawable = context.getResources().getDrawable(DrawableIds.tooltip_icon_f);
		iconBounds.set(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
		iconDrawable.setBounds(iconBounds);
	}

	@Override
	public void onAnimEnd() {
		TooltipManager manager = TooltipManager.getInstance();
		int x = lastX > manager.getScreenWidth() / 2 ? manager.getScreenWidth() - manager.getBallWidth() : 0;
		int y = lastY - manager.getBallHeight() / 2;
		if (y < 0) {
			y = 0;
		}
		Bundle bundle = new Bundle();
		bundle.putIntArray("data", new int[] { x, y });
		manager.performAction(context, 13, bundle);
	}
}
