/*
 * Keeps the dot indicator in step with the gallery: each selection logs the selected view's height
 * and selects the dot at the same position, and clearing the selection changes nothing.
 */
package com.lanveria.hall.detail;

import android.view.View;
import android.widget.AdapterView;

import com.lanveria.log.Logger;

class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {

	final GameDetailActivity activity;

	GalleryItemSelectedListener(GameDetailActivity gameDetailActivity) {
		activity = gameDetailActivity;
	}
	@Override
	public void onItemSelected(AdapterView parentView, View selectedView,
			int position, long id) {
		Logger.info("CDH", "onItemSelected height:"+selectedView.getHeight());
		activity.dotsView.setSelected(position);
	}

	@Override
	public void onNothingSelected(AdapterView parentView) {

	}

}
