/*
 * Defines the common contract for platform share clients, which are built around an Activity and
 * report outcomes through ShareListener. Besides the abstract operations, it offers a static
 * loader for the share configuration properties and a helper that turns a name list into @mentions
 * for published text.
 */
package com.lanveria.link.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.tencent.weibo.sdk.android.api.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Properties;

/**
 * Share抽象类
 */
public abstract class ShareBase implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/** 分享失败的标志 */
	public static final int RESULT_FAILURE = -1;
	/** 分享取消的标志 */
	public static final int RESULT_CANCEL = 0;
	/** 分享成功的标志 */
	public static final int RESULT_SUCCESS = 1;
	protected Activity mActivity;

	public ShareBase(Activity activity) {
		mActivity = activity;
	}

	/**
	 * 按 type 分享
	 */
	public abstract void shareByType(int type, int scene, ShareListener listener);

	/**
	 * 授权
	 */
	public abstract void authorize(ShareListener listener);

	/**
	 * 注销
	 */
	public abstract void logout(ShareListener listener);
	
	/**
	 * 获得用户的头像、昵称以及性别等个人信息
	 */
	public abstract void fetchUserInfo(ShareListener listener);

	/**
	 * 判断是否已经登录
	 */
	public abstract boolean isSessionValid();

	public abstract boolean isAvailable();

	public abstract String getAccessToken();

	public abstract String getOpenId();

	public abstract void onActivityResult(int requestCode, int resultCode,
			Intent data);

	/**
	 * 分享一个链接
	 */
	public abstract void shareLink(int type,int scene, ShareListener listener);

	/**
	 * 分享一条仅包含文字的微博
	 */
	public abstract void publishText(String text,
			List nameList,double[] latlon,
			ShareListener listener);

	/**
	 * 分享一条包含文字的微博，以及一个在线的网络图片
	 */
	public abstract void publishWithImageUrl(String text, String imageUrl, 
			List nameList,double[] latlon,
			ShareListener listener);

	/**
	 * 分享一条包含文字的微博，以及一张本地图片
	 */
	public abstract void publishWithImage(String text, Bitmap imageBitmap,
			List nameList,double[] latlon,
			ShareListener listener);
	
	/**
	 * Loads share_config.properties from the classpath root on every call, with no caching; on an
	 * IOException it logs and returns whatever was read so far, which may be empty.
	 */
	public static Properties getConfig() {
		Properties props = new Properties();
		InputStream in = Util.class
				.getResourceAsStream("/config/share_config.properties");
		try {
			props.load(in);
		} catch (IOException e) {
			Log.e("工具包异常", "获取配置文件异常");
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return props;
	}

	/**
	 * 将名字列表拼成 "@名字" 形式
	 */
	protected String formatAtNames(List list) {
		// Null or empty lists yield an empty string; otherwise names are joined with no separator,
		// e.g. ["a", "b"] gives "@a@b". Elements must be Strings, or the cast in the loop throws
		// ClassCastException.
		if (list != null && list.size() >= 1) {
			StringBuilder sb = new StringBuilder();
			for (String name : (List<String>) list) {
				sb.append("@").append(name);
			}
			return sb.toString();
		}
		return "";
	}
}
