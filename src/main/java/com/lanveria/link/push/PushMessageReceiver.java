package com.lanveria.link.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lanveria.link.api.FriendApi;
import com.lanveria.link.api.data.ChatMessage;
import com.lanveria.link.api.data.Friend;
import com.lanveria.link.api.data.FriendApplyMessage;
import com.lanveria.link.common.AppMetaData;
import com.lanveria.link.common.PrefsHelper;
import com.lanveria.link.db.ChatDao;
import com.lanveria.link.db.FriendDao;
import com.lanveria.link.ui.manager.NotificationHelper;
import com.lanveria.link.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过广播接受透传消息Receiver
 */
public class PushMessageReceiver extends BroadcastReceiver
{
	public final static int PUSH_TYPE_VERIFY = 101;
	public final static int BODY_TYPE_CHAT = 1;
	public final static int BODY_TYPE_APPLY = 2;
	public final static int BODY_TYPE_OFFLINE = 3;
	public final static int BODY_TYPE_ENABLE = 4;
	public final static int BODY_TYPE_DISABLE = 5;

	private static final String ACTION_GAME_TYPE_9999 = "com.lanveria.push.action.gameType9999";
	
	
	/**
	 * 接收透传消息的入口方法
	 */
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		long timestamp = intent.getLongExtra("timestamp", 0);
		String msg = intent.getStringExtra("msg");
		int type = intent.getIntExtra("type", 0);
		if(action.equals(ACTION_GAME_TYPE_9999))
		{
			Log.d("jdoe", "PUSH_收到一条验证消息:" + msg);
			handleMessage(context, timestamp, msg);
		}
		else  //游戏内收到透传消息
		{
			Intent noticeIntent = new Intent();
			noticeIntent.setAction("com.lanveria.link.action.SPIDER_TO_GAME");
			noticeIntent.setPackage(context.getPackageName());
			noticeIntent.putExtra("key_type", 4);
			noticeIntent.putExtra("key_sysGameNotice", msg);
			noticeIntent.putExtra("key_sysGameNoticeTime", timestamp);
			context.sendBroadcast(noticeIntent);
		}
	}
	
	private void handleMessage(Context context, long timestamp, String msg)
	{
		try
		{
			JSONObject json = new JSONObject(msg);
			int type = json.optInt("type");
			long receiveId = json.optLong("receive_uid");
			
			long id = PrefsHelper.getLong2(context, "current_uid");
			if (type == PUSH_TYPE_VERIFY && receiveId == id)
			{//type=101,验证消息
				JSONObject body = json.optJSONObject("body");
				int bodyType = body.optInt("type");
				switch (bodyType) 
				{
				//消息有五种：聊天，好友申请，离线，上线，下线
				case BODY_TYPE_CHAT:
				{
					saveChatMessage(context,json,timestamp);
					break;
				}
				case BODY_TYPE_APPLY://处理好友申请的消息
				{
					handleApplyMessage(context, json, timestamp);
					break;
				}
				case BODY_TYPE_OFFLINE://处理好友下线的消息
				{
					handleOfflineMessage(context, json, timestamp);
					break;
				}
				case BODY_TYPE_ENABLE:
				{
					long fuid = body.optLong("fuid");
					setFriendState(context, fuid, true);
					break;
				}
				case BODY_TYPE_DISABLE:
				{
					long fuid = body.optLong("fuid");
					setFriendState(context, fuid, false);
					break;
				}
				default:
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void setFriendState(Context context, long uid, boolean state)
	{
		if (uid > 0)
		{
			FriendDao dao = FriendDao.getInstance(context);
			Friend friend = dao.getFriendByUid(uid);
			if (friend != null)
			{
				int flag = state ? 1 : 0;
				if (friend.getOnline() != flag)
				{
					friend.setOnline(flag);
					dao.updateOnlineState(friend);
				}
			}
		}
	}
	
	private void saveChatMessage(Context context, JSONObject json, long timestamp)
	{
		FriendApplyMessage afm = FriendApplyMessage.fromJson(json, timestamp);
		List<ChatMessage> list = new ArrayList<ChatMessage>();
		list.add(afm);
		ChatDao dao = ChatDao.getInstance(context);
		dao.saveNoticeMessages(list);
		
		Intent intent = new Intent("com.lanveria.link.action.SPIDER_TO_GAME");
		intent.setPackage(context.getPackageName());
		intent.putExtra("key_type", 1);
		int noticeUnread = dao.getNoticeUnreadCount();
		intent.putExtra("key_newmsg", dao.getUnreadCount()+noticeUnread);
		context.sendBroadcast(intent);
		NotificationHelper.getInstance(context).notifyMessage(afm.getName());
	}
	
	final void syncFriend(Context context, long uid)
	{
		UserInfo info = UserInfo.getInstance();
		if (info != null && info.isLinkLoggedIn())
		{
			FriendDao dao = FriendDao.getInstance(context);
			Friend f = dao.getFriendByUid(uid);
			if (f != null)
			{
				f.setDouFri(true);
				dao.updateDoubleFriend(f);
			}
			else
			{
				FriendApi.getUserFriendsInfoAsync(context, uid, AppMetaData.getSpiderGameType(context), true, new FriendInfoCallback(this, context));
			}
		}
		
	}
	
	private void fetchFriendInfo(Context context, long timestamp, int type, int bodyType, long receiveId, long uid)
	{
		FriendApi.getUserFriendsInfoAsync(context, uid, AppMetaData.getSpiderGameType(context), true, new ReceiveCallback(this, type, bodyType, uid, context, timestamp));
	}
	
	private void handleApplyMessage(Context context, JSONObject json, long timestamp)
	{
		int type = json.optInt("type");
		long receiveId = json.optLong("receive_uid");
		JSONObject body = json.optJSONObject("body");
		int gameType = body.optInt("type");
		long senderId = body.optLong("fuid");
		ChatDao dao = ChatDao.getInstance(context);
		FriendApplyMessage message = dao.getNotice(senderId);
		FriendApplyMessage afm = null;
		if (message == null)
		{
			FriendDao fd = FriendDao.getInstance(context);
			Friend friend = fd.getFriendByUid(senderId);
			if (friend == null)
			{
				fetchFriendInfo(context, timestamp, type, gameType, receiveId, senderId);//从网络上获取好友信息后保存到数据库
				return;
			}
			else
			{
				afm = new FriendApplyMessage();
				afm.setType(type);
				afm.setAvatar(friend.getAvatar());
				afm.setContentType(gameType);
				afm.setDirection(0);
				afm.setSenderId(senderId);
				afm.setGameType(AppMetaData.getSpiderGameType(context));
				afm.setContent("");
				afm.setName(friend.getName());
				afm.setSendState(1);
				afm.setReceiverId(receiveId);
				afm.setTime(timestamp);
			}
		}
		else
		{
			afm = message;
			afm.setContentType(gameType);
		}
		
		List<ChatMessage> list = new ArrayList<ChatMessage>();
		list.add(afm);
		ChatDao.getInstance(context).saveNoticeMessages(list);
		syncFriend(context, senderId);
	}
	
	private void handleOfflineMessage(Context context, JSONObject json, long timestamp)
	{
		int type = json.optInt("type");
		long receiveId = json.optLong("receive_uid");
		JSONObject body = json.optJSONObject("body");
		int gameType = body.optInt("type");
		long senderId = body.optLong("fuid");
		
		FriendDao dao = FriendDao.getInstance(context);
		Friend aim = dao.getFriendByUid(senderId);		
		if (aim != null) {
			aim.setDouFri(false);
			dao.updateDoubleFriend(aim);
		}
		
	}
	
}
