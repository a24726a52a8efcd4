/*
 * Handles message 0 from HallDbListener on the looper it was created on. It reloads the
 * recommended list, hands it to the banner adapter and rebuilds the dot row for the new count.
 * Other message codes are ignored.
 */
package com.lanveria.hall;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

class HallHandler extends Handler {
	final HallFragment hallFragment;

	HallHandler(HallFragment hallFragment) {
		this.hallFragment = hallFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			hallFragment.hallData.loadRecommendedList();

			// 更新活动数据（刷新活动与点位）
			hallFragment.activityAdapter
					.setItems(hallFragment.hallData.recommendedList);
			// galleryCount is recounted so that the dots match the reloaded list.
			hallFragment.galleryCount = hallFragment.hallData.recommendedList.size();
			int unselectedColor = hallFragment.getResources().getColor(
					R.color.dot_unselect);
			hallFragment.activityDots.configure(
					hallFragment.galleryCount, 5, 5, Color.WHITE, unselectedColor);
		}
	}
}
