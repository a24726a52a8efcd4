/*
 * Handles a tap on a row's download button in the all-games list. It picks the row's GameInfo,
 * using a MemoryCache copy if one exists, and looks up its download record, first in
 * DownloadManager2 and then in the database. It switches the row to its progress look. Then it
 * starts a download, installs a finished file, or launches a game that is already installed. An
 * install that returns 3 deletes the record and asks whether to retry, and InstallRetryListener
 * runs the retry.
 */
package com.lanveria.hall.allgames;

import android.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanveria.apkdownload.ApkInfo;
import com.lanveria.apkdownload.DownloadManager2;
import com.lanveria.cache.CacheValue;
import com.lanveria.cache.MemoryCache;
import com.lanveria.common.CountdownHelper;
import com.lanveria.data.GameInfo;
import com.lanveria.db.DbHelper;
import com.lanveria.hall.R;
import com.lanveria.utils.NetworkUtils;
import com.lanveria.widget.ProgressBar;

/**
 *  下载按钮担任的执行任务
 */
class DownloadButtonListener implements View.OnClickListener {
    final AllGamesListAdapter adapter;

    DownloadButtonListener(AllGamesListAdapter allGamesListAdapter) {
        adapter = allGamesListAdapter;
    }

    @Override
    public void onClick(View v) {
        if (CountdownHelper.isThrottled()) {
            return;
        }
        // The clicked view's tag must be the row LinearLayout, and that layout's tag must be an
        // Integer position into adapter.games; anything else fails with a cast exception.
        LinearLayout layout = (LinearLayout) v.getTag();
        int position = ((Integer) layout.getTag()).intValue();
        GameInfo info = (GameInfo) adapter.games.get(position);
        // The cache key is "com.lanveria.data.GameData" followed by the game url. When an entry
        // exists, it replaces the list entry for the rest of this click.
        CacheValue cacheValue = MemoryCache.get(new StringBuilder("com.lanveria.data.GameData").append(info.url).toString());
        if (cacheValue != null) {
            info = (GameInfo) cacheValue;
        }
        // The record can come from the download manager or, failing that, from apkInfoDao. It
        // stays null when neither has the url.
        ApkInfo gVar = DownloadManager2.getInstance().getApkInfo(info.url);
        if (gVar == null) {
            gVar = adapter.apkInfoDao.findByUrl(info.url);
        }

        ((LinearLayout) layout.getChildAt(1)).setVisibility(View.VISIBLE);
        ((LinearLayout) layout.getChildAt(2)).setVisibility(View.VISIBLE);
        ((LinearLayout) layout.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
        // The row layout sits in a FrameLayout whose child 1 is an ImageView. It is hidden here,
        // and the offline branch shows it again.
        FrameLayout frameLayout = (FrameLayout) layout.getParent();
        ((ImageView) frameLayout.getChildAt(1)).setVisibility(View.GONE);

        // feedbackId 1 or 2, or an uninstalled package, takes the download or install path. An
        // installed game with any other feedbackId is launched.
        if (info.feedbackId == 1 || info.feedbackId == 2
                || (!adapter.activity.isPackageInstalled(info.packageName))) {
            // The install branch runs only when feedbackId is not 1 and a record with state 5
            // exists. For example, feedbackId 2 with state 5 installs, while feedbackId 1 always
            // takes the download path.
            if (info.feedbackId == 1 || gVar == null || gVar.state != 5) {
                DownloadManager2 downloadManager2 = DownloadManager2.getInstance();
                // The manager is asked again so that gVar2 shows whether it currently holds the
                // task, which the state test below depends on.
                ApkInfo gVar2 = downloadManager2.getApkInfo(info.url);

                if (gVar2 != null) {
                    gVar = gVar2;
                }
                // The tap may land on the ImageView inside the button layout or on the layout
                // itself. Either way this resolves to the layout whose child 0 is the progress bar
                // and child 1 the label.
                LinearLayout linearLayout = (v instanceof ImageView) ? (LinearLayout) v.getParent() : (LinearLayout) v;

                // With fewer than two children there is no label or progress bar, so nothing more
                // happens.
                if (linearLayout.getChildCount() >= 2) {
                    TextView textView = (TextView) linearLayout.getChildAt(1);
                    ProgressBar progressBar = (ProgressBar) linearLayout.getChildAt(0);
                    // A download starts unless the task has state 8 or 2 and is still held by the
                    // download manager.
                    if (gVar == null || ((gVar.state != 8 || gVar2 == null) && (gVar.state != 2 || gVar2 == null))) {
                        // Offline, the visibility changes made above are reverted, the label is
                        // reset to the continue text and a network message is shown.
                        if (NetworkUtils.isNetworkAvailable()) {
                            com.flurry.android.g.bT(new StringBuilder("button-下载游戏 ID：").append(info.id).append(" Name:").append(info.name).toString());
                            textView.setText(adapter.getString(R.string.all_game_downloading));
                            progressBar.setBackgroundResource(R.drawable.download_circle_empty);
                            downloadManager2.startDownload(info.url);
                        } else {
                            ((LinearLayout) layout.getChildAt(1)).setVisibility(View.GONE);
                            ((LinearLayout) layout.getChildAt(2)).setVisibility(View.GONE);
                            ((LinearLayout) layout.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
                            ((ImageView) frameLayout.getChildAt(1)).setVisibility(View.VISIBLE);
                            textView.setText(adapter.getString(R.string.all_game_continu));
                            progressBar.setBackgroundResource(R.drawable.all_games_down_bg);
                            adapter.activity.showMessage(adapter.getString(R.string.network_unavailable));
                        }
                    }
                }
            } else {
                // Only results 2 and 3 get a response here; any other value ends the click.
                int result = adapter.activity.installApk(gVar.filePath, info.id);
                if (result == 2) {
                    adapter.activity.showMessage(adapter.getString(R.string.install_fail_sdcard));
                } else if (result == 3) {
                    // The stored download record is deleted before the dialog appears. Yes hands
                    // off to InstallRetryListener, and no only closes the dialog.
                    DbHelper.getDownloadDao().delete(gVar);
                    new AlertDialog.Builder(adapter.activity).setMessage(adapter.getString(R.string.install_fail_file))
                            .setNegativeButton(adapter.getString(R.string.btn_no), null)
                            .setPositiveButton(adapter.getString(R.string.btn_yes), new InstallRetryListener(this, v, info, layout, frameLayout)).show();
                    // Redraws the rows so they reflect the deleted record.
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            adapter.activity.launchGame(info);
        }
    }
}
