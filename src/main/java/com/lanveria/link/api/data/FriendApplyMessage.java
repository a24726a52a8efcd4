/*
 * Friend-application notice carried as a ChatMessage. fromJson reads the outer type and receiver,
 * then the sender, text, game type, avatar and name from the nested "body" object. The message is
 * marked incoming (direction 0) with sendState 1 and the given time. parseFromJson adds applyType
 * from the "sender" object after the parent parse.
 */
package com.lanveria.link.api.data;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendApplyMessage extends ChatMessage {

	private static final long serialVersionUID = 1L;
	
	public static final int TYPE_1 = 1;
	
	public static final int TYPE_2 = 2;

	
	public static final int TYPE_3 = 3;

	public static final int TYPE_4 = 4;

	
	public static final int TYPE_7 = 7;

	public static final int TYPE_5 = 5;
	
	public static final int TYPE_6 = 6;


	/**
	 * Read from "sender"."applytype" in parseFromJson.
	 */
	protected int applyType;

	public FriendApplyMessage() {
	}

	public static FriendApplyMessage fromJson(JSONObject body, long sendTime) {
		FriendApplyMessage msg = new FriendApplyMessage();
		msg.type = body.optInt("type");
		msg.receiverId = body.optLong("receive_uid");
		
		// The input must hold a "body" object; if it is missing, jObject is null and the next line
		// throws NullPointerException.
		JSONObject jObject = body.optJSONObject("body");
		
		msg.contentType = jObject.optInt("type");
		msg.senderId = jObject.optLong("fuid");
		msg.content = jObject.optString("msg");
		msg.gameType = jObject.optInt("fgameType");
		msg.avatar = jObject.optString("avatar");
		msg.name = jObject.optString("fname");
		msg.direction = 0;
		msg.sendState = 1;
		msg.time = sendTime;
		return msg;
	}
	
	/**
	 * The id argument is passed on as sendTime, so it becomes the message time.
	 */
	public static FriendApplyMessage fromJsonString(long id, String response) throws JSONException {
		JSONObject jObject = new JSONObject(response);
		return fromJson(jObject, id);
	}
	
	public void setApplyType(int applyType) {
		this.applyType = applyType;
	}
	
	@Override
	public void parseFromJson(long id,String response) throws JSONException {
		super.parseFromJson(id,response);
		JSONObject jObject = new JSONObject(response);
		jObject = jObject.getJSONObject("sender");
		// getJSONObject and getInt throw JSONException if "sender" or "applytype" is missing.
		applyType = jObject.getInt("applytype");
		
		// Each case assigns the value it already matched, so contentType keeps whatever value the
		// parent parse gave it.
		switch (contentType) {
		case 1:
			contentType = 1;
			break;
		case 2:
			contentType = 2;
			break;
		}
	}
	
	public int getApplyType() {
		return applyType;
	}

	/**
	 * The state of a notice is its content type (1 request, 2 agreed, 3 refused, 4 system, 7
	 * sent), which MessageAdapter shows and PushSender sends; same as setContentType.
	 */
	public void setState(int state) {
		this.contentType = state;
	}

	/** Same as setSenderId. */
	public void setFromUid(long uid) {
		this.senderId = uid;
	}

	/** Same as setReceiverId. */
	public void setToUid(long uid) {
		this.receiverId = uid;
	}

	/** Same as getSenderId. */
	public long getSenderUid() {
		return senderId;
	}
}
