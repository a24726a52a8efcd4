/*
 * Stand-in for the WeChat SDK API object (obfuscated com.tencent.mm.sdk.openapi.h), which no
 * registry serves. It stands in for the WeChat app too and reaches no network.
 *
 * Settings (system properties, read on each call):
 *   sdkstub.wechat.installed  "true" (default) or "false": whether WeChat is installed;
 *   sdkstub.wechat.apilevel   the API level WeChat supports (default 553779201, moments allowed);
 *   sdkstub.wechat.errcode    the errCode WeChat answers a share with (default 0; -2 cancel, -4 deny).
 *
 * A share request b(n) is accepted as the WeChat app would accept it: WeChat must be installed
 * and the request well formed (a message with a media object, thumbnail at most 32 KB, title at
 * most 512 and description at most 1024 characters). WeChat then answers by starting
 * <package>.wxapi.WXEntryActivity (posted to the main looper) with the callback extras, which
 * b(Intent, handler) turns into a BaseResp for the handler's onResp.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class h {

	private static final String TAG = "WeChatStub";
	static final String EXTRA_COMMAND = "_wxapi_command_type";
	static final String EXTRA_ERRCODE = "_wxapi_baseresp_errcode";
	static final String EXTRA_ERRSTR = "_wxapi_baseresp_errstr";
	static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
	static final int COMMAND_SENDMESSAGE_TO_WX = 2;
	private static final int DEFAULT_API_LEVEL = 553779201;

	private final Context context;
	private final String appId;
	private String registeredAppId;
	private boolean detached;

	h(Context context, String appId, boolean checkSignature) {
		this.context = context;
		this.appId = appId;
	}

	static boolean installed() {
		return !"false".equalsIgnoreCase(System.getProperty("sdkstub.wechat.installed", "true"));
	}

	/** Handles a WeChat callback intent; returns false when the intent is not one. */
	public boolean b(Intent intent, IWXAPIEventHandler handler) {
		if (detached || intent == null || handler == null || !intent.hasExtra(EXTRA_COMMAND)) {
			return false;
		}
		BaseResp resp = new BaseResp();
		resp.type = intent.getIntExtra(EXTRA_COMMAND, 0);
		resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, 0);
		resp.errStr = intent.getStringExtra(EXTRA_ERRSTR);
		resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
		handler.onResp(resp);
		return true;
	}

	/** Sends a message to WeChat; returns whether WeChat took it. */
	public boolean b(n req) {
		if (detached || !installed()) {
			Log.d(TAG, "sendReq refused: WeChat not available");
			return false;
		}
		WXMediaMessage msg = req == null ? null : req.ajA;
		if (msg == null || msg.mediaObject == null
				|| (msg.thumbData != null && msg.thumbData.length > 32768)
				|| (msg.title != null && msg.title.length() > 512)
				|| (msg.description != null && msg.description.length() > 1024)) {
			Log.d(TAG, "sendReq refused: bad message");
			return false;
		}
		int errCode = 0;
		try {
			errCode = Integer.parseInt(System.getProperty("sdkstub.wechat.errcode", "0").trim());
		} catch (NumberFormatException e) {
			errCode = 0;
		}
		Log.d(TAG, "sendReq from app " + (registeredAppId != null ? registeredAppId : appId) + ": " + req.acM + " scene=" + req.ajI + " " + msg.mediaObject.getClass().getSimpleName()
				+ " title=" + msg.title + " -> errCode " + errCode);
		final Intent callback = new Intent();
		String pkg = context.getPackageName();
		callback.setComponent(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity"));
		callback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		callback.putExtra(EXTRA_COMMAND, COMMAND_SENDMESSAGE_TO_WX);
		callback.putExtra(EXTRA_ERRCODE, errCode);
		callback.putExtra(EXTRA_TRANSACTION, req.acM);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				context.startActivity(callback);
			}
		});
		return true;
	}

	/** Whether WeChat is installed. */
	public boolean nb() {
		return installed();
	}

	/** Registers the app id with WeChat; fails when WeChat is not installed. */
	public boolean dh(String id) {
		if (!installed()) {
			return false;
		}
		registeredAppId = id != null ? id : appId;
		return true;
	}

	/** Unregisters the app. */
	public void na() {
		registeredAppId = null;
	}

	/** The API level the installed WeChat supports (0 when not installed). */
	public int nd() {
		if (!installed()) {
			return 0;
		}
		try {
			return Integer.parseInt(System.getProperty("sdkstub.wechat.apilevel", String.valueOf(DEFAULT_API_LEVEL)).trim());
		} catch (NumberFormatException e) {
			return DEFAULT_API_LEVEL;
		}
	}

	/** Detaches the API object; it handles nothing afterwards. */
	public void ne() {
		detached = true;
		registeredAppId = null;
	}
}
