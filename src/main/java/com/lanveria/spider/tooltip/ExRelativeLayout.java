/*
 * A RelativeLayout that classifies each height change as shrunk or expanded and reports the
 * resulting state to one listener.
 */
package com.lanveria.spider.tooltip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ExRelativeLayout extends RelativeLayout {
	public final static int STATE_SHRUNK = 1;
	public final static int STATE_EXPANDED = 2;
	public final static int STATE_HIDDEN = 3;
	private int state = STATE_EXPANDED;

	
	public int getState(){
		return state;
	}
	
	/**
	 * Sets the state to expanded without calling the listener.
	 */
	public void resetState(){
		state = STATE_EXPANDED;
	}
	
	public void setStateListener(OnIndexChangedListener listener) {
		this.stateListener = listener;		
	}

	private OnIndexChangedListener stateListener;

	public ExRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ExRelativeLayout(Context context) {
		super(context);
	}

	public ExRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The first size change, with oldh of 0, is ignored. After that, a lower height means shrunk
	 * and a higher height means expanded. An equal height keeps the old state but still calls the
	 * listener with it.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (oldh > 0) {
			if (h < oldh) {
				this.state = STATE_SHRUNK;
			} else if (h > oldh) {
				this.state = STATE_EXPANDED;
			}
			if (stateListener != null) {
				stateListener.onIndexChanged(state);
			}
		}
	}
}
