/*
 * Gallery that turns each fling, and each scrollByDirection call, into a single arrow-key press.
 * The selection therefore moves by exactly one item instead of scrolling freely.
 */
package com.lanveria.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery that moves by a single item per fling.
 */
public class SlowGallery extends Gallery {
	public SlowGallery(Context context) {
		super(context);
	}

	public SlowGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlowGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
        float velocityY) {
        int kEvent;
        // A finger moving right (x2 > x1) maps to DPAD_LEFT, the previous item; equal or leftward
        // movement maps to DPAD_RIGHT.
        if (isFlingRight(e1, e2)) {
            kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
        } else {
            kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        onKeyDown(kEvent, null);
        // Returning true without calling the superclass stops the default fling scroll from
        // running.
        return true;
	}
	
	private boolean isFlingRight(MotionEvent e1, MotionEvent e2) {
        float x1 = e1.getX();
        float x2 = e2.getX();
        boolean bReturn;
        if (x2 > x1) {
            bReturn = true;
        } else {
            bReturn = false;
        }
        return bReturn;
	}
	
	public void scrollByDirection(int direction)
    {
		// A negative direction moves left; zero or a positive value moves right.
		if (direction < 0) {
            onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        } else {
            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
    }

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
