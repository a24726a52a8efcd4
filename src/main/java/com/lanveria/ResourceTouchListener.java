package com.lanveria;

import android.view.MotionEvent;
import android.view.View;

/**
 * Swaps the target's background resource: pressed on down and move, released on up or cancel.
 * setTouchBackgroundRes passes clickRes as pressed and res as released.
 */
class ResourceTouchListener implements View.OnTouchListener  {
	private final View target;
	private final int pressedRes;
	private final int releasedRes;
	final LanveriaActivity activity;
	
	ResourceTouchListener(LanveriaActivity activity, View target, int pressedRes,
			int releasedRes) {
		this.activity = activity;
		this.target = target;
		this.pressedRes = pressedRes;
		this.releasedRes = releasedRes;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			target.setBackgroundResource(pressedRes);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			target.setBackgroundResource(releasedRes);
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so click listeners still fire.
		return false;
	}
}
