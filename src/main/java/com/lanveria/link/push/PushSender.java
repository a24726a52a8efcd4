package com.lanveria.link.push;

import android.content.Context;

import com.lanveria.link.api.data.ChatMessage;
import com.lanveria.link.api.data.FriendApplyMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class PushSender 
{
	public static void sendMessage(Context context,ChatMessage message,long senderId,int uniqueId)
	{
		if (message.getType() == 2)
		{
			PushSender.sendRaw(context,message.getName(),message.getAvatar(),
					message.getGameType()+"_"+senderId,
					message.getContentType(),message.getContent(),uniqueId);
		}
		else 
		{
			FriendApplyMessage apply = (FriendApplyMessage)message;
			PushProtocol.sendApplyFriend(context, apply.getName(), apply.getAvatar(), apply.getApplyType(),
					message.getGameType()+"_"+senderId, apply.getContentType(), message.getContent(), apply.getApplyType(),uniqueId);
		}
	}
	
	public static void sendRaw(Context context,String sendername,String headphoto,String toUser,int type,Object content,int uniqueId)
	{
		PushProtocol.sendPrivateChat(context,sendername,headphoto,toUser,type, content,uniqueId);
	}
	
	public static void sendJsonMessage(Context context,ChatMessage message,long senderId,int uniqueId)
	{
		if (message.getType() == 2)
		{
			try {
				PushSender.sendRaw(context,message.getName(),message.getAvatar(),
						message.getGameType()+"_"+senderId,
						message.getContentType(),new JSONObject(message.getContent()),uniqueId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
