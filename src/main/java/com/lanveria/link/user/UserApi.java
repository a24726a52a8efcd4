/*
 * Sends user account requests (login, logout, profile edits, phone unbinding, avatar upload and
 * friend-relation import) as POSTs built by PhpApi.buildRequest to PhpApi.baseUrl, and reports
 * each outcome through a PhpCallback. Public entry points check their arguments, then either run
 * the request on the caller's thread or start one of the small Thread classes, which call back
 * into the package-private request methods. The request methods map results alike: code 1 when the
 * JSON field ret is 1, code 2 for any other ret or unparseable content, code 5 for status -1, and
 * code 3 for any other status, a null result or, in two of them, an empty body; code 4 marks
 * rejected arguments. A successful login fills the given UserInfo and marks it logged in, and a
 * successful logout clears the UserInfo singleton.
 */
package com.lanveria.link.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.lanveria.link.LocationTracker;
import com.lanveria.link.common.AppMetaData;
import com.lanveria.link.log.AppLog;
import com.lanveria.link.php.PhpApi;
import com.lanveria.link.php.PhpCallback;
import com.lanveria.link.php.http.HttpResult;
import com.lanveria.link.php.http.HttpUtil;
import com.lanveria.link.ui.find.ImportRelChinaDialog;
import com.lanveria.link.util.AppVersion;
import com.lanveria.link.util.DeviceInfoUtils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户相关接口<br>
 *
 */
public class UserApi {

