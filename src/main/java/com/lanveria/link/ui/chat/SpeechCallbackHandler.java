/*
 * Turns speech recorder callbacks into messages on the given handler, so recorder results reach
 * the fragment through it; its what codes 1, 2, 4, 5 and 7 are the ones MessageHandler dispatches
 * on.
 */
package com.lanveria.link.ui.chat;

import android.os.Handler;
import android.os.Message;

import com.lanveria.link.log.AppLog;
import com.lanveria.link.speech.SpeechRecorderListener;
import com.lanveria.link.util.FileUtils;

class SpeechCallbackHandler implements SpeechRecorderListener {
	final ChatFragment chatView;
	private final Handler handler;

	SpeechCallbackHandler(ChatFragment chatFragment, Handler handler) {
		this.chatView = chatFragment;
		this.handler = handler;
	}

	@Override
	public void onVolume(int code) {
		AppLog.info("CDH", "Handler recordingVolume(" + code + ")");
		Message msg = new Message();
		msg.what = 5;
		msg.arg1 = code;
		this.handler.sendMessage(msg);
	}

	@Override
	public void onRecordComplete(String name, int code, int second) {
		Message msg = new Message();
		msg.arg1 = second;
		msg.obj = name;
		// Completion code 1 becomes what 1 and any other code what 2, with arg1 the seconds and
		// obj the name; for example, code 0 gives what 2.
		if (code == 1) {
			msg.what = 1;
		} else {
			msg.what = 2;
		}
		this.handler.sendMessage(msg);
	}

	@Override
	public void onRecordStopped(String name, int second, int rate) {
		// isVoiceReady false means the recording was cancelled: the file is dropped and the flag
		// reset to true for the next recording.
		if (!chatView.isVoiceReady) {
			FileUtils.deleteFile(name);
			chatView.isVoiceReady = true;
		} else {
			Message msg = new Message();
			msg.arg1 = second;
			msg.arg2 = rate;
			msg.what = 7;
			msg.obj = name;
			this.handler.sendMessage(msg);
		}
	}

	@Override
	public void onSpeechResult(String text, int code) {
		Message msg = new Message();
		msg.obj = text;
		msg.arg1 = code;
		msg.what = 4;
		this.handler.sendMessage(msg);
	}
}
