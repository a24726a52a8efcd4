package com.lanveria.link.ui.chat;

import com.lanveria.link.api.data.AudioMessage;
import com.lanveria.link.db.ChatDao;
import com.lanveria.link.log.AppLog;
import com.lanveria.link.php.PhpCallback;

class SpeechUploadListener implements PhpCallback {
	final SpeechUploadThread uploadTask;
	private final int secondCount;
	private final int sampleRate;
	private final long msgId;

	SpeechUploadListener(SpeechUploadThread uploadThread,final int secondCount, final int sampleRate, final long msgId) {
		this.uploadTask = uploadThread;
		this.secondCount = secondCount;
		this.sampleRate = sampleRate;
		this.msgId = msgId;
	}

	@Override
	public void onResult(int code, String content) {
		// On success it sends with the existing id and rewrites the stored JSON with the URL and
		// the own local path, so a further resend skips the upload and the clip plays from its file.
		if (code == 1) {
			AppLog.debug("CDH",
					"Upload file PhpListener SUCCESS SpeechFileUrl:" + content);
			String text = AudioMessage.buildJson(uploadTask.filePath, content,
					this.secondCount, this.sampleRate);
			String name = AudioMessage.buildJson("", content,
					this.secondCount, this.sampleRate);
			uploadTask.resender.chatView.sendMessage(name, 2, 3, false,
					this.msgId, true);
			AudioMessage dMessage = new AudioMessage();
			dMessage.setId((int) this.msgId);
			dMessage.setContent(text);
			dMessage.setSenderId(uploadTask.resender.chatView.friendUid);
			ChatDao.getInstance(uploadTask.resender.chatView.activity)
					.updateMessageText(dMessage);
		} else {
			// On failure the row is set back to state 2, so it can be retried again.
			AppLog.debug("CDH", "Upload file PhpListener status:" + code
					+ " content:" + content);
			ChatDao.getInstance(uploadTask.resender.chatView.activity)
					.updateConvState(this.msgId, uploadTask.resender.chatView.friendUid, 2);
		}
	}
}
