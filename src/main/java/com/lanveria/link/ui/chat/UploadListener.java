package com.lanveria.link.ui.chat;

import com.lanveria.link.api.data.AudioMessage;
import com.lanveria.link.db.ChatDao;
import com.lanveria.link.log.AppLog;
import com.lanveria.link.php.PhpCallback;

class UploadListener implements PhpCallback {
	final UploadThread uploadTask;
	private final int secondCount;
	private final int sampleRate;
	private final long msgId;

	UploadListener(UploadThread uploadThread, int second, int rate, long msgNo) {
		this.uploadTask = uploadThread;
		this.secondCount = second;
		this.sampleRate = rate;
		this.msgId = msgNo;
	}

	@Override
	public void onResult(int code, String url) {
		// Code 1 means success and url holds the remote address. The send reuses the saved id and
		// carries no local path. The stored JSON is then rewritten with the URL and the own local
		// path, so a later resend pushes it without uploading again and the own clip plays from
		// its file.
		if (code == 1) {
			AppLog.debug("CDH", "Upload file PhpListener SUCCESS SpeechFileUrl:"
					+ url);
			String text = AudioMessage.buildJson(uploadTask.filePath, url, this.secondCount,
					this.sampleRate);
			String content = AudioMessage.buildJson("", url, this.secondCount,
					this.sampleRate);
			uploadTask.chatView.sendMessage(content, 2, 3, false, this.msgId,
					true);
			AudioMessage message = new AudioMessage();
			message.setId((int) this.msgId);
			message.setContent(text);
			message.setSenderId(uploadTask.chatView.friendUid);
			ChatDao.getInstance(uploadTask.chatView.activity)
					.updateMessageText(message);
		} else {
			// Any other code marks the row with state 2. ResendListener resets it to 0 when
			// retrying.
			AppLog.debug("CDH", "Upload file PhpListener status:" + code
					+ " content:" + url);
			ChatDao.getInstance(uploadTask.chatView.activity).updateConvState(
					this.msgId, uploadTask.chatView.friendUid, 2);
		}
	}
}
