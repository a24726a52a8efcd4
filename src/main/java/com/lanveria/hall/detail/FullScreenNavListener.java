/*
 * Moves the full-screen gallery one page per arrow click, clamped to 0..pageCount-1, then
 * refreshes the arrows.
 */
package com.lanveria.hall.detail;

import android.view.View;

class FullScreenNavListener implements View.OnClickListener {
	final FullScreenGalleryActivity activity;

	FullScreenNavListener(FullScreenGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.rightArrow) {
			// With pageCount 4 and position 3, a right click does nothing.
			if (activity.position < activity.pageCount - 1) {
				activity.gallery.scrollByDirection(1);
				activity.position++;
			}
		} else {
			if (activity.position > 0) {
				activity.gallery.scrollByDirection(-1);
				activity.position--;
			}
		}
		activity.updateArrows();
	}
}
