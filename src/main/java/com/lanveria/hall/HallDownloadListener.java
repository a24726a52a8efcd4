/*
 * Relays download progress and completion to the new-games adapter, doing nothing until
 * setupAdapters has created it. HallFragment registers it in onResume and clears it in onPause.
 */
package com.lanveria.hall;

import com.lanveria.apkdownload.DownloadCallback;

class HallDownloadListener extends DownloadCallback {
	final HallFragment hallFragment;

	HallDownloadListener(HallFragment hallFragment) {
		this.hallFragment = hallFragment;
	}

	@Override
	public void onProgress(String id, int position, int size) {
		if (hallFragment.newGamesAdapter != null) {
			hallFragment.newGamesAdapter.updateProgress(id, position, size);
		}
	}

	@Override
	public void onFinish(String id, int position, int size) {
		if (hallFragment.newGamesAdapter != null) {
			hallFragment.newGamesAdapter.onDownloadStatus(id, position, size);
		}
	}
}
