package com.lanveria;

import android.view.MotionEvent;
import android.view.View;

/**
 * Swaps the target's background colour: pressed on down and move, released on up or cancel.
 * setTouchBackgroundColor passes clickColor as pressed and backcolor as released.
 */
class ColorTouchListener implements View.OnTouchListener {
	private final View target;
	private final int pressedColor;
	private final int releasedColor;
	final LanveriaActivity activity;
	
	ColorTouchListener(LanveriaActivity activity, View target, int pressedColor,
			int releasedColor) {
		this.activity = activity;
		this.target = target;
		this.pressedColor = pressedColor;
		this.releasedColor = releasedColor;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			target.setBackgroundColor(pressedColor);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			target.setBackgroundColor(releasedColor);
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so click listeners still fire.
		return false;
	}
}
