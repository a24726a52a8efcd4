/*
 * Receives download progress and finish events and mirrors them on the game detail screen. Each
 * event is ignored unless its tag equals the shown game's URL. Progress refreshes the activity's
 * download info and either updates the size and percent texts or, once all bytes have arrived,
 * marks the download finished and starts installation. Finish codes switch the panel between
 * running, reset and failed looks, and set the paused and downloadFailed flags that
 * GameDetailClickListener reads on the next tap.
 */
package com.lanveria.hall.detail;

import android.view.View;

import com.lanveria.apkdownload.ApkInfo;
import com.lanveria.apkdownload.DownloadCallback;
import com.lanveria.apkdownload.DownloadManager2;
import com.lanveria.common.SizeFormatter;
import com.lanveria.hall.R;
import com.lanveria.log.Logger;
import com.lanveria.manager.HallManager;

class DetailDownloadCallback extends DownloadCallback{

	/**
	 * Activity whose views and download fields every callback reads and updates.
	 */
	final GameDetailActivity activity;

	DetailDownloadCallback(GameDetailActivity gameDetailActivity) {
		activity = gameDetailActivity;
	}
	@Override
	public void onProgress(String tag, int receivedBytes, int totalBytes) {
		Logger.debug("CDH", "GameDetail " + receivedBytes + "/" + totalBytes
				+ "字节");
		// Downloads are tagged by URL, so events for any other game's download are ignored.
		if (activity.game.url.equals(tag)) {
			ApkInfo info = activity.apkDownloadManager
					.getApkInfo(activity.game.url);
			// Refreshing downloadInfo from the manager on each event keeps current the copy that
			// GameDetailClickListener switches on; nothing happens when the manager has no entry.
			if (info != null) {
				activity.downloadInfo = info;
				Logger.debug(GameDetailActivity.TAG, "info = "+activity.downloadInfo+", info.state = "+activity.downloadInfo.state);
				int number = SizeFormatter.percent(receivedBytes, totalBytes);
				// A zero total is only logged, which also keeps it out of the equality check
				// below, where zero received of zero total would look finished.
				if (totalBytes == 0) {

					Logger.debug(GameDetailActivity.TAG,
							"不可能走到这里 GameDetailActivity update() apkFileSize == 0");
				} else if (receivedBytes == totalBytes) {

					// Reaching the full size, for example 1024 of 1024 bytes, counts as
					// completion: state 5 is the value GameDetailClickListener treats as a
					// complete file, and the download is reported before installation starts.
					if (activity.downloadInfo != null) {
						activity.downloadInfo.state = 5; // 下载完成，进入安装阶段
						activity.reportDownloadOp(activity.game.id, "DOWNLOAD");

						activity.installApk(activity.downloadInfo.filePath ,activity.game.id);
						
						// downloadReported records that the DOWNLOAD report was sent, and the
						// game's entry in HallManager gets the completion time in milliseconds.
						activity.downloadReported = true;
						HallManager.obtainInstance().updateMineGame(activity.game.id,System.currentTimeMillis());
					}
	
				} else {
					
					// Any partial progress, for example 512 of 1024 bytes, rewrites the size
					// counter and the percent text and hides a previous failure image.
					activity.text2.setText(SizeFormatter.formatSize(
							receivedBytes, 2)
							+ "/" + SizeFormatter.formatSize(totalBytes, 2));
					activity.text3.setText(number
							+ "%");
					
					
					activity.downFailImage.setVisibility(View.GONE);
					activity.progressBar.setProgress(number);
				}
			}
			
		}
	}

	/**
	 * Status codes for failed downloads; the same numbers, 100 to 104, are the download states
	 * that GameDetailClickListener shows in the failed look.
	 */
	static final int UNKNOWN_ERROR             = 100;
	
	static final int EXIST_FULL_APK            = 101;
	
	static final int GET_APK_SIZE_FAIL         = 102;
	
	static final int CREAT_FILE_FAIL           = 103;
	
	static final int NETWORK_UNAVAILABLE_ERROR = 104;
	
