/*
 * Grid that swallows drag events and measures itself tall enough for all of its rows.
 */
package com.lanveria.link.ui.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * Grid that measures all of its rows and ignores move gestures.
 *
 */
public class EmojiGridView extends GridView{

	public EmojiGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public EmojiGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmojiGridView(Context context) {
		super(context);
	}
	
	
    
	@Override   
	public boolean dispatchTouchEvent(MotionEvent ev) {   
		// Move events are consumed without reaching the children or the grid's own handling, so a
		// drag does not scroll it.
		if(ev.getAction()==MotionEvent.ACTION_MOVE){   
			return true;
		}
		return super.dispatchTouchEvent(ev);   
	}  
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


		// A measure spec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is a size
		// that fits; AT_MOST with it lets the grid take its full content height.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(  
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));   

	}

}
