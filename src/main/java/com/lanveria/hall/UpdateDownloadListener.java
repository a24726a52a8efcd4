/*
 * Download callback that drives the update screen: for the download whose url equals packageName
 * it shows percentage progress. On completion it installs the apk and sets finishOnResume, so the
 * update button then installs instead of running the update task.
 */
package com.lanveria.hall;

import android.view.View;

import com.lanveria.apkdownload.DownloadCallback;
import com.lanveria.manager.HallManager;

class UpdateDownloadListener extends DownloadCallback {

    final HallUpdateActivity activity;

    UpdateDownloadListener(HallUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(String url, int progress, int total) {
        if (activity.packageName.equals(url)) {
            if (progress == total) {
                activity.installApk(HallManager.extraText3, HallManager.appId);
                activity.finishOnResume = true;
                activity.progressText.setText("100%");
            } else {
                activity.updateButton.setVisibility(View.GONE);
                activity.progressText.setVisibility(View.VISIBLE);
                // The percentage is truncated: 512 of 2048 gives 25%.
                activity.progressText.setText(activity.getString(R.string.update_downloading) + (int) (progress * 1.0f / total * 100) + "%");
            }
        }
    }

    @Override
    public void onFinish(String url, int requestCode, int retCode) {
    }
}
