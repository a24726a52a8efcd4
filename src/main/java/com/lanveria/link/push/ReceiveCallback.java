package com.lanveria.link.push;

import android.content.Context;

import com.lanveria.link.api.data.ChatMessage;
import com.lanveria.link.api.data.FriendApplyMessage;
import com.lanveria.link.api.data.UserProfile;
import com.lanveria.link.common.AppMetaData;
import com.lanveria.link.db.ChatDao;
import com.lanveria.link.php.PhpCallback;

import java.util.ArrayList;
import java.util.List;

class ReceiveCallback implements PhpCallback
{
	final PushMessageReceiver receiver;
	private final Context context;
	private final long timestamp;
	private final long friendId;
	private final int bodyType;
	private final int messageType;
	
	ReceiveCallback(final PushMessageReceiver target, int messageType, int bodyType, long friendId, Context context, long timestamp)
	{
		this.receiver = target;
		this.messageType = messageType;
		this.bodyType = bodyType;
		this.friendId = friendId;
		this.context = context;
		this.timestamp = timestamp;
	}
	
	@Override
	public void onResult(int code, String result)
	{
		if (code == 1)
		{
			UserProfile info = UserProfile.parseProfile(result);
			FriendApplyMessage afm = new FriendApplyMessage();
			afm.setType(messageType);
			afm.setAvatar(info.getAvatar());
			afm.setContentType(bodyType);
			afm.setDirection(0);
			afm.setSenderId(friendId);
			afm.setGameType(AppMetaData.getSpiderGameType(context));
			afm.setContent("");
			afm.setName(info.getName());
			afm.setSendState(1);
			afm.setReceiverId(friendId);
			afm.setTime(timestamp);
			
			List<ChatMessage> list = new ArrayList<ChatMessage>();
			list.add(afm);
			ChatDao.getInstance(context).saveNoticeMessages(list);
			receiver.syncFriend(context, friendId);
		}
	}
}
