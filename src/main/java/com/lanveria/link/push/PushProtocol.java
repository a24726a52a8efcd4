package com.lanveria.link.push;

import android.content.Context;

import com.lanveria.push.lib.PushManager;
import com.lanveria.push.lib.data.AppToken;
import com.lanveria.push.lib.debug.PushException;
import com.lanveria.push.lib.debug.ReleaseLog;

import java.util.ArrayList;

import org.json.JSONObject;

public class PushProtocol {

	public static final int TYPE_CHAT = 2;
	public static final int TYPE_GROUP_CHAT = 3;
	
	public static final int TYPE_APPLY_FRIEND = 100;
		
	public static void sendGroupChat(Context context,String sendername,String headphoto,int toUser,int type,Object content,int uniqueId){
		ReleaseLog.verbose("PushSDK","groupChat 1");
		
		try {
			JSONObject data = new JSONObject();
			data.put("type", TYPE_GROUP_CHAT);

			JSONObject sender = new JSONObject();
			sender.put("fgameType", PushManager.getInstance().getRegistration().appGameType==9999?PushManager.getInstance().getRegistration().appGameType : PushManager.getInstance().getRegistration().gameType);
			sender.put("fid", PushManager.getInstance().getRegistration().appGameType==9999? PushManager.getInstance().getRegistration().appUid : PushManager.getInstance().getRegistration().gameUid);
			sender.put("fname", sendername);
			sender.put("favatar", headphoto);
			

			JSONObject receiver = new JSONObject();
			receiver.put("group", toUser);

			JSONObject body = new JSONObject();
			body.put("type", type);
			body.put("content", content);

			data.put("sender", sender);
			data.put("receiver", receiver);
			data.put("body", body);
			
			JSONObject appToken = new JSONObject();
			appToken.put("type", TYPE_GROUP_CHAT);
			appToken.put("groupId", toUser);
			appToken.put("uniqueId", uniqueId);
			
			AppToken token = new AppToken(PushManager.getInstance().getRegistration(), appToken.toString());
			PushManager.getInstance().send(context, toUser, data,token);
		} catch (PushException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void sendApplyFriend(Context context,String sendername,String headphoto,int friendId,String toUser,int type,Object content,int applyType,int uniqueId)
	{
		ReleaseLog.verbose("PushSDK","applyFriend");
		try {
			JSONObject data = new JSONObject();
			data.put("type", TYPE_APPLY_FRIEND);

			JSONObject sender = new JSONObject();
			sender.put("fgameType",PushManager.getInstance().getRegistration().appGameType==9999? PushManager.getInstance().getRegistration().appGameType : PushManager.getInstance().getRegistration().gameType);
			sender.put("fid", PushManager.getInstance().getRegistration().appGameType==9999? PushManager.getInstance().getRegistration().appUid : PushManager.getInstance().getRegistration().gameUid);
			sender.put("fname", sendername);
			sender.put("favatar", headphoto);
			sender.put("applytype", applyType);

			JSONObject body = new JSONObject();
			body.put("type", type);
			body.put("content", content);

			data.put("sender", sender);
			data.put("body", body);
			
			ArrayList<String> arr = new ArrayList<String>(1);
			arr.add(toUser);
			
			JSONObject appToken = new JSONObject();
			appToken.put("type", TYPE_APPLY_FRIEND);
			appToken.put("toUser", toUser);
			appToken.put("uniqueId", uniqueId);
			
			AppToken token = new AppToken(PushManager.getInstance().getRegistration(), appToken.toString());
			
			PushManager.getInstance().sendToMany(context, arr, data,token);
		} catch (PushException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void sendChat(Context context,String sendername,String headphoto,ArrayList<String>toUser,int type,Object content,int uniqueId){
		ReleaseLog.verbose("PushSDK","chat PROTOCOL_TYPE_CHAT");
		try {
			JSONObject data = new JSONObject();
			data.put("type", PushProtocol.TYPE_CHAT);

			JSONObject sender = new JSONObject();
			sender.put("fgameType",PushManager.getInstance().getRegistration().appGameType==9999? PushManager.getInstance().getRegistration().appGameType: PushManager.getInstance().getRegistration().gameType);
			sender.put("fid", PushManager.getInstance().getRegistration().appGameType==9999? PushManager.getInstance().getRegistration().appUid : PushManager.getInstance().getRegistration().gameUid);
			sender.put("fname", sendername);
			sender.put("favatar", headphoto);

			JSONObject body = new JSONObject();
			body.put("type", type);
			body.put("content", content);

			data.put("sender", sender);
			data.put("body", body);
			
			JSONObject appToken = new JSONObject();
			appToken.put("type", TYPE_CHAT);
			appToken.put("toUser", toUser.toString());
			appToken.put("uniqueId", uniqueId);
			AppToken token = new AppToken(PushManager.getInstance().getRegistration(), appToken.toString());
			
			PushManager.getInstance().sendToMany(context, toUser, data,token);
		} catch (PushException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void sendPrivateChat(Context context,String sendername,String headphoto,String toUser,int type,Object content,int uniqueId){
		try {
			JSONObject data = new JSONObject();
			data.put("type", PushProtocol.TYPE_CHAT);

			JSONObject sender = new JSONObject();
			sender.put("fgameType",PushManager.getInstance().getRegistration().appGameType==9999? PushManager.getInstance().getRegistration().appGameType: PushManager.getInstance().getRegistration().gameType);
			sender.put("fid", PushManager.getInstance().getRegistration().appGameType==9999? PushManager.getInstance().getRegistration().appUid : PushManager.getInstance().getRegistration().gameUid);
			sender.put("fname", sendername);
			sender.put("favatar", headphoto);

			JSONObject body = new JSONObject();
			body.put("type", type);
			body.put("content", content);

			data.put("sender", sender);
			data.put("body", body);
			
			ArrayList<String> arr = new ArrayList<String>(1);
			arr.add(toUser);
			
			JSONObject appToken = new JSONObject();
			appToken.put("type", TYPE_CHAT);
			appToken.put("toUser", toUser);
			appToken.put("uniqueId", uniqueId);
			AppToken token = new AppToken(PushManager.getInstance().getRegistration(), appToken.toString());
			
			PushManager.getInstance().sendToMany(context, arr, data,token);
		} catch (PushException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
