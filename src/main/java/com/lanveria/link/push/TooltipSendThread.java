package com.lanveria.link.push;

import com.lanveria.link.api.data.AudioMessage;
import com.lanveria.link.db.ChatDao;
import com.lanveria.link.user.UserInfo;
import com.lanveria.spider.tooltip.TextContent;
import com.lanveria.spider.tooltip.TooltipMessage;

class TooltipSendThread extends Thread
{
	final TooltipObserver owner;
	private final TooltipMessage event;
	
	TooltipSendThread(final TooltipObserver target, final TooltipMessage event)
	{
		this.owner = target;
		this.event = event;
	}
	
	@Override
	public void run()
	{
		TextContent content = (TextContent)event.payload;
		AudioMessage msg = new AudioMessage();
		msg.setContent(content.text);
		msg.setTime(System.currentTimeMillis());
		msg.setSenderId(event.data.getSenderId());
		msg.setStatus(0);
		msg.setName(event.data.getName());
		msg.setAvatar(event.data.getAvatar());
		msg.setReceiverId(UserInfo.getInstance().getUserId());
		msg.setContentType(1);
		msg.setType(2);
		msg.setGameType(event.data.getGameType());
		msg.setSendState(0);
		msg.setDirection(1);
		
		int uniqueId = (int)ChatDao.getInstance(owner.mContext).saveChat(msg);
		UserInfo info = UserInfo.getInstance();
		AudioMessage raw = new AudioMessage();
		raw.setAvatar(info.getHeadUrl());
		raw.setSenderId(info.getUserId());
		raw.setGameType(9999);
		raw.setContent(content.text);
		raw.setName(info.getNickname());
		raw.setReceiverId(event.data.getSenderId());
		raw.setTime(System.currentTimeMillis());
		raw.setContentType(1);
		raw.setType(2);
		PushSender.sendMessage(owner.mContext, raw, event.data.getSenderId(), uniqueId);
	}
}
