/*
 * Maps msg.what to fragment calls: 1 and 5 pass arg1 to the volume methods, 2 and 4 pass obj's
 * text with arg1 seconds, and 7 also passes arg2 as the rate; other codes are ignored. Cases 2, 4
 * and 7 need a non-null obj, since toString is called on it.
 */
package com.lanveria.link.ui.chat;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
	final ChatFragment chatView;

	MessageHandler(ChatFragment chatFragment) {
		this.chatView = chatFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			int code = msg.arg1;
			chatView.onVolumeChanged(code);
			break;
		}
		case 2: {
			String content = msg.obj.toString();
			int second = msg.arg1;
			chatView.addSendingMessage(content, second);
			break;
		}
		case 4: {
			String text = msg.obj.toString();
			int seconds = msg.arg1;
			chatView.addReceivedMessage(text, seconds);
			break;
		}
		case 5: {
			int code = msg.arg1;
			chatView.onVolumeLevel(code);
			break;
		}
		case 7: {
			String content = msg.obj.toString();
			int second = msg.arg1;
			int rate = msg.arg2;
			chatView.startVoiceRecord(content, second, rate);
		}
		}
	}

}
