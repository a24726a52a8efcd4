/*
 * Sends user-center login and profile-update requests to ApiRequest.hallBaseUrl and reports each
 * outcome as a ResultCallback code plus a data object. The public entry points login and
 * updateUserInfo check their arguments first. Called on the thread named "main", they hand the
 * work to LoginThread or UpdateUserInfoThread, which call back into doLogin or doUpdateUserInfo;
 * on other threads they run it directly. Each do-method builds a parameter map, signs it with
 * ApiRequest.signRequestMap, posts it through HttpClient2.callApi, and maps the HTTP status and
 * JSON reply to a callback code.
 */
package com.lanveria.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lanveria.LanveriaApplication;
import com.lanveria.common.PrefKeys;
import com.lanveria.data.UserInfo;
import com.lanveria.http.HttpClient2;
import com.lanveria.http.HttpResponse2;
import com.lanveria.link.util.PhoneValidator;
import com.lanveria.php.ApiRequest;
import com.lanveria.php.Digests;
import com.lanveria.utils.DeviceUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  大厅API
 *  更新用户资料和登录接口
 *
 */
public class UserCenterApi {
	/**
	 * Login type values for login; doLogin compares against these to choose which credential
	 * fields to send.
	 */
	public static final String LOGIN_LANVERIA = "LANVERIA";
	public static final String LOGIN_SINA = "SINA";
	public static final String LOGIN_QQWEIBO = "QQWEIBO";
	public static final String LOGIN_TOURIST = "TOURIST";

	/**
	 *  上传个推ID,nickname,sex,address,mailorphone
	 */
	public static void updateUserInfo(Context context,UserInfo userInfo, ResultCallback callback) {
		// Argument failures go to the callback as INVALID_ARGUMENT with a message, and no request
		// is sent.
		if (context == null) {
			notifyResult(callback, ResultCallback.INVALID_ARGUMENT,"context can not be null");
			return;
		}
		if (userInfo == null) {
			notifyResult(callback, ResultCallback.INVALID_ARGUMENT,"user can not be null");
			return;
		}
		// Off the main thread the request runs synchronously, so the callback fires before this
		// method returns. From the main thread it fires later, on the new thread.
		if(isMainThread()){
			UpdateUserInfoThread thread = new UpdateUserInfoThread(context,userInfo, callback);
			thread.start();
		}else{
			doUpdateUserInfo(context,userInfo, callback);
		}
	}



	public static void login(Context context, String loginType, String account,
							 String passwordOrToken, int packetid, ResultCallback callback){

		if (context == null) {
			notifyResult(callback, ResultCallback.INVALID_ARGUMENT,
					"context can not be null");
			return;
		}

		// Tourist logins may pass an empty account and password; every other type needs both to be
		// non-empty.
		if (!LOGIN_TOURIST.equals(loginType)) {
			if (TextUtils.isEmpty(account) || TextUtils.isEmpty(passwordOrToken)) {
				notifyResult(callback, ResultCallback.INVALID_ARGUMENT, "accountOrId or passwordOrToken can not be null");
				return;
			}
		}

		if (isMainThread()) {
			LoginThread loginThread = new LoginThread(context, loginType, account, passwordOrToken, packetid, callback);
			loginThread.start();
		} else {
			doLogin(context, loginType, account, passwordOrToken, packetid, callback);
		}
	}

	/**
	 * Detects the main thread only by the current thread's name being "main".
	 */
	private static boolean isMainThread() {
		return Thread.currentThread().getName().equals("main");
	}

	/**
	 * A null callback is allowed, and the result is then dropped without notice.
	 */
	private static void notifyResult(ResultCallback callback, int code,
									 Object data) {
		if (callback != null) {
			callback.onResult(code, data);
		}
	}

