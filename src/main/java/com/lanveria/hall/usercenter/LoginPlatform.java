/*
 * Base class for a login panel. start stores the activity and listener in protected fields, then
 * calls initView before bindEvents, so subclasses can build their views before attaching handlers
 * and can use both fields in either method.
 */
package com.lanveria.hall.usercenter;

import android.app.Activity;

public abstract class LoginPlatform {
	public static final String PLATFORM_LANVERIA = "LANVERIA";
	public static final String PLATFORM_SINA = "SINA";
	public static final String PLATFORM_QQWEIBO = "QQWEIBO";
	public static final String PLATFORM_TOURIST = "TOURIST";
	protected Activity mActivity;
	protected LoginPlatformListener listener;

	/**
	 * 启动登录平台面板
	 * 
	 * @param activity
	 *            Activity类
	 * @param listener
	 *            登录平台监听器
	 */
	public void start(Activity activity, LoginPlatformListener listener) {
		mActivity = activity;
		this.listener = listener;
		initView();
		bindEvents();
	}

	public abstract void initView();

	/**
	 * 释放登陆平台
	 */
	public abstract void release();

	public abstract void bindEvents();
}
