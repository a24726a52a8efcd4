/*
 * A transparent SurfaceView drawn above its window that collects TooltipAnim objects in a queue.
 * Each constructor creates the queue and an AnimSurfaceCallback before init(), because init()
 * registers that callback on the holder and installs a SurfaceTouchListener. The queue, holder and
 * renderer fields are package-private, so those same-package helpers can reach them.
 */
package com.lanveria.spider.tooltip;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.lanveria.spider.tooltip.anim.TooltipAnim;

import java.util.concurrent.LinkedBlockingQueue;

public class AnimSurfaceView extends SurfaceView
{
	/**
	 * A blocking queue, so animations added on one thread can be taken on another; addAnimation
	 * enqueues with no size limit.
	 */
	LinkedBlockingQueue animQueue;
	SurfaceHolder holder;
	RenderThread renderer;
	private SurfaceHolder.Callback callback;

	public AnimSurfaceView(Context context)
	{
		super(context);
		animQueue = new LinkedBlockingQueue();
		callback = new AnimSurfaceCallback(this);
		init();
	}

	public AnimSurfaceView(Context context, AttributeSet attributeset)
	{
		super(context, attributeset);
		animQueue = new LinkedBlockingQueue();
		callback = new AnimSurfaceCallback(this);
		init();
	}

	public AnimSurfaceView(Context context, AttributeSet attributeset, int i)
	{
		super(context, attributeset, i);
		animQueue = new LinkedBlockingQueue();
		callback = new AnimSurfaceCallback(this);
		init();
	}

	private void init()
	{
		
		try {
			// Software layers exist only from API 11 on; any failure here is printed and the rest
			// of init still runs.
			if (Build.VERSION.SDK_INT >= 11) {
			    // Render this view in software.
			    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		holder = getHolder();
		// Putting the surface on top with a TRANSPARENT pixel format lets it overlay other content
		// while its undrawn areas stay see-through.
		setZOrderOnTop(true);
		holder.addCallback(callback);
		holder.setFormat(PixelFormat.TRANSPARENT);
		setOnTouchListener(new SurfaceTouchListener(this));
	}

	public void addAnimation(TooltipAnim d)
	{
		animQueue.add(d);
	}
}
