/*
 * Linear layout that scrolls its own content to an offset in 100 steps on a background thread.
 * Each step, plus the start and end events, goes through its handler, which forwards the events to
 * the optional listener.
 */
package com.lanveria.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TranslationLinearLayout extends LinearLayout {
	final private int maxPercent = 100;
	final private int msgScroll = 1;
	final private int msgStart = 2;
	final private int msgEnd = 3;

	TranslationListener listener;
	TranslationLinearLayout scrollTarget = this;
	int duration = 500;
	Handler mHandler;
	private Thread animationThread;

	public TranslationLinearLayout(Context context) {
		super(context);
		init();
	}

	public TranslationLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// The handler is created in the constructor, so messages are handled on the looper of the
		// thread that builds the layout.
		mHandler = new TranslationHandler(this);
	}

	public void setAnimationListener(TranslationListener listener) {
		this.listener = listener;
	}

	public void animateTo(int x, int y, boolean auto) {
		// A zero offset starts no thread and fires no listener events.
		if (!(x == 0 && y == 0)) {
			animationThread = new TranslationThread(this, x, y, auto);
			animationThread.start();
		}

	}

	public void setDuration(int duration) {
		this.duration = duration;
	}
}