    /**
     * Blocking worker for modifyUser. It builds the user/modifuser request with uid always present
     * and every other field only when it holds a value, posts it, and on ret 1 parses the
     * response's info into the UserInfo singleton before passing the whole response JSON to the
     * listener as code 1.
     */
    static void doModifyUser(Context context, long uid, String nickName, String headUrl, int gender, int age,
            String city, String signature, PhpCallback listener) {

        // Only set fields go into the map: for example, nickName "abc", gender 2, age 0 and the
        // other strings null send just uid and nickname.
        final HashMap<String, Object> argsValue = new HashMap<String, Object>();
        argsValue.put("uid", uid);
        if (!TextUtils.isEmpty(nickName)) {
            argsValue.put("nickname", nickName);
        }
        if (!TextUtils.isEmpty(headUrl)) {
            argsValue.put("avatar", headUrl);
        }
        // Any gender other than 0 or 1, such as -1, is left out of the request.
        if (gender == 0 || gender == 1) {
            argsValue.put("gender", gender);
        }
        // An age of 0 or below counts as unset and is not sent.
        if (age > 0) {
            argsValue.put("age", age);
        }
        if (!TextUtils.isEmpty(city)) {
            argsValue.put("city", city);
        }
        if (!TextUtils.isEmpty(signature)) {
            argsValue.put("signature", signature);
        }

        final Map<String, String> attrMap = PhpApi.buildRequest("user", "modifuser", argsValue);
        final HttpResult httpResult = HttpUtil.post(context, PhpApi.baseUrl, attrMap);

        if (null != httpResult) {
            // An empty body counts as failure here (code 3) instead of reaching the JSON parser,
            // unlike requestLogin.
            if (httpResult.status == HttpURLConnection.HTTP_OK && null != httpResult.content && httpResult.content.length > 0) {

                AppLog.debug("CDH", new String(httpResult.content));

                try {
                    final JSONObject object = new JSONObject(new String(httpResult.content));

                    if (object.optInt("ret") == 1) {
                        final UserInfo userInfo = UserInfo.getInstance();
                        // The parsed profile goes into the singleton, not into any UserInfo the
                        // caller holds, and the listener gets the full response text rather than
                        // null.
                        userInfo.parse(object.optString("info"));
                        notifyResult(listener, 1, object.toString());// 成功
                    } else {
                        notifyResult(listener, 2, object.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not valid JSON is reported as code 2 with the fixed text
                    // JSONException.
                    notifyResult(listener, 2, "JSONException");
                }

            } else if (httpResult.status == -1) {
                notifyResult(listener, 5, null);// 没网络
            } else {
                notifyResult(listener, 3, null);// 失败
            }
        } else {
            notifyResult(listener, 3, null);// 失败
        }
    }

    /**
     * 修改用户信息
     *
     * @param context
     * @param uid 用户ID
     * @param nickName 昵称 if 没改为null
     * @param headUrl 头像url if 没改为null
     * @param gender 性别 0或1, 其他值不修改
     * @param age 年龄 if 没改为0
     * @param city 城市 if 没改为null
     * @param signature 个性签名 if 没改为null
     * @param isSync 是否需要异步处理
     * @param listener
     */
    public static void modifyUser(Context context, long uid, String nickName, String headUrl, int gender, int age,
            String city, String signature, boolean isSync, PhpCallback listener) {

        // Argument errors are reported through the listener as code 4 instead of being thrown,
        // unlike login and logout; uid must be at least 1.
        if (null == context) {
            notifyResult(listener, 4, "context is null");// 失败,参数出错
        } else if (uid <= 0) {
            notifyResult(listener, 4, "uid must be bigger than 0");// 失败,参数出错
        } else if (isSync) {

            // When isSync is true the request runs on a new ModifyUserThread and this method
            // returns at once; when it is false the caller blocks for the whole POST.
            new ModifyUserThread(context, uid, nickName, headUrl, gender, age, city, signature, listener).start();

        } else {
            doModifyUser(context, uid, nickName, headUrl, gender, age, city, signature, listener);
        }
    }

    /**
     * 登录SDK
     *
     * @param context ApplicationContext
     * @param linkUser 用户
     * @param listener 回调
     */
    public static void login(Context context, UserInfo linkUser, PhpCallback listener) {
    	Log.e("dev.user", "spider.login() start 1");
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        // Only the application context is kept, so the threads and the location listener started
        // below hold no activity context.
        context = context.getApplicationContext();

        // A missing context or user is thrown as an exception here, not reported through the
        // listener.
        if (null == linkUser) {
            throw new IllegalArgumentException("LinkUser is null");
        }

        // isLinkLoggedIn is set by a successful requestLogin, so a second login is refused with
        // code 4.
        if (linkUser.isLinkLoggedIn()) {
            notifyResult(listener, 4, "Had logined");// 失败
        } else {

            // A level of 0 is filled in from the app metadata before sending; requestLogin sends
            // the level as gameid.
            if (0 == linkUser.getLevel()) {
                linkUser.setLevel(AppMetaData.getSpiderGameType(context));
            }

            // requestLogin sends getLastActiveTime as guid, so it must be positive, or login
            // throws before any request.
            if (linkUser.getLastActiveTime() <= 0) {
                throw new IllegalArgumentException("GameUserId didn't set");
            }

            // A positive user state makes requestLogin send the user name as platid, so the name
            // must not be empty in that case.
            if (linkUser.getUserState() > 0 && TextUtils.isEmpty(linkUser.getUserName())) {
                throw new IllegalArgumentException("Plat User didn't set");
            }
            Log.e("dev.user", "spider.login() start 2");


			// This preference flag decides whether this login asks for a location. It defaults to
			// true, so only a login made while the flag is absent locates the device.
			final SharedPreferences preferences = context.getSharedPreferences(
                    "lanveria_link_sdk", Context.MODE_PRIVATE);
            final boolean loginNeedLocation = preferences.getBoolean("login_need_location", true);

            AppLog.debug("CDH", "loginNeedLocation:" + loginNeedLocation);

            if (loginNeedLocation) {

                // The flag is cleared with commit() before locating starts, so later logins take
                // the LoginThread path even if this location attempt or login fails.
                preferences.edit().putBoolean("login_need_location", false).commit();

                // The login request waits until LoginLocationListener receives a location update;
                // if none arrives, no request is sent and the listener is never called.
                LocationTracker.getInstance(context).setMaxFixes(1)
                        .startLocating(new LoginLocationListener(context, linkUser, listener));

            } else {

                // Both paths send the request off the caller's thread, so login returns before the
                // result and the listener is called from another thread.
                new LoginThread(context, linkUser, listener).start();
            }
        }
    }

    /**
     * 精灵退出
     *
     * @param context ApplicationContext
     * @param linkUser 用户
     * @param isAsync 是否需要异步处理
     * @param listener 回调
     */
    public static void logout(Context context, UserInfo linkUser, boolean isAsync, PhpCallback listener) {

        if (null == context) {
            throw new IllegalArgumentException("context is null");
        }

        if (null == linkUser) {
            throw new IllegalArgumentException("LinkUser is null");
        }

        // A user id of 0 passes this check; only a negative id or a user not marked as logged in
        // is refused with code 4.
        if (!linkUser.isLinkLoggedIn() || linkUser.getUserId() < 0) {

            notifyResult(listener, 4, "LinkUser have not login yet");// 失败 没有登录
        } else {

            // isAsync true moves the POST to a LogoutThread; false blocks the caller until the
            // listener has been called.
            if (isAsync) {

                new LogoutThread(context, linkUser, listener).start();

            } else {

                requestLogout(context, linkUser.getLevel(), linkUser.getUserId(), listener);
            }
        }
    }

    /**
     * Blocking login POST shared by LoginThread and LocationLoginThread. It gathers device, game
     * and optional platform fields, posts user/login, and on ret 1 copies the response profile
     * into linkUser and marks it logged in.
     */
    static void requestLogin(Context context, UserInfo linkUser, double[] locations, PhpCallback listener) {
        Log.e("dev.user", "spider.requestLogin() start 1");
        // TreeMap iterates its keys in sorted order, so these arguments reach buildRequest
        // alphabetically, unlike the HashMap used by the other requests.
        final TreeMap<String, Object> argsValue = new TreeMap<String, Object>();
        argsValue.put("devid", DeviceInfoUtils.getDeviceUniqueId(context));
        argsValue.put("version", 1);
        argsValue.put("gameid", linkUser.getLevel());
        // The values go under the keys the code gives them: last active time as guid, province as
        // gamenick and district as gameavatar, the last two only when non-empty.
        argsValue.put("guid", linkUser.getLastActiveTime());
        if (!TextUtils.isEmpty(linkUser.getProvince())) {
            argsValue.put("gamenick", linkUser.getProvince());
        }
        if (!TextUtils.isEmpty(linkUser.getDistrict())) {
            argsValue.put("gameavatar", linkUser.getDistrict());
        }
        argsValue.put("dev_os", 2);
        argsValue.put("app_version", AppVersion.getVersionName(context));
        // stamp is in whole seconds: 1234567 ms becomes 1234.
        argsValue.put("stamp", System.currentTimeMillis() / 1000);
        // Platform fields are added only for a positive user state, and login has already required
        // a non-empty user name in that case.
        if (linkUser.getUserState() > 0) {

            argsValue.put("plattype", linkUser.getUserState());
            argsValue.put("platid", linkUser.getUserName());

            if (!TextUtils.isEmpty(linkUser.getEmail())) {
                argsValue.put("platnick", linkUser.getEmail());
            }

            if (!TextUtils.isEmpty(linkUser.getSessionKey())) {
                argsValue.put("platavatar", linkUser.getSessionKey());
            }
        }

        // Coordinates are sent as decimal strings. From LoginLocationListener, index 0 is latitude
        // and index 1 is longitude, so {31.2, 121.5} sends coordinate_x "31.2" and coordinate_y
        // "121.5". A null array, as from LoginThread, leaves out both keys.
        if (null != locations) {
            argsValue.put("coordinate_x", String.valueOf(locations[0]));
            argsValue.put("coordinate_y", String.valueOf(locations[1]));
        }

        final Map<String, String> attrMap = PhpApi.buildRequest("user", "login", argsValue);
        Log.e("dev.user", "spider.requestLogin() start 2");
        final HttpResult httpResult = HttpUtil.post(context, PhpApi.baseUrl, attrMap);
        Log.e("dev.user", "spider.requestLogin() start 3");
        if (null != httpResult) {
            // There is no length check here, so an empty body fails JSON parsing and is reported
            // as code 2, not 3.
            if (httpResult.status == HttpURLConnection.HTTP_OK && null != httpResult.content) {

                AppLog.debug("CDH", new String(httpResult.content));

                try {

                    final JSONObject object = new JSONObject(new String(httpResult.content));

                    if (object.optInt("ret") == 1) {

                        // optLong, optInt and optString return 0 or an empty string for missing
                        // keys, so an absent field overwrites the user's value with that default.
                        linkUser.setUserId(object.optLong("uid"));
                        linkUser.setNickname(object.optString("nickname"));
                        linkUser.setHeadUrl(object.optString("avatar"));
                        linkUser.setGender(object.optInt("gender"));
                        linkUser.setAge(object.optInt("age"));
                        linkUser.setSignature(object.optString("signature"));
                        linkUser.setCity(object.optString("city"));
                        linkUser.setExtra(object.optString("phone"));

                        // The logged-in flag is set only after every profile field is copied, and
                        // only on ret 1; any failure leaves it unset, so login can be retried.
                        linkUser.setLinkLoggedIn(true);

                        notifyResult(listener, 1, null);// 成功
                    } else {
                        notifyResult(listener, 2, object.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    notifyResult(listener, 2, "JSONException");
                }

            } else if (httpResult.status == -1) {
                notifyResult(listener, 5, null);// 没网络
            } else {
                notifyResult(listener, 3, null);// 失败
            }
        } else {
            notifyResult(listener, 3, null);// 失败
        }

    }

    /**
     * Every outcome passes through here. A null listener is allowed and drops the result, and the
     * listener runs on whichever thread made the request.
     */
    private static void notifyResult(PhpCallback listener, int code, String jsonStr) {
        if (null != listener) {
            listener.onResult(code, jsonStr);
        }
    }


    /**
     * Blocking logout POST for one uid and game id; on ret 1 it clears the UserInfo singleton, not
     * the object that was passed to logout.
     */
    static void requestLogout(Context context, int gameId, long uid, PhpCallback listener) {

        final HashMap<String, Object> argsValue = new HashMap<String, Object>();
        argsValue.put("uid", uid);
        argsValue.put("gameid", gameId);

        final Map<String, String> attrMap = PhpApi.buildRequest("user", "logout", argsValue);
        final HttpResult httpResult = HttpUtil.post(context, PhpApi.baseUrl, attrMap);

        if (null != httpResult) {
            if (httpResult.status == HttpURLConnection.HTTP_OK && null != httpResult.content) {

                AppLog.debug("CDH", new String(httpResult.content));

                try {

                    final JSONObject object = new JSONObject(new String(httpResult.content));

                    if (object.optInt("ret") == 1) {
                        UserInfo.getInstance().clear();
                        notifyResult(listener, 1, null);// 成功
                    } else {
                        notifyResult(listener, 2, object.optString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    notifyResult(listener, 2, "JSONException");
                }

            } else if (httpResult.status == -1) {
                notifyResult(listener, 5, null);// 没网络
            } else {
                notifyResult(listener, 3, null);// 失败
            }
        } else {
            notifyResult(listener, 3, null);// 失败
        }


    }

    /**
     * 解绑手机号
     *
     * @param context
     * @param uid
     * @param act
     * @param code
     * @param isSync
     * @param listener
     */
    public static void unbindPhone(Context context, long uid, int act, int code, boolean isSync, PhpCallback listener) {

        // Uses the same argument checks as modifyUser, reported as code 4; act and code are passed
        // through without checks.
        if (null == context) {
            notifyResult(listener, 4, "context is null");// 失败 参数出错
        } else if (uid <= 0) {
            notifyResult(listener, 4, "uid must be bigger than 0");// 失败 参数出错
        } else if (isSync) {

            // isSync true starts an UnbindPhoneThread; false runs requestUnbindPhone on the
            // caller's thread.
            new UnbindPhoneThread(context, uid, act, code, listener).start();

        } else {

            requestUnbindPhone(context, uid, act, code, listener);
        }
    }


    /**
     * Public blocking call with no argument checks. It posts uid, act and code to
     * friend/unBindPhone and reports only success or failure, with no user state changed.
     */
    public static void requestUnbindPhone(Context context, long uid, int act, int code, PhpCallback listener) {

        final HashMap<String, Object> argsValue = new HashMap<String, Object>();

        argsValue.put("uid", uid);
        argsValue.put("act", act);
        argsValue.put("code", code);

        final Map<String, String> attrMap = PhpApi.buildRequest("friend", "unBindPhone", argsValue);
        final HttpResult httpResult = HttpUtil.post(context, PhpApi.baseUrl, attrMap);

        if (null != httpResult) {
            if (httpResult.status == HttpURLConnection.HTTP_OK && null != httpResult.content) {

                AppLog.debug("CDH", new String(httpResult.content));

                try {

                    final JSONObject object = new JSONObject(new String(httpResult.content));

                    if (object.optInt("ret") == 1) {
                        notifyResult(listener, 1, null);// 成功
                    } else {
                        notifyResult(listener, 2, object.optString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    notifyResult(listener, 2, "JSONException");
                }

            } else if (httpResult.status == -1) {
                notifyResult(listener, 5, null);// 没网络
            } else {
                notifyResult(listener, 3, null);// 失败
            }
        } else {
            notifyResult(listener, 3, null);// 失败
        }

    }

    /**
     * 导入UC好友关系
     *
     * @param context
     * @param uid
     * @param gameId
     * @param isSync
     * @param listener
     */
    public static void ucImportRelation(Context context, long uid, int gameId, boolean isSync, PhpCallback listener) {

        // Checks context and uid like the other entry points; gameId is not validated.
        if (null == context) {
            notifyResult(listener, 4, "context is null");// 失败 参数出错
        } else if (uid <= 0) {
            notifyResult(listener, 4, "uid must be bigger than 0");// 失败 参数出错
        } else if (isSync) {
            // isSync true starts an UcImportRelationThread; false blocks the caller for the POST.
            new UcImportRelationThread(context, uid, gameId, listener).start();
        } else {
            requestUcImportRelation(context, uid, gameId, listener);
        }
    }

    /**
     * 上传头像
     *
     * @param context
     * @param uid
     * @param filePath
     * @param isSync
     * @param listener
     */
    public static void uploadAvatar(Context context, long uid, String filePath, boolean isSync, PhpCallback listener) {

        // filePath is not checked here and reaches HttpUtil.uploadFilePath as given.
        if (null == context) {
            notifyResult(listener, 4, "context is null");// 失败 参数出错
        } else if (uid <= 0) {
            notifyResult(listener, 4, "uid must be bigger than 0");// 失败 参数出错
        } else if (isSync) {
            new UploadAvatarThread(context, uid, filePath, listener).start();
        } else {
            requestUploadAvatar(context, uid, filePath, listener);
        }
    }

    /**
     * Sends uid as a request field and the file at filePath, with "avatar" as the name argument,
     * to user/uploadPic, and on ret 1 hands the response's url to the listener.
     */
    static void requestUploadAvatar(Context context, long uid, String filePath, PhpCallback listener) {

        final HashMap<String, Object> argsValue = new HashMap<String, Object>();

        argsValue.put("uid", uid);

        final Map<String, String> attrMap = PhpApi.buildRequest("user", "uploadPic", argsValue);
        final HttpResult httpResult = HttpUtil.uploadFilePath(context, filePath, PhpApi.baseUrl, "avatar", attrMap);

        if (null != httpResult) {
            // As in doModifyUser, an empty body counts as code 3.
            if (httpResult.status == HttpURLConnection.HTTP_OK && null != httpResult.content
                    && httpResult.content.length > 0) {

                AppLog.debug("CDH", new String(httpResult.content));

                try {

                    final JSONObject object = new JSONObject(new String(httpResult.content));

                    if (object.optInt("ret") == 1) {
                        // The url string is the success payload; a missing url key gives an empty
                        // string, still with code 1.
                        notifyResult(listener, 1, object.optString("url"));// 成功
                    } else {
                        notifyResult(listener, 2, object.optString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    notifyResult(listener, 2, "JSONException");
                }

            } else if (httpResult.status == -1) {
                notifyResult(listener, 5, null);// 没网络
            } else {
                notifyResult(listener, 3, null);// 失败
            }
        } else {
            notifyResult(listener, 3, null);// 失败
        }
    }


    /**
     * 导入关系前检测
     *
     * @param context
     * @param uid
     * @param gameId
     * @param listener
     */
    public static void checkUcImport (Context context, long uid, int gameId, PhpCallback listener) {
        // Blocking check posted to friend/isUcImport. On ret 1 it reports code 1 first, then holds
        // the calling thread for five seconds and opens ImportRelChinaDialog.
        final HashMap<String, Object> argsValue = new HashMap<String, Object>();
        argsValue.put("uid", uid);
        argsValue.put("gameid", gameId);

        final Map<String, String> attrMap = PhpApi.buildRequest("friend", "isUcImport", argsValue);
        // 发送POST请求
        final HttpResult httpResult = HttpUtil.post(context, PhpApi.baseUrl, attrMap);

        if (null != httpResult) {
            if (httpResult.status == HttpURLConnection.HTTP_OK && null != httpResult.content) {

                AppLog.debug("CDH", new String(httpResult.content));

                try {

                    final JSONObject object = new JSONObject(new String(httpResult.content));

                    if (object.optInt("ret") == 1) {
                        // The listener hears of success before the wait and the dialog, so it
                        // cannot tell whether the dialog started.
                        notifyResult(listener, 1, null);

                        try {
                            // The 5000 ms sleep blocks the thread that called checkUcImport; an
                            // interrupt or a failed startActivity is printed and swallowed, with
                            // no second callback.
                            Thread.sleep(5000);
                            Intent queryDialog = new Intent(context, ImportRelChinaDialog.class);
                            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a
                            // non-activity context such as an application context.
                            queryDialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(queryDialog);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        notifyResult(listener, 2, object.optString("msg"));
                    }

                } catch (Exception e) {
                    // This outer catch takes any exception, not only JSON errors, and reports each
                    // as code 2 with the text JSONException.
                    e.printStackTrace();
                    notifyResult(listener, 2, "JSONException");
                }
            } else if (httpResult.status == -1) {
                notifyResult(listener, 5, null);
            } else {
                notifyResult(listener, 3, null);
            }
        } else {
            notifyResult(listener, 3, null);
        }
    }


    /**
     * Blocking worker for ucImportRelation. It posts uid and gameid to friend/UCImportRelation and
     * reports only the outcome, with no user state changed and no response data passed on.
     */
    static void requestUcImportRelation(Context context, long uid, int gameId, PhpCallback listener) {

        final HashMap<String, Object> argsValue = new HashMap<String, Object>();

        argsValue.put("uid", uid);
        argsValue.put("gameid", gameId);

        final Map<String, String> attrMap = PhpApi.buildRequest("friend", "UCImportRelation", argsValue);
        // 发送POST请求
        final HttpResult httpResult = HttpUtil.post(context, PhpApi.baseUrl, attrMap);

        if (null != httpResult) {
            if (httpResult.status == HttpURLConnection.HTTP_OK && null != httpResult.content) {

                AppLog.debug("CDH", new String(httpResult.content));

                try {

                    final JSONObject object = new JSONObject(new String(httpResult.content));

                    if (object.optInt("ret") == 1) {
                        notifyResult(listener, 1, null);// 成功
                    } else {
                        notifyResult(listener, 2, object.optString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    notifyResult(listener, 2, "JSONException");
                }

            } else if (httpResult.status == -1) {
                notifyResult(listener, 5, null);// 没网络
            } else {
                notifyResult(listener, 3, null);// 失败
            }
        } else {
            notifyResult(listener, 3, null);// 失败
        }
    }

}
