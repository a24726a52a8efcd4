/*
 * Retry handler for a failed voice download that keeps every argument of the original request. A
 * click swaps the row's retry view for its progress bar, then calls the adapter's downloadVoice
 * again with the same friend id, side flag, message, type and duration.
 */
package com.lanveria.link.ui.chat;

import android.view.View;

import com.lanveria.link.api.data.AudioMessage;

class RetryClickListener implements View.OnClickListener {
	final VoiceStateRunnable runnable;

	private final boolean isSelf;

	private final ViewHolder holder;

	private final String friendId;

	private final AudioMessage message;

	private final int type;

	private final int duration;

	RetryClickListener(VoiceStateRunnable runnable, boolean self, ViewHolder viewHolder, String from,
			AudioMessage chatEvent, int what, int soundLength) {
		this.runnable = runnable;
		isSelf = self;
		holder = viewHolder;
		friendId = from;
		message = chatEvent;
		type = what;
		duration = soundLength;
	}

	@Override
	public void onClick(View v) {
		// The side changed follows isSelf, the same way VoiceStateRunnable chose it.
		if (isSelf) {
			holder.leftProgress.setVisibility(View.VISIBLE);
			holder.leftRetry.setVisibility(View.GONE);
		} else {
			holder.rightProgress.setVisibility(View.VISIBLE);
			holder.rightRetry.setVisibility(View.GONE);
		}
		runnable.callback.adapter.downloadVoice(friendId, isSelf, message, type, duration);
	}
}
