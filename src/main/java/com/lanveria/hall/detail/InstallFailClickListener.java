/*
 * Tries to install the game's downloaded file and acts on installApk's return code. Code 2 shows
 * the sdcard message. Code 3 deletes the stored record, resets the panel to download with state 0
 * and asks whether to download again; InstallFailDialogListener carries that out. Other codes
 * change nothing here.
 */
package com.lanveria.hall.detail;

import android.app.AlertDialog;
import android.view.View;

import com.lanveria.hall.R;

class InstallFailClickListener implements View.OnClickListener {
	final GameDetailActivity activity;

	InstallFailClickListener(GameDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int retCode = activity.installApk(activity.downloadInfo.filePath,
				activity.game.id);
		switch (retCode) {
		case 2:
			activity.showMessage(activity.getString(R.string.install_fail_sdcard));
			break;
		case 3:
			if (activity.downloadInfo != null) {
				activity.downloadDao.delete(activity.downloadInfo);
				activity.downloadArrow
						.setBackgroundResource(R.drawable.download_bg);
				activity.downloadText.setText(R.string.all_game_download);
				activity.downloadInfo.state = 0;
				new AlertDialog.Builder(activity)
						.setMessage(
								activity.getString(R.string.install_fail_file))
						.setNegativeButton(activity.getString(R.string.btn_no),
								null)
						.setPositiveButton(
								activity.getString(R.string.btn_yes),
								new InstallFailDialogListener(this)).show();
			}
			break;
		}
	}
}
