/*
 * Group audio message that adds the receiving group id to the inherited chat-message parsing.
 */
package com.lanveria.link.api.data;

import java.io.Serializable;

import org.json.JSONObject;

public class GroupAudioMessage extends AudioMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 群组id **/
	private int receiverGroup;

	public GroupAudioMessage() {
		super();
	}

	@Override
	public void parseFromJson(long time, String json) {
		try {
			super.parseFromJson(time, json);

			JSONObject json2 = new JSONObject(json);

			JSONObject json3 = json2.optJSONObject("receiver");
			receiverGroup = json3.optInt("group");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 
	 * @return the receiverGroup
	 */
	public int getReceiverGroup() {
		return receiverGroup;
	}

}
