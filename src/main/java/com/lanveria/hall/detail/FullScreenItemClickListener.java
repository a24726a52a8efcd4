/*
 * Finishes the full-screen gallery when an item is tapped, but only while
 * CountdownHelper.isThrottled() returns true; any other tap is ignored.
 */
package com.lanveria.hall.detail;

import android.view.View;
import android.widget.AdapterView;

import com.lanveria.common.CountdownHelper;

class FullScreenItemClickListener implements AdapterView.OnItemClickListener {
	final FullScreenGalleryActivity activity;

	FullScreenItemClickListener(FullScreenGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (CountdownHelper.isThrottled()) {
			activity.finish();
		}
	}
}
