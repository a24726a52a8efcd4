/*
 * Resends a failed chat message picked by list position: it reloads the stored row, resets its
 * state to 0 and builds a copy from the current user with sendState 1 and the same id. A content
 * type 3 message whose JSON has an empty url is uploaded again on a SpeechUploadThread, which
 * sends once the upload finishes; every other message is pushed at once.
 */
package com.lanveria.link.ui.chat;

import android.text.TextUtils;
import android.view.View;

import com.lanveria.link.api.data.AudioMessage;
import com.lanveria.link.db.ChatDao;
import com.lanveria.link.push.PushSender;
import com.lanveria.link.user.UserInfo;
import com.lanveria.link.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class ResendListener implements ItemActionListener {
	final ChatFragment chatView;

	ResendListener(ChatFragment chatFragment) {
		this.chatView = chatFragment;
	}

	@Override
	public void onAction(int code, View view) {
		// code is the position in chatView.messages, and that entry must be an AudioMessage.
		AudioMessage errorMessage = (AudioMessage) chatView.messages.get(code);
		long messageId = errorMessage.getId();
		AudioMessage message = ChatDao.getInstance(chatView.activity)
				.getMessage(errorMessage.getGameType(),
						errorMessage.getSenderId(), errorMessage.getId());
		chatView.dbHelper.updateConvState(messageId, message.getSenderId(),
				0);

		UserInfo user = UserInfo.getInstance();
		AudioMessage dMessage = new AudioMessage();
		dMessage.setSenderId(user.getUserId());
		dMessage.setGameType(9999);
		dMessage.setContent(message.getContent());
		dMessage.setName(user.getNickname());
		dMessage.setReceiverId(chatView.friendUid);
		dMessage.setTime(System.currentTimeMillis());
		dMessage.setContentType(message.getContentType());
		dMessage.setType(message.getType());
		dMessage.setSendState(1);
		dMessage.setId(message.getId());
		dMessage.setAvatar(UserInfo.getInstance().getHeadUrl());
		Logger.error("sample.user", "重发消息：" + dMessage.getContent());
		// If any JSON key is missing or the content is not JSON, the exception is printed and the
		// message is pushed as it is.
		if (message.getContentType() == 3) {
			String textContent = message.getContent();
			try {
				JSONObject object = new JSONObject(textContent);
				String localPath = object.getString("localpath");
				String url = object.getString("url");
				int second = object.getInt("secondcount");
				int rate = object.getInt("samplerate");
				if (TextUtils.isEmpty(url)) {
					new SpeechUploadThread(this, localPath, second, rate,
							messageId).start();
					// Returning here skips the push below; the upload callback sends under the
					// same messageId instead.
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		PushSender.sendMessage(chatView.activity, dMessage,
				chatView.friendUid, (int) messageId);
	}
}
