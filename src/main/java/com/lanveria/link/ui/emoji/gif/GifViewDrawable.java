package com.lanveria.link.ui.emoji.gif;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;

/**
 * Frame animation for a drawable that no view owns, such as one inside an ImageSpan. The frames
 * are redrawn by invalidating the given view and timed on its message queue.
 */
public class GifViewDrawable extends AnimationDrawable implements Drawable.Callback {

	private final View view;

	public GifViewDrawable(View view) {
		this.view = view;
		// A drawable keeps its callback only weakly, so this drawable is its own callback.
		setCallback(this);
	}

	@Override
	public void invalidateDrawable(Drawable who) {
		view.invalidate();
	}

	@Override
	public void scheduleDrawable(Drawable who, Runnable what, long when) {
		view.postDelayed(what, when - SystemClock.uptimeMillis());
	}

	@Override
	public void unscheduleDrawable(Drawable who, Runnable what) {
		view.removeCallbacks(what);
	}
}
