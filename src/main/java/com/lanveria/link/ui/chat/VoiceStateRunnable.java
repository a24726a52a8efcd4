/*
 * Runs on the UI thread after a voice transfer and updates the row found for friendId, doing
 * nothing if there is none. It hides the progress bar. On any result other than 1, it shows the
 * retry view with a RetryClickListener holding the same request data.
 */
package com.lanveria.link.ui.chat;

import android.view.View;

import com.lanveria.link.api.data.AudioMessage;
import com.lanveria.link.util.Logger;

class VoiceStateRunnable implements Runnable {
	final SendCallback callback;

	private final String friendId;

	private final boolean isSelf;

	private final int result;

	private final AudioMessage message;

	private final int type;

	private final int duration;

	VoiceStateRunnable(SendCallback callback, String from, boolean self, int resultCode, AudioMessage chatEvent,
			int what, int soundLength) {
		this.callback = callback;
		friendId = from;
		isSelf = self;
		result = resultCode;
		message = chatEvent;
		type = what;
		duration = soundLength;
	}

	@Override
	public void run() {
		ViewHolder holder = (ViewHolder) callback.adapter.findViewKeyByFile(friendId);
		if (holder != null) {
			if (isSelf) {
				holder.leftProgress.setVisibility(View.GONE);
			} else {
				holder.rightProgress.setVisibility(View.GONE);
			}
			if (result != 1) {
				View retry = null;
				if (isSelf) {
					retry = holder.leftRetry;
				} else {
					retry = holder.rightRetry;
				}

				retry.setVisibility(View.VISIBLE);
				Logger.error("sam.lee", "语音下载失败");

				// Each failure sets a new listener that replaces any earlier one.
				retry.setOnClickListener(new RetryClickListener(this, isSelf, holder, friendId, message, type,
						duration));
			}
		}
	}
}
