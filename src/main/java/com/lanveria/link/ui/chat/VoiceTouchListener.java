/*
 * Hold-to-talk handler on the record button: down starts recording and shows the mic hint, moving
 * above the button's top edge switches the hint to cancel, and up or cancel stops recording.
 * Before any of that, a chat with no valid friend uid, or with a friendInfo whose isDouFri is
 * false, only shows a toast and records nothing.
 */
package com.lanveria.link.ui.chat;

import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.lanveria.link.StringResourceIds;
import com.lanveria.link.DrawableIds;

class VoiceTouchListener implements View.OnTouchListener {
	final ChatFragment chatView;

	VoiceTouchListener(ChatFragment chatFragment) {
		this.chatView = chatFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A friendUid of zero or less means recording is unavailable; the toast is tied to the up
		// event and the event is left unconsumed.
		if (chatView.friendUid <= 0) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				String toast = String.format(
						chatView.activity
								.getString(StringResourceIds.chat_not_spider_info),
						chatView.friendName);
				chatView.showToast(toast);
			}
			return false;
		}
		// A null friendInfo passes this check, so recording goes ahead before the info is loaded.
		if (chatView.friendInfo != null && !chatView.friendInfo.isDouFri()) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				String toast = String
						.format(chatView.activity
								.getString(StringResourceIds.chat_not_double_info),
								chatView.friendName);
				chatView.showToast(toast);
			}
			return false;
		}

		// y is relative to the button, so it turns negative once the finger moves above its top
		// edge.
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Log.e("sample.user", "按下");
			chatView.voiceInfoView.setVisibility(View.VISIBLE);
			chatView.micView.setVisibility(View.VISIBLE);
			chatView.cancelView.setVisibility(View.GONE);
			chatView.voiceInfoText.setText(chatView.activity
					.getString(StringResourceIds.slide_up_to_cancel));
			chatView.voiceInfoText.setTextColor(Color.WHITE);
			chatView.speechManager.startRecording();
			chatView.recordButton
					.setBackgroundResource(DrawableIds.spider_button_green_pressed);
			break;
		case MotionEvent.ACTION_MOVE:
			// Finger above the button: releasing now cancels the recording
			if (y < 0.0f) {
				chatView.voiceInfoView.setVisibility(View.VISIBLE);
				chatView.micView.setVisibility(View.GONE);
				chatView.cancelView.setVisibility(View.VISIBLE);
				chatView.voiceInfoText.setText(chatView.activity
						.getString(StringResourceIds.release_to_cancel1));
				chatView.voiceInfoText.setTextColor(Color.RED);
				chatView.recordButton.setText(chatView.activity
						.getString(StringResourceIds.release_to_cancel));
			} else {
				chatView.voiceInfoView.setVisibility(View.VISIBLE);
				chatView.micView.setVisibility(View.VISIBLE);
				chatView.cancelView.setVisibility(View.GONE);
				chatView.voiceInfoText.setText(chatView.activity
						.getString(StringResourceIds.slide_up_to_cancel));
				chatView.voiceInfoText.setTextColor(Color.WHITE);
				chatView.recordButton.setText(chatView.activity
						.getString(StringResourceIds.release_to_send));
			}
			break;
		// A cancel is handled like an up above the button, and the recording is discarded. For
		// example, an up at y = -20 drops the clip, while an up at y = 15 keeps it for sending.
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Set before pauseRecording so the stop callback, which reads this flag, sees the
			// choice. False makes that callback delete the file.
			if (y < 0.0f || event.getAction() == MotionEvent.ACTION_CANCEL) {
				chatView.isVoiceReady = false;
			} else {
				chatView.isVoiceReady = true;
			}
			chatView.speechManager.pauseRecording();
			chatView.voiceInfoView.setVisibility(View.GONE);
			chatView.recordButton.setVisibility(View.VISIBLE);
			chatView.recordButton.setText(chatView.activity
					.getString(StringResourceIds.press_to_talk));
			chatView.recordButton
					.setBackgroundResource(DrawableIds.spider_button_green_normal);
			break;
		}
		// Consuming every event here keeps move and up events coming to this listener after a
		// down.
		return true;
	}
}
