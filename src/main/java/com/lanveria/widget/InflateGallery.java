/*
 * Gallery that enlarges children near its horizontal centre and turns off flinging. Every
 * constructor enables static transformations, so the framework asks getChildStaticTransformation
 * for a matrix for each child. That method caches the centre and item width on first use, then
 * applies a scale that is largest at the centre.
 */
package com.lanveria.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * Gallery that enlarges the items near its centre and ignores fling gestures.
 */
public class InflateGallery extends Gallery {

	private int leftBound;
	private int rightBound;
	private int centerX;
	private int itemWidth;

	public InflateGallery(Context context) {
		super(context);
		this.setStaticTransformationsEnabled(true);
	}
	
	public InflateGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setStaticTransformationsEnabled(true);
	}
	
	public InflateGallery(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		this.setStaticTransformationsEnabled(true);
	}
	
	private int computeCenterX() {
		return ((getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft());
	}

	private int getViewCenter(View ele) {
		return ele.getLeft() + ele.getWidth() / 2;
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {

		//Initialize Transformation
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);

		// Centre, item width and both bounds are computed once, on the first call while centerX is
		// still 0, from that child's width.
		if(centerX==0 ){
			centerX=computeCenterX();
			itemWidth=child.getWidth();
			leftBound = centerX-itemWidth;
			rightBound = centerX+itemWidth;
		}

		Matrix imageMatrix = t.getMatrix();
		
		int childCenter = getViewCenter(child);
		if (childCenter > leftBound && childCenter < rightBound) {
			// Scale falls from 1.5 at the centre toward 1 at either bound; e.g. itemWidth 200 and
			// a child 100 px off centre gives 100/200/2+1 = 1.25.
			float scale = ( itemWidth-Math.abs(centerX - childCenter)) * 1.0f/ itemWidth / 2 + 1;
			imageMatrix.postScale(scale, scale, child.getWidth() / 2,child.getHeight() / 2);
		}

		return true;
	}
	
	@Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
        float velocityY) {
	        // Skipping the superclass call means a fling never scrolls the gallery.
	        return false;
	}

}
