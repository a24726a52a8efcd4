/*
 * Closes the full-screen gallery when its bound view is clicked, by finishing
 * FullScreenGalleryActivity.
 */
package com.lanveria.hall.detail;

import android.view.View;

class FullScreenCloseListener implements View.OnClickListener {
	final FullScreenGalleryActivity activity;

	FullScreenCloseListener(FullScreenGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
