/*
 * Plain data holder for one game, cached through CacheValue. It carries the game's links, version
 * and package details, plus a state field for the STATE_ constants.
 */
package com.lanveria.data;

import com.lanveria.cache.CacheValue;

/**
 * <pre>
 * 游戏数据封装类。
 * 注：唯一标识为id
 * </pre>
 */
public class GameInfo implements CacheValue {
	public static final String TAG = "com.lanveria.data.GameData";
	
	/** 空闲 */
	public static final int STATE_IDLE = 0;
	/** 下载、更新、安装中 */
	public static final int STATE_RUNNING = 1;
	/** 安装成功 */
	public static final int STATE_FINISHED = 2;
	
	/** 游戏id*/
	public long id;
	/** 游戏名称*/
	public String name;
	/** 游戏图片链接*/
	public String imageUrl;
	/** 游戏大图链接*/
	public String bigImageUrl;
	/** 游戏下载链接*/
	public String url;
	/** 游戏在线人数*/
	public int onlineCount;
	/** 游戏大小*/
	public String size;
	/** 游戏版本 */
	public String version;
	/** 游戏版本Code*/
	public int versionCode;
	/** 游戏包名*/
	public String packageName;
	/** 游戏类型*/
	public String type;
	/** 游戏介绍*/
	public String description;
	/** 游戏状态*/
	public int state;
	/** 游戏反馈 id*/
	public int feedbackId;
	/** 游戏更新 time*/
	public long updateTime;
	/** 游戏更新状态*/
	public int updateState;
	/** 用于反馈 */
	public String feedbackGame;
	
	/**
	 * Returns a new GameInfo with every field copied one by one. The String fields share the same
	 * immutable objects, so changing a field on the copy leaves this object alone. Any new field
	 * must also be added here, or copies will drop it.
	 */
	public GameInfo copy() {
		GameInfo game = new GameInfo();
		game.id = id;
		game.name = name;
		game.imageUrl = imageUrl;
		game.bigImageUrl = bigImageUrl;
		game.url = url;
		game.onlineCount = onlineCount;
		game.size = size;
		game.version = version;
		game.versionCode = versionCode;
		game.packageName = packageName;
		game.type = type;
		game.description = description;
		game.state = state;
		game.feedbackId = feedbackId;
		game.updateTime = updateTime;
		game.updateState = updateState;
		game.feedbackGame = feedbackGame;
		return game;
	}
}
