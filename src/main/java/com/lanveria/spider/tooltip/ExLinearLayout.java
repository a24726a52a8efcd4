/*
 * A LinearLayout whose measured height is the tallest child's height rather than its own computed
 * height.
 */
package com.lanveria.spider.tooltip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ExLinearLayout extends LinearLayout {

    public ExLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ExLinearLayout(Context context) {
        super(context);
    }

    public ExLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Children are measured by the normal pass first. Only the height is then replaced: children
     * of 40 and 120 px give 120 px. Padding and the layout's own measured height are not added.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	int maxHeight = 0;
    	for (int i = 0; i < getChildCount(); i++) {
	        	int height = getChildAt(i).getMeasuredHeight();
	        	if(height > maxHeight)
	        	{
	        		maxHeight = height;
	        	}
        }
    	setMeasuredDimension(getMeasuredWidth(), maxHeight);
    }
}
