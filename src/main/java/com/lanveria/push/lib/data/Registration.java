package com.lanveria.push.lib.data;

/**
 * 客户端在推送服务上的注册信息：应用（社交）身份与游戏身份。
 * 作为 AppInfo 放入发送的 AppToken，服务器按其 gameType 与 uid 识别发送者。
 */
public class Registration extends AppInfo
{
	private static final long serialVersionUID = 1L;

	/** 应用的类型码，社交应用为 DEFAULT_CODE(9999) */
	public int appGameType;

	/** 应用内的用户 id */
	public long appUid;

	/** 游戏内的用户 id */
	public long gameUid;
}
