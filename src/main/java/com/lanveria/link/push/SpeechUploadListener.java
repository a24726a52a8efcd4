/*
 * Handles the result of a speech file upload. On success it builds an audio chat message from the
 * current user to the sender of the original push task. The message carries both the local file
 * path and the returned URL, and PushSender sends it together with the id of the locally saved
 * record.
 */
package com.lanveria.link.push;

import com.lanveria.link.api.data.AudioMessage;
import com.lanveria.link.log.AppLog;
import com.lanveria.link.php.PhpCallback;
import com.lanveria.link.user.UserInfo;
import com.lanveria.spider.tooltip.CachedImage;
import com.lanveria.spider.tooltip.TooltipMessage;

class SpeechUploadListener implements PhpCallback{

	final SpeechUploadThread uploadThread;
	private final CachedImage fileInfo;
	private final TooltipMessage pushTask;
	private final long recordId;
	
	SpeechUploadListener(SpeechUploadThread speechUploadThread,
			CachedImage fileInfo, TooltipMessage pushTask, long recordId) {
		this.uploadThread = speechUploadThread;
		this.fileInfo = fileInfo;
		this.pushTask = pushTask;
		this.recordId = recordId;
	}

	@Override
	public void onResult(int resultCode, String resultMsg) {
		// 1 表示上传成功，resultMsg 为文件地址
		if (resultCode == 1) {
			AppLog.debug("CDH", "Upload file PhpListener SUCCESS SpeechFileUrl:"
					+ resultMsg);
			UserInfo user = UserInfo.getInstance();
			AudioMessage chat = new AudioMessage();
			chat.setAvatar(user.getHeadUrl());
			chat.setSenderId(user.getUserId());
			chat.setGameType(9999);
			chat.setContent(AudioMessage.buildJson(fileInfo.filePath, resultMsg, fileInfo.width, fileInfo.height));
			chat.setName(user.getNickname());
			chat.setReceiverId(pushTask.data.getSenderId());
			chat.setTime(System.currentTimeMillis());
			chat.setContentType(3);
			chat.setType(2);
			PushSender.sendJsonMessage(uploadThread.pushManager.mContext, chat, pushTask.data.getSenderId(),
					(int) recordId);
		}
	}

}
