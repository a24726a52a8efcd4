/*
 * Keeps FullScreenGalleryActivity in step with swipes: each newly selected page index becomes the
 * activity's position, moves the dot highlight and refreshes the arrows.
 */
package com.lanveria.hall.detail;

import android.view.View;
import android.widget.AdapterView;

class FullScreenItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final FullScreenGalleryActivity activity;

	FullScreenItemSelectedListener(FullScreenGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		activity.position = position;
		activity.dotsView.setSelected(activity.position);
		activity.updateArrows();
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

}
