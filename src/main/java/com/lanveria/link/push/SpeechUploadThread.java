/*
 * Records an incoming speech message locally and then uploads its file, off the calling thread.
 * run first saves an AudioMessage whose content holds the local path with an empty URL. It then
 * starts the upload with a SpeechUploadListener that carries the new record id, so the save must
 * finish before the upload begins.
 */
package com.lanveria.link.push;

import com.lanveria.link.api.data.AudioMessage;
import com.lanveria.link.db.ChatDao;
import com.lanveria.link.speech.SpeechFileTransfer;
import com.lanveria.link.user.UserInfo;
import com.lanveria.spider.tooltip.CachedImage;
import com.lanveria.spider.tooltip.TooltipMessage;

/**
 * 保存一条本地记录后上传文件，上传结果交给 SpeechUploadListener 处理
 */
class SpeechUploadThread extends Thread {

	private final TooltipMessage pushTask;
	/**
	 * Package-private because SpeechUploadListener reads its context to send the follow-up
	 * message.
	 */
	final TooltipObserver pushManager;
	
	SpeechUploadThread(TooltipObserver socketIOPushMananger, TooltipMessage pushTask) {
		super();
		this.pushManager = socketIOPushMananger;
		this.pushTask = pushTask;
	}

	@Override
	public void run() {
		// The task payload must be a CachedImage, otherwise this cast throws ClassCastException.
		CachedImage fileInfo = (CachedImage)pushTask.payload;
		AudioMessage message = new AudioMessage();
		message.setContent(AudioMessage.buildJson(fileInfo.filePath, "", fileInfo.width, fileInfo.height));
		message.setTime(System.currentTimeMillis());
		message.setSenderId(pushTask.data.getSenderId());
		message.setStatus(0);
		message.setName(pushTask.data.getName());
		message.setAvatar(pushTask.data.getAvatar());
		message.setReceiverId(UserInfo.getInstance().getUserId());
		message.setContentType(3);
		message.setType(2);
		message.setGameType(pushTask.data.getGameType());
		message.setSendState(0);
		message.setDirection(1);
		long recordId = ChatDao.getInstance(pushManager.mContext).saveChat(message);
		SpeechFileTransfer.uploadSpeech(pushManager.mContext, fileInfo.filePath, new SpeechUploadListener(this,fileInfo,pushTask,recordId));
	}

}
