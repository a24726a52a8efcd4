/*
 * Routes taps on the detail screen's download block, pause controls and delete controls, and
 * ignores every tap while CountdownHelper reports throttling. For the download block, the current
 * download state picks the action: start or resume a download, install or launch the game, start
 * an update, show the failed look, or just toggle the extended panel. The pause controls flip the
 * activity's paused flag and then stop, resume or retry the download. The delete controls show a
 * confirmation dialog whose delete button runs DeleteDownloadListener. All state lives in the
 * activity's fields, which DetailDownloadCallback also writes as download events arrive.
 */
package com.lanveria.hall.detail;

import android.app.AlertDialog;
import android.view.View;

import com.lanveria.common.CountdownHelper;
import com.lanveria.db.DbHelper;
import com.lanveria.hall.R;
import com.lanveria.utils.NetworkUtils;

class GameDetailClickListener implements View.OnClickListener {

	/**
	 * Activity whose views and flags every branch uses; the dialog listeners reach it through this
	 * instance.
	 */
	final GameDetailActivity activity;

	GameDetailClickListener(GameDetailActivity gameDetailActivity) {
		activity = gameDetailActivity;
	}
	@Override
	public void onClick(View v) {
		// When CountdownHelper reports throttling, the whole tap is dropped, including the view
		// resets below.
		if(!CountdownHelper.isThrottled()){
			
			// Each accepted tap first clears a shown failure; branches that find no network show
			// the failure image again.
			activity.downFailImage.setVisibility(View.GONE);
			activity.text1.setVisibility(View.VISIBLE);
			activity.text2.setVisibility(View.VISIBLE);
			if (v == activity.downloadBlock) {
				// With no download info the state counts as 0, which falls into the default branch
				// and starts a new download.
				switch (activity.downloadInfo != null ? activity.downloadInfo.state : 0) {
				case 2:
					// Downloads opened from the manager only toggle the panel in this state.
					if(activity.downloadFromManager){
						activity.toggleExtand();
						return;
					}
					// deleted is set once this screen has started a download; while it is set,
					// taps only toggle the panel.
					if (!activity.deleted) {
						// Without network nothing starts: the block shows the continue label and
						// the failed look, and the panel is left as it was.
						if (!NetworkUtils.isNetworkAvailable()) {
							activity.showMessage(activity.self
									.getString(R.string.network_unavailable));
							activity.downloadArrow
									.setBackgroundResource(R.drawable.all_games_down_bg);
							activity.downloadText.setText(activity
									.getString(R.string.all_game_continu));
							activity.downFailImage.setVisibility(View.VISIBLE);
							activity.progressBar.setVisibility(View.GONE);
							activity.text3.setVisibility(View.GONE);
							activity.text1.setVisibility(View.GONE);
							
							return;
						}
						activity.toggleExtand();
						activity.deleted = true;
						// deleted is set alongside the start request, so a second tap cannot start
						// the same download again.
						activity.apkDownloadManager.startDownload(activity.game.url);
						
						
						activity.progressBar.setVisibility(View.VISIBLE);
						activity.text3.setVisibility(View.VISIBLE);
						activity.text1.setText(activity
								.getString(R.string.detail_type)
								+ activity.game.type);
						// The counter starts at zero against the known size, e.g. size 12 gives
						// "0.0MB/12MB". DetailDownloadCallback overwrites it on the first progress
						// callback.
						activity.text2.setText("0.0MB/" + activity.game.size
								+ "MB");
						activity.text3.setVisibility(View.VISIBLE);
						activity.text3.setText("0%");
						com.flurry.android.g.bT("button-继续下载游戏 ID："
								+ activity.game.id + " Name:"
								+ activity.game.name);
					}else{
						activity.toggleExtand();
					}
					break;
				// State 5 means the file is complete, and updateState is read again from the game
				// database. An installed game with updateState 1 downloads the update, and one
				// with any other value except 2 is launched. If updateState is 2 or the game is
				// not installed, the downloaded file is installed.
				case 5:
					activity.game.updateState = DbHelper.getGameDao().getUpdateState(activity.game.id);
					if (activity.game.updateState != 2 && activity.isInstalled) {
						if (activity.game.updateState == 1) {
							if (!NetworkUtils.isNetworkAvailable()) {
								activity.showMessage(activity.self
										.getString(R.string.network_unavailable));
								activity.downloadArrow
										.setBackgroundResource(R.drawable.all_games_down_bg);
								activity.downloadText.setText(activity
										.getString(R.string.all_game_continu));
								activity.downFailImage
										.setVisibility(View.VISIBLE);
								activity.text1.setVisibility(View.GONE);
								activity.progressBar.setVisibility(View.GONE);
								activity.text3.setVisibility(View.GONE);
								
								return;
							}

							activity.toggleExtand();
							activity.deleted = true;
							activity.apkDownloadManager.startDownload(activity.game.url);
							activity.text3.setVisibility(View.VISIBLE);
							activity.progressBar.setVisibility(View.VISIBLE);
							activity.text1.setText(activity
									.getString(R.string.detail_type)
									+ activity.game.type);
							activity.text2.setText("0.0MB/"
									+ activity.game.size + "MB");
							activity.text3.setVisibility(View.VISIBLE);
							activity.text3.setText("0%");
							com.flurry.android.g.bT("button-更新下载游戏 ID："
									+ activity.game.id + " Name:"
									+ activity.game.name);
						} else {
							activity.launchGame(activity.game);
							activity.text3.setText("");
						}
					} else {
						// 表示有gamedetailactivity里边执行安装
						
						int installResult = activity.installApk(activity.downloadInfo.filePath,activity.game.id);
						activity.text3.setText("");
						// Result 2 only shows an SD card message. Result 3 deletes the stored
						// record, resets the block to state 0 and offers a retry dialog. Other
						// results change nothing more.
						switch (installResult) {
						
						case 2:
							activity.showMessage(activity
									.getString(R.string.install_fail_sdcard));
							break;

						case 3:
							if (activity.downloadInfo != null) {
								activity.downloadDao
										.delete(activity.downloadInfo);
								activity.downloadArrow
										.setBackgroundResource(R.drawable.download_bg);
								activity.downloadText
										.setText(R.string.all_game_download);
								activity.downloadInfo.state = 0;
								new AlertDialog.Builder(activity)
								.setMessage(
										activity.getString(R.string.install_fail_file))
										.setNegativeButton(activity.getString(R.string.btn_no),
												null)
												.setPositiveButton(activity.getString(R.string.btn_yes),
														new InstallFailRetryListener(this)).show();
							}
							break;

						default:
							break;

						}
					}
					break;
				// State 8 clears the label and shows the down arrow before toggling the panel.
				case 8:
					activity.downloadArrow
							.setBackgroundResource(R.drawable.arrow_down);
					activity.downloadText.setText("");
					activity.toggleExtand();
					break;
				// The failure codes DetailDownloadCallback uses, plus state 7, open the panel in
				// the failed look; downloadFailed makes the next pause tap restart the download.
				case 100:
				case 101:
				case 102:
				case 103:
				case 104:// 下载错误
				case 7:
					activity.downFailImage.setVisibility(View.VISIBLE);
					activity.text1.setVisibility(View.GONE);
					activity.progressBar.setVisibility(View.GONE);
					activity.text3.setVisibility(View.GONE);
					activity.extandPauseButton
							.setBackgroundResource(R.drawable.detail_continu_bg);
					activity.downloadFailed = true;
					activity.operationPauseText.setText(activity
							.getString(R.string.all_game_try));
					activity.toggleExtand();
					break;

				// State 3 is set when the pause control stops a download, so a tap here only opens
				// or closes the panel.
				case 3:
					activity.toggleExtand();
					break;

				default:
					if (!activity.deleted) {
						if (!NetworkUtils.isNetworkAvailable()) {
							activity.showMessage(activity.self
									.getString(R.string.network_unavailable));
							activity.downloadArrow
									.setBackgroundResource(R.drawable.all_games_down_bg);
							activity.downloadText.setText(activity
									.getString(R.string.all_game_continu));
							activity.downFailImage.setVisibility(View.VISIBLE);
							activity.text1.setVisibility(View.GONE);
							activity.progressBar.setVisibility(View.GONE);
							activity.text3.setVisibility(View.GONE);
							
							return;
						}
						activity.toggleExtand();
						activity.deleted = true;
						activity.apkDownloadManager.startDownload(activity.game.url);

						
						activity.text3.setVisibility(View.VISIBLE);
						activity.progressBar.setVisibility(View.VISIBLE);
						activity.text1.setText(activity
								.getString(R.string.detail_type)
								+ activity.game.type);
						activity.text2.setText("0.0MB/" + activity.game.size
								+ "MB");
						activity.text3.setVisibility(View.VISIBLE);
						activity.text3.setText("0%");
						com.flurry.android.g.bT("button-下载游戏 ID："
								+ activity.game.id + " Name:"
								+ activity.game.name);
					} else {
						activity.toggleExtand();
					}
					break;
				}
			} else if (v == activity.pauseView || v == activity.extandPauseButton) {
				// Pause controls act only while the panel is open; paused is flipped first, and
				// its new value picks the action.
				if (activity.extandOpen) {
					activity.paused = !activity.paused;
					if (activity.paused) {
						// 点击的是暂停按钮，并且当前是展开的页面
						if (activity.downloadFailed) {
							// 如果下载失败了
							if (!NetworkUtils.isNetworkAvailable()) {
								activity.showMessage(activity.self
										.getString(R.string.network_unavailable));
								activity.downFailImage.setVisibility(View.VISIBLE);
								activity.text1.setVisibility(View.GONE);
								activity.progressBar.setVisibility(View.GONE);
								activity.text3.setVisibility(View.GONE);
								// Undoes the flip above: paused was true here, so it goes back to
								// false, and the next tap tries the retry again.
								activity.paused = !activity.paused ? true : false;
								return;
							}
							// A retry after a failure restarts the download and shows the running
							// look with both flags cleared.
							activity.deleted = true;

							activity.progressBar.setVisibility(View.VISIBLE);
							activity.text3.setVisibility(View.VISIBLE);
							activity.apkDownloadManager.startDownload(activity.game.url);
							activity.downloadFailed = false;
							activity.paused = false;
							activity.extandPauseButton
									.setBackgroundResource(R.drawable.detail_pause_bg);
							activity.operationPauseText
									.setText(activity
											.getString(R.string.detail_pause));
						} else {
							com.flurry.android.g.bT("button-暂停下载游戏 ID："
									+ activity.game.id + " Name:"
									+ activity.game.name);
							// A normal pause stops the transfer and shows the continue label.
							activity.apkDownloadManager.stopDownload(activity.game.url);
							activity.extandPauseButton
									.setBackgroundResource(R.drawable.detail_continu_bg);
							activity.operationPauseText
									.setText(activity
											.getString(R.string.all_game_continu));
							// State 3 sends later block taps to the plain panel toggle.
							if (activity.downloadInfo != null)
								activity.downloadInfo.state = 3;
						}
					} else {
						// 点击的是开始按钮，并且当前是展开的页面
						activity.apkDownloadManager.startDownload(activity.game.url);
						// The download was restarted on the line above, so only the button's pause
						// look needs restoring.
						activity.extandPauseButton
								.setBackgroundResource(R.drawable.detail_pause_bg);
						activity.operationPauseText.setText(activity
								.getString(R.string.detail_pause));

					}
				}
			} else if (v == activity.deleteView
					|| v == activity.extandDeleteButton) {
				// Delete controls act only while the panel is open.
				if (activity.extandOpen) {
				
					// The dialog is built once and reused on later taps. Its positive button,
					// labelled cancel, does nothing, and its negative button, labelled delete,
					// runs DeleteDownloadListener.
					if(activity.alertDialog == null)
						activity.alertDialog = new AlertDialog.Builder(activity.self)
						.setMessage(activity.getString(R.string.detail_del_sure))
						.setPositiveButton(
								activity.getString(R.string.cancel),
								new CancelDialogListener(this))
						.setNegativeButton(
								activity.getString(R.string.detail_del),
								new DeleteDownloadListener(this))
						.create();
					activity.alertDialog.show();
				}
			}
		}
	}
}