	static void doUpdateUserInfo(Context context,UserInfo userInfo,ResultCallback callback){

		HashMap<String, Object> object = new HashMap<String, Object>();
		object.put("userdtid", userInfo.touristHallId);
		// lastLoginTime is sent under the key "spiderid" only when it is positive; zero or a
		// negative value leaves the key out.
		if (userInfo.lastLoginTime > 0) {
			object.put("spiderid", userInfo.lastLoginTime);
		}
		String macno = DeviceUtils.getMacAddress();
		object.put("macno",macno);
		// An empty signature is replaced from PrefKeys.getGexinClientId and stored back into the
		// caller's UserInfo, so the object changes as a side effect. If that value is also empty,
		// getuicid is not sent.
		if (TextUtils.isEmpty(userInfo.signature))
			userInfo.signature = PrefKeys.getGexinClientId(LanveriaApplication.getInstance());

		Log.d("ucdebug","getuiId:"+userInfo.signature);

		if (!TextUtils.isEmpty(userInfo.signature)) {
			object.put("getuicid", userInfo.signature);
		}

		object.put("nickname", userInfo.nickname);
		// The phone field may hold an email address: PhoneValidator.isEmail sends it as umail and
		// anything else as uphone. An empty value sends neither key.
		if (!TextUtils.isEmpty(userInfo.phone)) {//上传手机号或者邮箱
			if (PhoneValidator.isEmail(userInfo.phone)) {
				object.put("umail", userInfo.phone);
			}
			else{
				object.put("uphone", userInfo.phone);
			}
		}

		object.put("ugender", userInfo.sex);

		object.put("ulocation", userInfo.realName);
		String apiName = "usercenter.updtuserinfo";
		String sign = "123456";


		HashMap<String, String> params = ApiRequest.signRequestMap(apiName,sign, object);

		String url = ApiRequest.hallBaseUrl;
		HttpResponse2 result = HttpClient2.callApi(url, params, false);
		if (result != null) {
			int status = result.status;
			// A non-200 status or a null body skips parsing. Status -1 maps to NETWORK_ERROR and
			// any other status to ERROR, both with null data.
			if (status == 200 && result.body != null) {
				String response = new String(result.body);
				Log.d("ucdebug","requestloginUc:"+response);
				try {
					JSONObject uc = new JSONObject(response);
					int retValue = uc.optInt("ret");
					// getInt throws JSONException when "status" is missing or not numeric, which
					// reports FAILURE from the catch. Success needs both status 100 and ret 1; for
					// example, {"ret":1,"status":200} reports FAILURE with its msg.
					int statusuc = uc.getInt("status");
					if(statusuc == 100 && retValue == 1){
						Log.e("pushdebug","上报个推ID成功");
						notifyResult(callback,ResultCallback.SUCCESS,uc.toString());
					}else{
						String msg = uc.optString("msg");
						notifyResult(callback,ResultCallback.FAILURE,msg);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
					notifyResult(callback,ResultCallback.FAILURE,"JSONException");
				}
			}else{
				if(status == -1){
					notifyResult(callback, ResultCallback.NETWORK_ERROR, null);
				}else{
					notifyResult(callback, ResultCallback.ERROR, null);
				}
			}
		}else{
			notifyResult(callback, ResultCallback.ERROR, null);
		}

	}

	static void doLogin(Context context, String loginType, String account, String passwordOrToken, int packetid, ResultCallback callback) {

		HashMap<String, Object> object = new HashMap<String, Object>();
		object.put("logintype", loginType);
		// The device id is sent as its Digests.md5 value, and a missing MAC address is sent as an
		// empty string.
		object.put("devno", Digests.md5(DeviceUtils.getDeviceId(context)));
		String macno = DeviceUtils.getMacAddress();
		if (TextUtils.isEmpty(macno)) {
			macno = "";
		}
		object.put("macno", macno);
		object.put("uphone", DeviceUtils.getPhoneNumber());
		// For LANVERIA the account goes to "phone" or "email" by format. SINA sends it as uid and
		// QQWEIBO as openid, while TOURIST adds no credential fields.
		if (loginType.equals(LOGIN_LANVERIA)) {
			if (PhoneValidator.isPhoneNumber(account)) {
				object.put("type", "PHONE");
				object.put("phone", account);
			}else {
				object.put("type", "EMAIL");
				object.put("email", account);
			}
			object.put("pwd", passwordOrToken);
		}else if (loginType.equals(LOGIN_SINA)) {
			object.put("accesstoken", passwordOrToken);
			object.put("uid", account);
		}else if (loginType.equals(LOGIN_QQWEIBO)) {
			object.put("accesstoken", passwordOrToken);
			object.put("openid", account);
		}else if (loginType.equals(LOGIN_TOURIST)) {
		}
		// devid is always 1 and packetid comes from the caller, whatever the login type.
		object.put("devid", 1);
		object.put("packetid", packetid);
		String apiName = "usercenter.userlogin";
		String sign = "123456";


		HashMap<String, String> params = ApiRequest.signRequestMap(apiName, sign, object);

		String url = ApiRequest.hallBaseUrl;
		HttpResponse2 result = HttpClient2.callApi(url, params, false);
		if (result != null) {

			int status = result.status;
			if (status == 200 && result.body != null) {
				String response = new String(result.body);
				Log.d("ucdebug","requestloginUc:"+response);
				try {
					JSONObject uc = new JSONObject(response);
					int retValue = uc.optInt("ret");
					// Success needs ret 1, a "dat" object whose code is 200, and a "result" object
					// inside it; the callback then gets result as a JSON string. For
					// {"ret":1,"dat":{"code":403}} the callback gets FAILURE with the Integer 403
					// as data, while a missing dat or result gives FAILURE with "data is null".
					if (retValue == 1) {
						JSONObject json = uc.optJSONObject("dat");
						if (json == null) {
							notifyResult(callback, ResultCallback.FAILURE, "data is null");
						} else {
							int code = json.optInt("code");
							if (code == 200) {
								JSONObject data = json.optJSONObject("result");
								if (data == null) {
									notifyResult(callback, ResultCallback.FAILURE, "data is null");
								} else {
									notifyResult(callback, ResultCallback.SUCCESS, data.toString());
								}
							} else {
								notifyResult(callback, ResultCallback.FAILURE, code);
							}
						}
					} else {
						String msg = uc.optString("msg");
						notifyResult(callback, ResultCallback.FAILURE, msg);
					}
				}catch (JSONException e){
					e.printStackTrace();
					notifyResult(callback,ResultCallback.FAILURE,"JSONException");
				}
			}
			else{
				if(status == -1){
					notifyResult(callback,ResultCallback.NETWORK_ERROR,null);
				}else{
					notifyResult(callback,ResultCallback.ERROR,null);
				}
			}
		}
		else {
			notifyResult(callback, ResultCallback.ERROR, null);
		}
	}
}
