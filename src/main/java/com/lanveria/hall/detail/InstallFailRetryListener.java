/*
 * Retry button of the install-failure dialog: it deletes the stored download record, restarts the
 * download from its key and shows the progress views from zero. Setting deleted marks the download
 * as started, so later taps on the download block only toggle the panel.
 */
package com.lanveria.hall.detail;

import android.content.DialogInterface;
import android.view.View;

import com.lanveria.db.DbHelper;
import com.lanveria.apkdownload.DownloadManager2;
import com.lanveria.hall.R;

class InstallFailRetryListener implements android.content.DialogInterface.OnClickListener{

	final GameDetailClickListener owner;

	InstallFailRetryListener(GameDetailClickListener onclickOwner) {
		owner = onclickOwner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DbHelper.getDownloadDao().delete(owner.activity.downloadInfo);
		DownloadManager2.getInstance().startDownload(
				owner.activity.downloadInfo.key);
		owner.activity.deleted = true;
		owner.activity.downloadArrow
				.setBackgroundResource(R.drawable.arrow_down);
		owner.activity.progressBar.setProgress(0);
		
		owner.activity.progressBar.setVisibility(View.VISIBLE);
		owner.activity.text3.setVisibility(View.VISIBLE);
		owner.activity.downloadText
				.setText("");
	}
}
