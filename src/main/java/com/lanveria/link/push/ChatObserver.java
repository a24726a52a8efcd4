package com.lanveria.link.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lanveria.link.api.AdminChatApi;
import com.lanveria.link.api.FriendApi;
import com.lanveria.link.api.data.AudioMessage;
import com.lanveria.link.api.data.ChatMessage;
import com.lanveria.link.api.data.GroupAudioMessage;
import com.lanveria.link.common.AppMetaData;
import com.lanveria.link.db.ChatDao;
import com.lanveria.link.ui.manager.NotificationHelper;
import com.lanveria.link.user.UserInfo;
import com.lanveria.push.lib.PushManager;
import com.lanveria.push.lib.data.RecordBatch;
import com.lanveria.push.lib.data.Reply;
import com.lanveria.push.lib.data.TimedText;
import com.lanveria.spider.tooltip.TooltipSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 透传消息的返回
 */
public class ChatObserver implements Observer
{
	private Context mContext;
	private static ChatObserver instance;
	private ChatObserver(){}

	public static ChatObserver getInstance(Context context) {
		if (instance == null) {
			instance = new ChatObserver();
			instance.mContext = context;
		}
		return instance;
	}
	
	/**
	 * 这里的返回有两种情况，一种是收到的信息，一种是自己发送信息的回调
	 */
	@Override
	public void update(Observable target, Object message)
	{
		if(message instanceof RecordBatch) {
			RecordBatch batch = (RecordBatch)message;
			
			ArrayList<ChatMessage> others = new ArrayList<ChatMessage>();
			List<ChatMessage> applys = new ArrayList<ChatMessage>();
			List<ChatMessage> groups = new ArrayList<ChatMessage>();
			for(int i = 0;i<batch.getEntries().length;i++) //获取聊天信息
			{
				PushManager.getInstance().reply(batch.getCode());
				TimedText at = batch.getEntries()[i];
				String str = at.getText();
				Log.e("alex.smith","收到聊天消息："+str);
				try {
					JSONObject json = new JSONObject(str);
					int type = json.optInt("type");
					switch(type){
					case PushProtocol.TYPE_CHAT:
					{	AudioMessage audio = new AudioMessage();
						audio.parseFromJson(at.getTimestamp(), str);					
						if (audio.getReceiverId() != UserInfo.getInstance().getUserId())
						{
							Log.e("alex.smith", "收到一条不属于自己的消息:"+audio.getContent());
							return;
						}
						
						NotificationHelper.getInstance(mContext).notifyChat(audio.getSenderId(), audio.getContent(),audio.getAvatar(),audio.getName());
						others.add(audio);
					}break;
					case PushProtocol.TYPE_GROUP_CHAT:
					{
						GroupAudioMessage audio = new GroupAudioMessage();
						audio.parseFromJson(at.getTimestamp(), str);
						
						if (audio.getReceiverId() != UserInfo.getInstance().getUserId())
						{
							Log.e("alex.smith", "收到一条不属于自己的消息:"+audio.getContent());
							return;
						}
						groups.add(audio);
						NotificationHelper.getInstance(mContext).notifyChat(audio.getSenderId(), audio.getContent(),audio.getAvatar(),audio.getName());
					}break;
					case PushProtocol.TYPE_APPLY_FRIEND:
						Log.d("jdoe", "收到一条旧版本验证消息！");
						break;
					}
					
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			ChatDao dao = ChatDao.getInstance(mContext);
			if (others.size() >0)
			{
				TooltipSdk.getInstance().sendTooltipList(mContext, others);
				dao.saveChatMessages(others);
			}
			if (applys.size() > 0) {
				FriendApi.getFriendsPage(mContext, UserInfo.getInstance().getUserId(), 0, 500, AppMetaData.getSpiderGameType(mContext), true, true, null);
				dao.saveNoticeMessages(applys);
			}
			
			if (groups.size()>0)
				dao.saveGroupMessages(groups);
			mContext.sendBroadcast(new Intent("com.lanveria.link.BROADCAST_RECEIVEMSG"));
			Intent intent = new Intent("com.lanveria.link.action.SPIDER_TO_GAME");
			// Explicit to this app, so its manifest receiver (the game's SpiderReceiver) gets it.
			intent.setPackage(mContext.getPackageName());
			intent.putExtra("key_type", 1);
			intent.putExtra("key_newmsg", dao.getNoticeUnreadCount()+dao.getUnreadCount());
			mContext.sendBroadcast(intent);
		}
		if(message instanceof Reply) {//发送回调
			Reply reply = (Reply)message;
			Log.e("alex.smith", "发送回调： DO:"+reply.content.token);
			try {
				JSONObject app = new JSONObject(reply.content.token);
				int type = app.getInt("type");
				if (type == PushProtocol.TYPE_CHAT) {
					String toUser = app.getString("toUser");
					int uniqueId = app.getInt("uniqueId");
					ChatDao dao = ChatDao.getInstance(mContext);
					String[] toArr = toUser.split("_");
					int gameType = Integer.parseInt(toArr[0]);
					long receiverId = Long.parseLong(toArr[1]);
					dao.updateConvState(uniqueId, receiverId, reply.errorCode==1?1:2);
					Log.e("alex.smith", "act:发送"+(reply.errorCode==1?"成功":"失败")+"，更新数据库"+" DO:"+toUser);
					
					if (reply.errorCode == 1)
						AdminChatApi.startAdminChat(mContext, UserInfo.getInstance().getUserId(), receiverId);
				}
			} catch (Exception e) {e.printStackTrace();}
		}
	}

}
