/*
 * Draws a microphone tooltip from two drawables: a bottom image drawn whole and an upper image
 * with clipBounds cut out of it. prepare must run first; it loads both drawables and places each
 * at the origin at its intrinsic size. draw then repaints the same frame in a loop until
 * lockCanvas returns null.
 */
package com.lanveria.spider.tooltip.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.view.SurfaceHolder;

import com.lanveria.link.DrawableIds;

public class MicTooltipAnim implements TooltipAnim {
	
	private Context context;

	/**小图标低部图片*/
	private Drawable bottomDrawable;
	
	/**小图标高部图片*/
	private Drawable micDrawable;
	
	/**小图标低部位置*/
	private Rect bottomBounds = new Rect();
	
	/**小图标高部位置*/
	private Rect micBounds = new Rect();
	
	/**需要被剪切的区域*/
	private Rect clipBounds = new Rect();
	
	/**剪切区域最大域值*/
	private final int maxLevel = 7;
	
	public MicTooltipAnim(Context context) {
		super();
		this.context = context;
	}

	@Override
	public void draw(SurfaceHolder surfaceHolder) {
		Canvas canvas = null;
		//一直绘制，直到无法再获取画布
		while (true) {
			try {
				canvas = surfaceHolder.lockCanvas(null);
				if (canvas != null) {
					//画小图标的低部,高部分两块图片
					bottomDrawable.draw(canvas);
					canvas.save();
					// DIFFERENCE keeps everything outside clipBounds, so the part of the mic image
					// inside that rectangle is not drawn.
					canvas.clipRect(clipBounds, Region.Op.DIFFERENCE);
					micDrawable.draw(canvas);
					canvas.restore();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (canvas != null) {
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
			if (canvas == null) {
				return;
			}
		}
	}

	public void setLevel(int level) {
	}
	
	@Override
	public void prepare() {
		//以下两个图片的预加载,为了以图片的宽高确定绘制的位置
		bottomDrawable = context.getResources()
				.getDrawable(DrawableIds.tooltip_mic_bottom);
		bottomBounds.set(0, 0, bottomDrawable.getIntrinsicWidth(),
				bottomDrawable.getIntrinsicHeight());
		bottomDrawable.setBounds(bottomBounds);
		
		micDrawable = context.getResources()
				.getDrawable(DrawableIds.tooltip_mic_1);
		micBounds.set(0, 0, micDrawable.getIntrinsicWidth(),
				micDrawable.getIntrinsicHeight());
		micDrawable.setBounds(micBounds);
		
		// clipBounds starts out at the mic drawable's full intrinsic size.
		clipBounds.set(0, 0, micDrawable.getIntrinsicWidth(), micDrawable.getIntrinsicHeight());
	}
	
	@Override
	public void onAnimEnd() {
		
	}

}
