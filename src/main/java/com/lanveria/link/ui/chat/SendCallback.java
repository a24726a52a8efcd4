/*
 * Result callback for a voice file transfer. On result code 1 it rewrites the message content as
 * JSON pointing to the new path and updates the row in ChatDao. If a row is found for friendId, it
 * also maps that row's bubble to the new path and stores the duration in sampleRates. For any
 * result, it then posts a VoiceStateRunnable to the UI thread.
 */
package com.lanveria.link.ui.chat;

import com.lanveria.link.api.data.AudioMessage;
import com.lanveria.link.db.ChatDao;
import com.lanveria.link.php.PhpCallback;

class SendCallback implements PhpCallback {
	final FriendsConversationAdapter adapter;

	private final AudioMessage message;

	private final String friendId;

	private final int type;

	private final int duration;

	private final boolean isSelf;

	SendCallback(FriendsConversationAdapter adapter, AudioMessage chatEvent, String from, int what, int soundLength,
			boolean self) {
		this.adapter = adapter;
		message = chatEvent;
		friendId = from;
		type = what;
		duration = soundLength;
		isSelf = self;
	}

	@Override
	public void onResult(int resultCode, String newPath) {
		if (resultCode == 1) {
			String replacedJson = AudioMessage.buildJson(newPath, friendId, type, duration);
			message.setContent(replacedJson);
			ChatDao.getInstance(adapter.activity).updateMessageText(message);

			ViewHolder holder = (ViewHolder) adapter.findViewKeyByFile(friendId);
			if (holder != null) {
				if (isSelf) {
					adapter.putPlayingView(holder.rightBubble, newPath);
				} else {
					adapter.putPlayingView(holder.leftBubble, newPath);
				}
				adapter.sampleRates.put(newPath, Integer.valueOf(duration));
			}
		}

		adapter.activity.runOnUiThread(new VoiceStateRunnable(this, friendId, isSelf, resultCode, message, type,
				duration));
	}
}
