/*
 * Timer task that moves the banner index forward on each tick and posts a one-step scroll to the
 * gallery, but only once the next item's image is already in the file cache. All the state it
 * reads and changes lives in the shared GalleryAutoPlayer.
 */
package com.lanveria.hall;

import android.text.TextUtils;

import com.lanveria.common.ImageFileCache;
import com.lanveria.data.ActivityInfo2;

import java.util.TimerTask;

class AutoPlayTask extends TimerTask {
	final GalleryAutoPlayer owner;

	AutoPlayTask(GalleryAutoPlayer owner) {
		
		this.owner = owner;
	}

	@Override
	public void run() {
		if (!owner.paused) {
			if (owner.gallery == null) {
				owner.index = 0;
			} else if (System.currentTimeMillis() - owner.lastSwitchTime >= (GalleryAutoPlayer.PLAY_INTERVAL - 500)) {
				owner.index++;
				// Wrapping to 0 also flips direction, so passes alternate: with count 3 the index
				// goes 1, 2, then 0 as direction turns from 1 to -1.
				if (owner.index >= owner.count) {
					owner.index = 0;
					owner.direction = owner.direction == 1 ? -1 : 1;
				}

				if (owner.items != null && owner.items.size() != 0) {
					String url = ((ActivityInfo2) owner.items.get(owner.index)).url;

					if (!TextUtils.isEmpty(url)) {
						// 图片已缓存时才切换
						if (ImageFileCache.loadImage(url) != null) {
							// The scroll is posted to the gallery's own thread because this method
							// runs on the Timer's thread.
							owner.gallery.post(new GalleryScrollRunnable(this));
						}
					}
				}
			}
		}
	}
}
