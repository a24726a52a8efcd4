package com.lanveria.hall.act;

import android.content.Intent;
import android.view.View;

import com.lanveria.apkdownload.ApkInfo;
import com.lanveria.db.DbHelper;
import com.lanveria.hall.R;
import com.lanveria.hall.detail.GameDetailActivity;

class DetailButtonListener implements View.OnClickListener {

	final ActivityDetailActivity activity;
	
	DetailButtonListener(ActivityDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// updateTime above 0 launches an installed game or installs the stored apk by its
		// filePath. Otherwise the download starts and the game detail page opens.
		if (activity.gameInfo.updateTime > 0) {
			if (activity.isPackageInstalled(activity.gameInfo.packageName)) {
				activity.launchGame(activity.gameInfo);
			} else {
				ApkInfo apkInfo = DbHelper.getDownloadDao().findByUrl(activity.gameInfo.url);
				activity.installApk(apkInfo.filePath, activity.gameInfo.id);
			}
		} else {
			activity.downloadManager.startDownload(activity.gameInfo.url);
			Intent intent = new Intent(activity, GameDetailActivity.class);
			intent.putExtra("game_id", activity.gameInfo.id);
			activity.startActivity(intent);
		}
		// Applies to every branch above.
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		
	}

}
