/*
 * HorizontalScrollView that, once scrolled to either edge, lets its first child be dragged further
 * by scrolling the child itself at 40% of the finger movement, and on release sends a message to
 * reboundHandler. The child is picked up only in onFinishInflate, so the effect applies only when
 * the view is inflated with a child; otherwise touches get plain HorizontalScrollView behaviour.
 */
package com.lanveria.link.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReboundHoriScrollView extends HorizontalScrollView {

	Context mContext;
	View mChildView;
	boolean needsRebound = false;

	private static final float SCROLL_FACTOR = 0.4F;
	private static final int REBOUND_LIMIT = 280;

	private float lastX = 0;
	float reboundRatio = 0.9F;
	float pendingOffset = 0;
	Handler reboundHandler;

	public ReboundHoriScrollView(Context context) {
		super(context);
		reboundHandler = new ReboundScrollHandler(this);
		init();
	}

	public ReboundHoriScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		reboundHandler = new ReboundScrollHandler(this);
		init();
	}

	public ReboundHoriScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		reboundHandler = new ReboundScrollHandler(this);
		init();
	}

	private void handleTouch(MotionEvent event) {
		int action = event.getAction();

		switch (action) {
		case MotionEvent.ACTION_UP:
			// On release, any child offset that is left over sets needsRebound and sends the
			// rebound message.
			int offset = mChildView.getScrollX();
			if (offset != 0) {
				needsRebound = true;
				scheduleRebound();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float x = event.getX();
			int delta = (int) (lastX - x);
			lastX = x;

			if (this.isAtEdge()) {
				// The stretch lives in the child's own scroll offset, not in this view's, and more
				// is added only while that offset is strictly between -280 and 280. Example: a
				// finger moving 50 px to the right gives a delta of -50, scaled to -20.
				int scrollX = mChildView.getScrollX();
				if (scrollX < REBOUND_LIMIT && scrollX > -REBOUND_LIMIT) {

					delta *= SCROLL_FACTOR;
					mChildView.scrollBy(delta, 0);
					needsRebound = false;
				}
			}
			break;
		}
	}

	/**
	 * Counts as an edge when this view's scroll is 0 or equals the child width minus its own
	 * width, for example 1000 - 400 = 600 at the right end.
	 */
	private boolean isAtEdge() {
		boolean atEdge = false;

		int offset = mChildView.getMeasuredWidth() - this.getWidth();

		int scrollX = this.getScrollX();

		if (scrollX == 0 || scrollX == offset) {

			atEdge = true;
		}

		return atEdge;
	}

	private void scheduleRebound() {

		reboundHandler.sendEmptyMessage(0);
	}

	/**
	 * Looks up setOverScrollMode and OVER_SCROLL_NEVER by reflection to turn off the platform
	 * over-scroll effect, and prints then ignores any failure. The static field is read with
	 * View.class as the receiver, which is ignored.
	 */
	private void init() {
		try {
			Method over = this.getClass().getMethod("setOverScrollMode",
					Integer.TYPE);
			Field field = this.getClass().getField("OVER_SCROLL_NEVER");

			if (over != null && field != null) {
				int overScroll = field.getInt(View.class);

				over.invoke(this, overScroll);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onFinishInflate() {
		if (this.getChildCount() > 0) {
			mChildView = this.getChildAt(0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Records the start X on DOWN so that the first MOVE in handleTouch gets a correct delta.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastX = event.getX();
		}

		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mChildView != null) {
			handleTouch(event);
		}

		return super.onTouchEvent(event);
	}
}