	@Override
	public void onFinish(String tag, int statusCode, int type) {
		
		Logger.debug("CDH", "GameDetail "+statusCode);
		if(activity.game.url.equals(tag)){
		 switch(statusCode){
		 
		 // Code 2 only hides the failure image and shows the type text again.
		 case 2:
			 activity.downFailImage.setVisibility(View.GONE);
			 activity.text1.setVisibility(View.VISIBLE);
			 break;
			 
		 // Code 4 removes the record matching this URL from the shared manager and returns the
		 // panel to its initial look.
		 case 4:
				DownloadManager2.getInstance().removeDownload(
						activity.downloadDao
								.findByUrl(tag));
				activity.resetDownloadView();
			 break;
			 
		 case 8:
			 break;
			 
		 // Code 99 restores the running look and clears both paused and downloadFailed, so the
		 // next pause tap pauses rather than retries.
		 case 99:
				activity.progressBar.setVisibility(View.VISIBLE);
				activity.text3.setVisibility(View.VISIBLE);
				activity.extandPauseButton
				.setBackgroundResource(R.drawable.detail_pause_bg);
		      activity.operationPauseText.setText(activity.getString(R.string.detail_pause));
				
				activity.downFailImage.setVisibility(View.GONE);
				activity.text1.setVisibility(
						View.VISIBLE);
		      activity.paused = false;
		      activity.downloadFailed = false;
			 break;
			 
		 // An unknown error also drops the record, then shows the failed look with a retry label;
		 // downloadFailed makes the next pause tap restart the download.
		 case UNKNOWN_ERROR:
			 DownloadManager2.getInstance().removeDownload(
						activity.downloadDao
								.findByUrl(tag));
			 activity.showMessage(activity.self
						.getString(R.string.download_unknow_error));
      
			 activity.downFailImage.setVisibility(View.VISIBLE);
				activity.text1.setVisibility(
						View.GONE);
				activity.progressBar.setVisibility(View.GONE);
				activity.text3.setVisibility(View.GONE);
			 
			 activity.extandPauseButton
				.setBackgroundResource(R.drawable.detail_continu_bg);
		      activity.downloadFailed = true;
		      activity.operationPauseText.setText(activity.getString(R.string.all_game_try));
			 
			 break;
			 
		 case EXIST_FULL_APK:
			 Logger.debug("CDH", "GameDetail EXIST_FULL_APK 不可能执行");
			 break;
			 
		 // The size, file and network failures below keep the record but show the same failed look
		 // and retry label as the unknown error.
		 case GET_APK_SIZE_FAIL:
			 Logger.debug("CDH", "GameDetail GET_APK_SIZE_FAIL");
			 activity.showMessage(activity.self
						.getString(R.string.download_apk_size_fail));
				
			 activity.downFailImage.setVisibility(View.VISIBLE);
				activity.progressBar.setVisibility(View.GONE);
				activity.text3.setVisibility(View.GONE);
				activity.text1.setVisibility(
						View.GONE);
			 
			 activity.extandPauseButton
				.setBackgroundResource(R.drawable.detail_continu_bg);
		      activity.downloadFailed = true;
		      activity.operationPauseText.setText(activity.getString(R.string.all_game_try));
		      
			 break;
			 
		 case CREAT_FILE_FAIL:
			 activity.showMessage(activity.self
						.getString(R.string.download_creat_file_fail));
    
			 activity.downFailImage.setVisibility(View.VISIBLE);
				activity.text1.setVisibility(
						View.GONE);
				activity.progressBar.setVisibility(View.GONE);
				activity.text3.setVisibility(View.GONE);
			 
			 activity.extandPauseButton
				.setBackgroundResource(R.drawable.detail_continu_bg);
		      activity.downloadFailed = true;
		      activity.operationPauseText.setText(activity.getString(R.string.all_game_try));
			 
			 break;
			 
		 case NETWORK_UNAVAILABLE_ERROR:
       Logger.debug("CDH","GameDetail NETWORK_UNAVAILABLE_ERROR");
       		 activity.showMessage(activity.self
					.getString(R.string.network_unavailable));
		 
     activity.downFailImage.setVisibility(View.VISIBLE);
		activity.text1.setVisibility(
				View.GONE);
		activity.progressBar.setVisibility(View.GONE);
		activity.text3.setVisibility(View.GONE);
		 
		 activity.extandPauseButton
			.setBackgroundResource(R.drawable.detail_continu_bg);
		 activity.downloadFailed = true;
		 activity.operationPauseText.setText(activity.getString(R.string.all_game_try));
			 break;
			 
			 // Other codes are logged as errors and leave the views unchanged.
			 default:
				 Logger.error("CDH", "GameDetailActivity notice not handle for type "+statusCode);
				 break;
			 
		 }
	  }
		
	}
}
