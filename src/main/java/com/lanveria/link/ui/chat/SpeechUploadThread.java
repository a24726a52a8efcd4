/*
 * Background thread that uploads a local speech file for a resend; SpeechUploadListener reads
 * filePath and resender back from it to send the message with msgId and store the URL, or marks
 * the conversation state 2 on failure.
 */
package com.lanveria.link.ui.chat;

import com.lanveria.link.speech.SpeechFileTransfer;

class SpeechUploadThread extends Thread {
	final ResendListener resender;
	final String filePath;
	private final int secondCount;
	private final int sampleRate;
	private final long msgId;

	SpeechUploadThread(final ResendListener resender, final String filePath,
			final int secondCount, final int sampleRate, final long msgId) {
		this.resender = resender;
		this.filePath = filePath;
		this.secondCount = secondCount;
		this.sampleRate = sampleRate;
		this.msgId = msgId;
	}

	@Override
	public void run() {
		SpeechFileTransfer.uploadSpeech(resender.chatView.activity, filePath,
				new SpeechUploadListener(this, this.secondCount,
						this.sampleRate, this.msgId));
	}
}
