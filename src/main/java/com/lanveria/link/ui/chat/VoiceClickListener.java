/*
 * Plays the voice file that playingViews maps to the clicked bubble, using the value stored for
 * that file in sampleRates. A file that is missing or empty is skipped.
 */
package com.lanveria.link.ui.chat;

import android.view.View;

import com.lanveria.link.log.AppLog;
import com.lanveria.link.util.FileUtils;

class VoiceClickListener implements View.OnClickListener {
	final FriendsConversationAdapter adapter;

	VoiceClickListener(FriendsConversationAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		String file = (String) adapter.playingViews.get(v);
		AppLog.info("XYZ", "view:" + v + " Voice file:" + file);
		if (!FileUtils.isFileMissingOrEmpty(adapter.activity, file)) {
			int sampleRate = ((Integer) adapter.sampleRates.get(file))
					.intValue();
			adapter.speechManager.playSpeech(file, sampleRate);
		}
	}
}
