/*
 * Constant settings for the link module.
 */
package com.lanveria.link;

/**
 * 公共跳板属性配置集合类
 *
 */
public class LinkConfig {
	/* Flag of debug mode */
	public static final boolean DEBUG = false;
	
	/* 配置文件的版本号 */
	public static final int CONFIG_VERSION = 1;
	
	/* SharedPreferences存储的文件名 */
	public static final String PREF_NAME = "lanveria_link";
	
	/* 用于好友跳板上次拉取时间的key */
	public static final String KEY_FRIENDS_PULL_TIME = "friendsPullTime";
	/**
	 * 5 * 60 * 60 * 1000 is 18,000,000 ms (five hours), and the int product fits before widening
	 * to long.
	 */
	public static final long FRIENDS_PULL_INTERVAL_MS = 5 * 60 * 60 * 1000;


}
