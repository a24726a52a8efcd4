/*
 * Off the calling thread, it saves a new message holding JSON with the local path and an empty
 * url, then uploads the file. UploadListener later sends under the saved id and rewrites the
 * stored URL, or sets state 2 on failure.
 */
package com.lanveria.link.ui.chat;

import com.lanveria.link.api.data.AudioMessage;
import com.lanveria.link.speech.SpeechFileTransfer;

class UploadThread extends Thread {
	final ChatFragment chatView;
	final String filePath;
	private final int secondCount;
	private final int sampleRate;

	UploadThread(final ChatFragment chatFragment, final String name,
			final int second, final int rate) {
		this.chatView = chatFragment;
		this.filePath = name;
		this.secondCount = second;
		this.sampleRate = rate;
	}

	@Override
	public void run() {
		String text = AudioMessage.buildJson(this.filePath, "",
				this.secondCount, this.sampleRate);
		long messageId = chatView.saveMessage(text, 2, 3);
		SpeechFileTransfer.uploadSpeech(chatView.activity, this.filePath,
				new UploadListener(this, this.secondCount, this.sampleRate,
						messageId));
	}
}
