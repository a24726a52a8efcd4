package com.lanveria.hall.detail;

import android.content.DialogInterface;
import android.view.View;

import com.lanveria.apkdownload.DownloadManager2;
import com.lanveria.hall.R;

/**
 * Yes on the file-error dialog: removes the download from the manager, downloads the game again
 * and shows the panel at 0%.
 */
class InstallFailDialogListener implements DialogInterface.OnClickListener {
	final InstallFailClickListener parent;

	InstallFailDialogListener(InstallFailClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DownloadManager2.getInstance()
				.removeDownload(parent.activity.downloadInfo);
		DownloadManager2.getInstance().startDownload(parent.activity.game.url);
		// deleted is set here.
		parent.activity.deleted = true;
		parent.activity.downloadArrow
				.setBackgroundResource(R.drawable.arrow_down);
		parent.activity.progressBar.setVisibility(View.VISIBLE);
		parent.activity.text3.setVisibility(View.VISIBLE);
		parent.activity.text3.setText("0%");
		parent.activity.downloadText.setText("");
	}
}
