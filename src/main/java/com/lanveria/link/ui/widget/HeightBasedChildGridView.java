/*
 * GridView whose measure always passes an AT_MOST height spec, so it reports the full height of
 * all its rows instead of a scrolling window. Integer.MAX_VALUE >> 2 is the largest size that fits
 * beside the mode bits of a MeasureSpec.
 */
package com.lanveria.link.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class HeightBasedChildGridView extends GridView {

	public HeightBasedChildGridView(Context context) {
		super(context);
	}

	public HeightBasedChildGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeightBasedChildGridView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// measure tall enough to show every child
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
