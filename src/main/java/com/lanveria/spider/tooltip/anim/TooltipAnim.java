/*
 * Contract for surface animations: prepare runs first, then draw on a SurfaceHolder, then
 * onAnimEnd.
 */
package com.lanveria.spider.tooltip.anim;

import android.view.SurfaceHolder;

public interface TooltipAnim {

	public void draw(SurfaceHolder surfaceHolder);
	/**
	 * 执行动画之前需要执行的操作。例如图片的加载
	 */
	public void prepare();
	/**
	 * 动画执行完毕后需要执行的操作
	 */
	public void onAnimEnd();
}
