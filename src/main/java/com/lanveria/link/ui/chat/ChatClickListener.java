/*
 * Handles clicks for every control on the chat screen by checking which ChatFragment button field
 * the clicked view is. Expand toggles the extra panel, keyboard and voice switch the input mode,
 * the top-right button opens the popup menu, and send checks the friend before sending.
 */
package com.lanveria.link.ui.chat;

import android.view.View;

import com.lanveria.link.StringResourceIds;

class ChatClickListener implements View.OnClickListener {
	final ChatFragment chat;

	ChatClickListener(ChatFragment chat) {
		this.chat = chat;
	}

	@Override
	public void onClick(View v) {
		if (v == chat.expandButton) {
			chat.extraView.toggle();
		} else if (v == chat.keyboardButton) {
			chat.switchVoiceMode(false);
		} else if (v == chat.voiceButton) {
			chat.switchVoiceMode(true);
		} else {
			if (v == chat.sendButton) {
				chat.activity.hideKeyboard(v);
				// Sending is refused when friendUid is not positive, or when a stored friend's
				// isDouFri() is false. In either case a toast names the friend and the typed text
				// is thrown away.
				if (chat.friendUid <= 0) {
					String info = String.format(
							chat.activity
									.getString(StringResourceIds.chat_not_spider_info),
							chat.friendName);
					chat.showToast(info);
					chat.editText.setText("");
					return;
				} else if (chat.friendInfo != null
						&& !chat.friendInfo.isDouFri()) {
					String info = String.format(
							chat.activity
									.getString(StringResourceIds.chat_not_double_info),
							chat.friendName);
					chat.showToast(info);
					chat.editText.setText("");
					return;
				}

				String content = chat.editText.getText().toString();
				// Whitespace-only text is not sent, but it is still cleared below. Typed text goes
				// out as sendMessage(content, 2, 1, true, 0, false), which saves it before
				// sending.
				if (content != null && content.trim().length() > 0) {

					chat.sendMessage(content, 2, 1,
							true, 0, false);

				}

				chat.editText.setText("");
			} else if (v == chat.topRightButton) {
				chat.showPopMenu();
			}
		}
	}
}
