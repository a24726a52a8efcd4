/*
 * Handles the delete button of the download confirmation dialog. It removes the shown game's
 * download from the download manager, then returns the detail screen to its not-yet-downloaded
 * look. It reads and writes the activity's fields through the GameDetailClickListener that built
 * the dialog.
 */
package com.lanveria.hall.detail;

import android.content.DialogInterface;
import android.view.View;

import com.lanveria.apkdownload.ApkInfo;
import com.lanveria.hall.R;

class DeleteDownloadListener implements android.content.DialogInterface.OnClickListener {
	final GameDetailClickListener owner;

	DeleteDownloadListener(GameDetailClickListener gameDetailClickListener) {
		owner = gameDetailClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		com.flurry.android.g.bT("button-删除正在下载游戏 ID：" + owner.activity.game.id + " Name:"
				+ owner.activity.game.name);

		// Removal needs both download info and a stored record found by its key; without either,
		// only the views are reset.
		if (owner.activity.downloadInfo != null) {
			ApkInfo info = owner.activity.downloadDao
					.findByUrl(owner.activity.downloadInfo.key);
			if (info != null) {
				owner.activity.apkDownloadManager.removeDownload(info);
			}
		}
		owner.activity.resetDownloadView();
		
		
		// Clearing deleted and setting state 0 sends the next tap on the download block into
		// GameDetailClickListener's default branch, which starts a fresh download.
		owner.activity.deleted = false;
		owner.activity.extandOpen = false;
		if (owner.activity.downloadInfo != null) {
			owner.activity.downloadInfo.state = 0;
		}
		owner.activity.paused = false;
		owner.activity.extandPauseButton
				.setBackgroundResource(R.drawable.detail_pause_bg);
		owner.activity.operationPauseText.setText(owner.activity
				.getString(R.string.detail_pause));
		owner.activity.moveBlock.animateTo(0,
				owner.activity.extandBlock.getHeight(), true);
		owner.activity.downloadArrow
				.setBackgroundResource(R.drawable.download_bg);
		
		
		owner.activity.downloadText
				.setText(owner.activity
						.getString(R.string.all_game_download));
		owner.activity.downFailImage.setVisibility(View.GONE);
		owner.activity.text1.setVisibility(View.VISIBLE);
		owner.activity.progressBar.setVisibility(View.GONE);
		owner.activity.text3.setVisibility(View.GONE);
	}
}
