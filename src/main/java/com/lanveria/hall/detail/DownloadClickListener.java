/*
 * Click handler that launches the activity's current game; onResumeAgain sets it on the download
 * block once the game is installed.
 */
package com.lanveria.hall.detail;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
	final GameDetailActivity activity;

	DownloadClickListener(GameDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.launchGame(activity.game);
	}
}
