/*
 * Runs the activity's onContentLaidOut hook on the first global layout callback only; later
 * layouts do nothing because firstLayout stays false.
 */
package com.lanveria;

import android.view.ViewTreeObserver;

class FirstLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final LanveriaActivity activity;

	boolean firstLayout;

	FirstLayoutListener(LanveriaActivity activity) {
		this.activity = activity;
		firstLayout = true;
	}

	@Override
	public void onGlobalLayout() {
		if (firstLayout) {
			firstLayout = false;
			activity.onContentLaidOut();
		}
	}
}
