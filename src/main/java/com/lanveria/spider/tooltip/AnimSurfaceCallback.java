/*
 * Starts a new RenderThread for the view whenever its surface is created and clears that thread's
 * running flag when the surface is destroyed.
 */
package com.lanveria.spider.tooltip;

import android.view.SurfaceHolder;

class AnimSurfaceCallback implements SurfaceHolder.Callback
{
	final AnimSurfaceView view;

	AnimSurfaceCallback(AnimSurfaceView view)
	{
		this.view = view;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// Any earlier thread is flagged to stop before its only reference here is replaced.
		if (view.renderer != null)
			view.renderer.running = false;
		view.renderer = new RenderThread(view);
		view.renderer.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		view.renderer.running = false;
	}
}
