package com.lanveria.link.api.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Voice chat message; adds duration and sample rate to the fields ChatMessage fills.
 */
public class AudioMessage extends ChatMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 范围-无 **/
	public static final int SCOPE_NONE = 0;
	/** 范围-朋友 **/
	public static final int SCOPE_FRIEND = 1;
	/** 范围-群组 **/
	public static final int SCOPE_GROUP = 2;

	/** 音频级别1 **/
	public static final int LEVEL_1 = 1;
	/** 音频级别2 **/
	public static final int LEVEL_2 = 2;
	/** 音频级别3 **/
	public static final int LEVEL_3 = 3;
	/** 音频级别4 **/
	public static final int LEVEL_4 = 4;
	/** 音频级别5 **/
	public static final int LEVEL_5 = 5;

	/** 音频秒数 **/
	private int secondCount;
	/** 音频采样率 **/
	private int sampleRate;

	/**
	 * 构造音频消息
	 * 
	 * @param path
	 *            本地路径
	 * @param url
	 * @param secondCount
	 *            音频秒数
	 * @param sampleRate
	 *            音频采样率
	 * @return string
	 */
	public static String buildJson(String path, String url, int secondCount,
			int sampleRate) {
		// A null path or url leaves that key out of the output, since put with a null value drops
		// the mapping. Returns null if building fails.
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("localpath", path); // 目标路径
			json.put("url", url);
			json.put("secondcount", secondCount);
			json.put("samplerate", sampleRate);
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}

		return json == null ? null : json.toString();
	}

	public AudioMessage() {
		super();
	}

	/**
	 * 
	 * @param secondCount
	 *            the secondCount to set
	 */
	public void setSecondCount(int secondCount) {
		this.secondCount = secondCount;
	}

	/**
	 * 
	 * @param sampleRate
	 *            the sampleRate to set
	 */
	public void setSampleRate(int sampleRate) {
		this.sampleRate = sampleRate;
	}

	/**
	 * super binds to ChatMessage's version, so an override in a subclass such as GroupAudioMessage
	 * does not run from here. JSON errors from body reach the caller.
	 */
	public void parseMessage(int scope, long time, String body)
			throws JSONException {
		super.parseFromJson(time, body);
	}

	/**
	 * 
	 * @return the secondCount
	 */
	public int getSecondCount() {
		return secondCount;
	}

	/**
	 * 
	 * @return the sampleRate
	 */
	public int getSampleRate() {
		return sampleRate;
	}

}
