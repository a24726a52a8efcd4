/*
 * Opens FullScreenGalleryActivity when a gallery item is tapped, passing the tapped position and
 * the game id as extras so the full-screen view starts on the same item.
 */
package com.lanveria.hall.detail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {

	final GameDetailActivity activity;

	GalleryItemClickListener(GameDetailActivity gameDetailActivity) {
		activity = gameDetailActivity;
	}
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		Intent i = new Intent(activity.self,
				FullScreenGalleryActivity.class);
		i.putExtra("position", position);
		i.putExtra("gameid", activity.gameId);
		activity.self.startActivity(i);
	}
}
