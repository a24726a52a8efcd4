/*
 * A ListView that calls a scroll-restore callback at the start of each touch gesture and caps its
 * measured height.
 */
package com.lanveria.spider.tooltip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ExListView extends ListView {

	public ExListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTouchListener(ScrollRestoreCallback l) {
		this.touchListener = l;
	}

	public ScrollRestoreCallback touchListener;

	public ExListView(Context context) {
		super(context);
	}

	public ExListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The callback runs on ACTION_DOWN before normal interception, and the event still goes on to
	 * ListView.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction()==MotionEvent.ACTION_DOWN&&touchListener != null) {
			touchListener.onScrollRestore();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The cap is 2.7 times 45 dp in pixels. If 45 dp converts to 135 px, the cap is (int)
		// 364.5 = 364 px. A shorter measured height is kept as is.
		int densityDpi = (int) (2.7F * DensityUtil.dip2px(getContext(), 45.0F));
		setMeasuredDimension(getMeasuredWidth(), Math.min(getMeasuredHeight(), densityDpi));
	}

}
