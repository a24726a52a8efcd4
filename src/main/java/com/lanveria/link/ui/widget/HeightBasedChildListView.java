/*
 * ListView that measures to the height of all its rows, as the grid version does, and can be told
 * to ignore drags. With setScrollable(false), dispatchTouchEvent takes every MOVE before the list
 * or its rows see it. DOWN and UP still pass through, so taps keep working but the list cannot be
 * scrolled.
 */
package com.lanveria.link.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class HeightBasedChildListView extends ListView {

	private boolean scrollable;

	public HeightBasedChildListView(Context context) {
		super(context);
		scrollable = true;
	}

	public HeightBasedChildListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scrollable = true;
	}

	public HeightBasedChildListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		scrollable = true;
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE && !scrollable) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// measure tall enough to show every child
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
