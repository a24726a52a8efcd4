package com.lanveria.link.api.data;

import com.lanveria.link.user.UserInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base chat message; subclasses declare their own serialVersionUID. type and contentType are
 * separate fields: TYPE_TEXT and CONTENT_TEXT share the value 2 but apply to different fields.
 */
public class ChatMessage implements Serializable {

	protected static final long serialVersionUID = -7499419174293493978L;

	/** 消息方向 - 传入 **/
	public static final int DIRECTION_IN = 0;
	/** 消息方向 - 传出 **/
	public static final int DIRECTION_OUT = 1;

	/** 发送状态 -0：服务器端未接受完成 **/
	public static final int SEND_STATE_PENDING = 0;
	/** 发送状态 -1：成功服务器端接受完成 **/
	public static final int SEND_STATE_DONE = 1;

	/** 消息类型 - 好友消息 **/
	public static final int TYPE_TEXT = 2;

	/** 消息类型 **/
	protected int type = TYPE_TEXT;

	/** 消息内容类别-文字 **/
	public static final int CONTENT_TEXT = 2;

	/** 消息内容类别-图片 **/
	public static final int CONTENT_IMAGE = 3;

	/** 语音长度最大值 **/
	public static final int MAX_LENGTH = 100;

	/** 发送者Id **/
	protected long senderId;

	/** 消息接受者Id **/
	protected long receiverId;

	/** 消息内容 **/
	protected String content;

	/** 消息内容类别 **/
	protected int contentType;

	/** 消息状态 **/
	protected int status;

	/** 头像 **/
	protected String avatar;

	/** 呈现用户名称 **/
	protected String name;

	/** 消息方向 **/
	protected int direction;

	/** 发送消息游戏类型 **/
	protected int gameType;

	/** 消息发送状态 **/
	protected int sendState;

	/** 消息标识 **/
	protected int id;

	/** 消息时间 **/
	protected long time;

	public void setGameType(int gameType) {
		this.gameType = gameType;
	}

	/**
	 * 
	 * @param status
	 *            the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * 
	 * @param avatar
	 *            the avatar to set
	 */
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * 
	 * @param contentType
	 *            the contentType to set
	 */
	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	/**
	 * 
	 * @param sendState
	 *            the sendState to set
	 */
	public void setSendState(int sendState) {
		this.sendState = sendState;
	}

	/**
	 * 
	 * @param content
	 *            the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Expects {"type", "sender": {"fid", "fgameType", "favatar", "fname"}, "body": {"content",
	 * "type"}}. Every key is required, and a missing or mistyped one throws JSONException.
	 * receiverId is the current user and direction is set to DIRECTION_IN, so this suits messages
	 * received by this client; time comes from the argument, not the body.
	 */
	public void parseFromJson(long timestamp, String body) throws JSONException {
		JSONObject ob = new JSONObject(body);
		// Both objects are fetched before any field is assigned, so a missing sender or body
		// leaves this message untouched. A later failure, e.g. no fgameType, leaves senderId,
		// receiverId and content already overwritten.
		JSONObject sender = ob.getJSONObject("sender");
		// This local shadows the content field, so the field is set through this.content below.
		JSONObject content = ob.getJSONObject("body");

		// 发送者Id
		senderId = sender.getLong("fid");

		// 接收者Id
		receiverId = UserInfo.getInstance().getUserId();

		// 收发消息内容
		this.content = content.getString("content");

		// 发送游戏类型
		gameType = sender.getInt("fgameType");

		// 发送者头像
		avatar = sender.getString("favatar");

		// 发送者名称
		name = sender.getString("fname");

		// 消息类型，标识对方发送消息类别
		type = ob.getInt("type");

		// 对方发送内容类别
		contentType = content.getInt("type");

		// 消息发送方向
		direction = DIRECTION_IN;

		// 发送状态
		sendState = SEND_STATE_DONE;

		// 消息时间
		time = timestamp;
	}

	/**
	 * 
	 * @return the avatar
	 */
	public String getAvatar() {
		return avatar;
	}

	public int getGameType() {
		return gameType;
	}

	/**
	 * 
	 * @return the sendState
	 */
	public int getSendState() {
		return sendState;
	}

	/**
	 * 
	 * @return the senderId
	 */
	public long getSenderId() {
		return senderId;
	}

	/**
	 * 
	 * @return the receiverId
	 */
	public long getReceiverId() {
		return receiverId;
	}

	/**
	 * 
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * 
	 * @return the contentType
	 */
	public int getContentType() {
		return contentType;
	}

	/**
	 * 
	 * @return the direction
	 */
	public int getDirection() {
		return direction;
	}

	/**
	 * 
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * 
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * 
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * 
	 * @return the time
	 */
	public long getTime() {
		return time;
	}

	/**
	 * 
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * 
	 * @param senderId
	 *            the senderId to set
	 */
	public void setSenderId(long senderId) {
		this.senderId = senderId;
	}

	/**
	 * 
	 * @param receiverId
	 *            the receiverId to set
	 */
	public void setReceiverId(long receiverId) {
		this.receiverId = receiverId;
	}

	/**
	 * 
	 * @param direction
	 *            the direction to set
	 */
	public void setDirection(int direction) {
		this.direction = direction;
	}

	/**
	 * 
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * 
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 
	 * @param time
	 *            the time to set
	 */
	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * 
	 * @param type
	 *            the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}

}
