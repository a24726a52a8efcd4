/*
 * Plain holder for one activity record. ActivityDao fills it from the activity table and writes it
 * back.
 */
package com.lanveria.data;

public class ActivityInfo2 {
	public int id;
	public String title;
	public String url;
	public String detail;
	/** 活动截止时间 */
	public long deadTime;
	/** 推荐小游戏的id */
	public int gameId;
	/** 排序 */
	public int order;
	public String redirectUri;
	public int type;
	public int recommend;
}
