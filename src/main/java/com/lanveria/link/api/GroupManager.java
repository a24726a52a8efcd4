/*
 * Exposes the server's group actions (create, member query, invite, kick and quit) as static calls
 * that report through a PhpCallback. Each public method checks its arguments in a fixed order and
 * reports the first failure with code 4, then either starts a helper thread or calls the matching
 * blocking send or query method. Those methods build the request with PhpApi.buildRequest, post it
 * to PhpApi.baseUrl with HttpUtil.post and map the outcome to one code: 1 success, 2 server
 * refusal or unparseable JSON, 3 no result or no usable body, 5 status -1. These values match the
 * ResultListener constants.
 */
package com.lanveria.link.api;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.lanveria.link.log.AppLog;
import com.lanveria.link.php.PhpApi;
import com.lanveria.link.php.PhpCallback;
import com.lanveria.link.php.http.HttpResult;
import com.lanveria.link.php.http.HttpUtil;
import com.lanveria.link.util.JsonUtils;

/**
 * 群管理
 */
public class GroupManager {

    /**
     * 创建群
     *
     * @param context
     * @param uid       用户ID
     * @param fids      好友UID列表，数量必须少于20个
     * @param async     true:异步调用，接口请求在子线程中进行，cb回调函数也在子线程中执行
     *                  false:同步调用，接口请求在调用线程中执行，线程会阻塞，cb回调函数也在调用线程中执行
     * @param cb        结果回调
     */
    public static void createGroup(final Context context, final long uid, final List fids, boolean async,
            final PhpCallback cb) {
        // Checks stop at the first failure, so a null context is reported even when uid is also
        // invalid.
        if (context == null) {
            notifyResult(cb, 4, "context is null");
        } else if (uid <= 0) {
            notifyResult(cb, 4, "uid must be bigger than 0");
        } else if (fids == null || fids.size() == 0) {
            notifyResult(cb, 4, "fids cann't be empty");
        } else if (fids.size() >= 20) {
            notifyResult(cb, 4, "a group is no more than 20 members");
        } else if (async) {
            // FriendListThread receives the same context, uid, fids and cb; per the method doc,
            // the request and callback then run on that thread.
            new FriendListThread(context, uid, fids, cb).start();
        } else {
            sendCreateGroup(context, uid, fids, cb);
        }
    }

    /**
     * 获取群成员信息
     *
     * @param context
     * @param uid       用户ID
     * @param groupId   群ID
     * @param async     true:异步调用，接口请求在子线程中进行，cb回调函数也在子线程中执行
     *                  false:同步调用，接口请求在调用线程中执行，线程会阻塞，cb回调函数也在调用线程中执行
     * @param cb        结果回调
     */
    public static void getGroupMembers(final Context context, final long uid, final long groupId, boolean async,
            final PhpCallback cb) {
        if (context == null) {
            notifyResult(cb, 4, "context is null");
        } else if (uid <= 0) {
            notifyResult(cb, 4, "uid must be bigger than 0");
        } else if (groupId <= 0) {
            notifyResult(cb, 4, "groupid must be bigger than 0");
        } else if (async) {
            new CuidType1Thread(context, uid, groupId, cb).start();
        } else {
            // Type 1 selects the "num" branch in queryGroupUsers, so success delivers that field
            // as a string, not the "info" payload.
            queryGroupUsers(context, uid, groupId, 1, cb);
        }
    }

    /**
     * 获取群信息
     *
     * @param context
     * @param uid       用户ID
     * @param groupId   群ID
     * @param async     true:异步调用，接口请求在子线程中进行，cb回调函数也在子线程中执行
     *                  false:同步调用，接口请求在调用线程中执行，线程会阻塞，cb回调函数也在调用线程中执行
     * @param cb        结果回调
     */
    public static void getGroupInfo(final Context context, final long uid, final long groupId, boolean async,
            final PhpCallback cb) {
        if (context == null) {
            notifyResult(cb, 4, "context is null");
        } else if (uid <= 0) {
            notifyResult(cb, 4, "uid must be bigger than 0");
        } else if (groupId <= 0) {
            notifyResult(cb, 4, "groupid must be bigger than 0");
        } else if (async) {
            new CuidType2Thread(context, uid, groupId, cb).start();
        } else {
            // Type 2 takes the non-1 branch of queryGroupUsers and delivers the "info" field as a
            // string.
            queryGroupUsers(context, uid, groupId, 2, cb);
        }
    }

    /**
     * 群主踢人
     *
     * @param context
     * @param uid       群主ID
     * @param fid       踢掉的好友ID
     * @param groupId   群ID
     * @param async     true:异步调用，接口请求在子线程中进行，cb回调函数也在子线程中执行
     *                  false:同步调用，接口请求在调用线程中执行，线程会阻塞，cb回调函数也在调用线程中执行
     * @param cb        结果回调
     */
    public static void kickUsers(Context context, long uid, long fid, long groupId, boolean async, final PhpCallback cb) {
        if (context == null) {
            notifyResult(cb, 4, "context is null");
        } else if (uid <= 0) {
            notifyResult(cb, 4, "uid must be bigger than 0");
        } else if (fid <= 0) {
            notifyResult(cb, 4, "fid must be bigger than 0");
        } else if (groupId <= 0) {
            notifyResult(cb, 4, "groupid must be bigger than 0");
        } else if (async) {
            // UidTripleThread is handed uid, fid and groupId in the same order sendKickUsers takes
            // them.
            new UidTripleThread(context, uid, fid, groupId, cb).start();
        } else {
            sendKickUsers(context, uid, fid, groupId, cb);
        }
    }

    /**
     * 成员退群
     *
     * @param context
     * @param uid       用户ID
     * @param groupId   群ID
     * @param async     true:异步调用，接口请求在子线程中进行，cb回调函数也在子线程中执行
     *                  false:同步调用，接口请求在调用线程中执行，线程会阻塞，cb回调函数也在调用线程中执行
     * @param cb        结果回调
     */
    public static void quitGroup(Context context, long uid, long groupId, boolean async, final PhpCallback cb) {
        if (context == null) {
            notifyResult(cb, 4, "context is null");
        } else if (uid <= 0) {
            notifyResult(cb, 4, "uid must be bigger than 0");
        } else if (groupId <= 0) {
            notifyResult(cb, 4, "groupid must be bigger than 0");
        } else if (async) {
            // CuidThread is handed uid and groupId, the two values sendQuitGroup needs.
            new CuidThread(context, uid, groupId, cb).start();
        } else {
            sendQuitGroup(context, uid, groupId, cb);
        }
    }

    // 查询群用户，type为1时返回人数，否则返回详细信息，阻塞当前线程
    static void queryGroupUsers(Context context, long uid, long groupId, int type, final PhpCallback cb) {
        // uid, groupid and type are all sent; type only decides which reply field reaches the
        // callback.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("groupid", groupId);
        params.put("type", type);
        Map<String, String> options = PhpApi.buildRequest("group", "getusers", params);
        HttpResult result = HttpUtil.post(context, PhpApi.baseUrl, options);
        if (result != null) {
            // A 200 reply with an empty body still reaches the parser; new JSONObject("") throws,
            // so that case ends as code 2 with "JSONException".
            if (result.status == HttpURLConnection.HTTP_OK && result.content != null) {
                AppLog.debug("CDH", new String(result.content));
                try {
                    JSONObject jo = new JSONObject(new String(result.content));
                    // optInt yields 0 when "ret" is missing or not a number, so such a reply takes
                    // the code 2 path with "msg", or "" if that is absent.
                    int ret = jo.optInt("ret");
                    if (ret == 1) {
                        if (type == 1) {
                            notifyResult(cb, 1, jo.optString("num"));
                        } else {
                            notifyResult(cb, 1, jo.optString("info"));
                        }
                    } else {
                        notifyResult(cb, 2, jo.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    notifyResult(cb, 2, "JSONException");
                }
            } else if (result.status == -1) {
                notifyResult(cb, 5, null);
            } else {
                notifyResult(cb, 3, "No data return from PHP");
            }
        } else {
            // A null HttpResult gives code 3 with a null message, while the non-200 case carries
            // text.
            notifyResult(cb, 3, null);
        }
    }

    // 核心方法，发起创建群请求，阻塞当前线程
    static void sendCreateGroup(Context context, long uid, List fids, final PhpCallback cb) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        // JsonUtils.listToJsonArray turns the whole list into one JSON array value under "fids".
        params.put("fids", JsonUtils.listToJsonArray(fids));
        Map<String, String> options = PhpApi.buildRequest("group", "creategroup", params);
        HttpResult result = HttpUtil.post(context, PhpApi.baseUrl, options);
        if (result != null) {
            if (result.status == HttpURLConnection.HTTP_OK && result.content != null) {
                AppLog.debug("CDH", new String(result.content));
                try {
                    JSONObject jo = new JSONObject(new String(result.content));
                    int ret = jo.optInt("ret");
                    if (ret == 1) {
                        // On success the message is the reply's "groupid" field as a string, or ""
                        // if the reply lacks it.
                        notifyResult(cb, 1, jo.optString("groupid"));
                    } else {
                        notifyResult(cb, 2, jo.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    notifyResult(cb, 2, "JSONException");
                }
            } else if (result.status == -1) {
                notifyResult(cb, 5, null);
            } else {
                notifyResult(cb, 3, "No data return from PHP");
            }
        } else {
            notifyResult(cb, 3, null);
        }
    }

    // 触发回调函数
    private static void notifyResult(final PhpCallback cb, final int ret, final String msg) {
        // A null cb makes every outcome silent; the callback runs synchronously on the thread that
        // called notifyResult, which is the caller's own thread for sync calls.
        if (cb != null) {
            cb.onResult(ret, msg);
        }
    }

    /**
     * 群主邀请好友入群
     *
     * @param context
     * @param uid       用户ID
     * @param fid       好友ID
     * @param groupId   群ID
     * @param async     true:异步调用，接口请求在子线程中进行，cb回调函数也在子线程中执行
     *                  false:同步调用，接口请求在调用线程中执行，线程会阻塞，cb回调函数也在调用线程中执行
     * @param cb        结果回调
     */
    public static void inviteToGroup(Context context, long uid, long fid, long groupId, boolean async,
            final PhpCallback cb) {
        if (context == null) {
            notifyResult(cb, 4, "context is null");
        } else if (uid <= 0) {
            notifyResult(cb, 4, "uid must be bigger than 0");
        } else if (fid <= 0) {
            notifyResult(cb, 4, "fid must be bigger than 0");
        } else if (groupId <= 0) {
            notifyResult(cb, 4, "groupid must be bigger than 0");
        } else if (async) {
            // UidPairThread gets uid, fid and groupId in the order sendGroupInvite expects.
            new UidPairThread(context, uid, fid, groupId, cb).start();
        } else {
            sendGroupInvite(context, uid, fid, groupId, cb);
        }
    }

    // 核心方法，发起群主邀请好友入群请求，阻塞当前线程
    static void sendGroupInvite(Context context, long uid, long fid, long groupId, final PhpCallback cb) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        // A single friend id is sent under the plural key "fids", as a plain value rather than the
        // array sendCreateGroup sends.
        params.put("fids", fid);
        params.put("groupid", groupId);
        Map<String, String> options = PhpApi.buildRequest("group", "invite", params);
        HttpResult result = HttpUtil.post(context, PhpApi.baseUrl, options);
        if (result != null) {
            if (result.status == HttpURLConnection.HTTP_OK && result.content != null) {
                AppLog.debug("CDH", new String(result.content));
                try {
                    JSONObject jo = new JSONObject(new String(result.content));
                    int ret = jo.optInt("ret");
                    if (ret == 1) {
                        notifyResult(cb, 1, jo.optString("groupid"));
                    } else {
                        notifyResult(cb, 2, jo.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    notifyResult(cb, 2, "JSONException");
                }
            } else if (result.status == -1) {
                notifyResult(cb, 5, null);
            } else {
                notifyResult(cb, 3, "No data return from PHP");
            }
        } else {
            notifyResult(cb, 3, null);
        }
    }

    // 核心方法，发起群主踢好友的请求，阻塞当前线程
    static void sendKickUsers(Context context, long uid, long fid, long groupId, final PhpCallback cb) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("fids", fid);
        params.put("groupid", groupId);
        // Same parameters as the invite request; only the action name differs.
        Map<String, String> options = PhpApi.buildRequest("group", "kickeduser", params);
        HttpResult result = HttpUtil.post(context, PhpApi.baseUrl, options);
        if (result != null) {
            if (result.status == HttpURLConnection.HTTP_OK && result.content != null) {
                AppLog.debug("CDH", new String(result.content));
                try {
                    JSONObject jo = new JSONObject(new String(result.content));
                    int ret = jo.optInt("ret");
                    if (ret == 1) {
                        // As in invite and create, success reports the reply's "groupid" field.
                        notifyResult(cb, 1, jo.optString("groupid"));
                    } else {
                        notifyResult(cb, 2, jo.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    notifyResult(cb, 2, "JSONException");
                }
            } else if (result.status == -1) {
                notifyResult(cb, 5, null);
            } else {
                notifyResult(cb, 3, "No data return from PHP");
            }
        } else {
            notifyResult(cb, 3, null);
        }
    }

    // 核心方法，发起群成员退群的请求，阻塞当前线程
    static void sendQuitGroup(Context context, long uid, long groupId, final PhpCallback cb) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("groupid", groupId);
        Map<String, String> options = PhpApi.buildRequest("group", "outgroup", params);
        HttpResult result = HttpUtil.post(context, PhpApi.baseUrl, options);
        if (result != null) {
            if (result.status == HttpURLConnection.HTTP_OK && result.content != null) {
                AppLog.debug("CDH", new String(result.content));
                try {
                    JSONObject jo = new JSONObject(new String(result.content));
                    int ret = jo.optInt("ret");
                    if (ret == 1) {
                        // Quit success carries a null message, so callers must test the code, not
                        // the text.
                        notifyResult(cb, 1, null);
                    } else {
                        notifyResult(cb, 2, jo.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    notifyResult(cb, 2, "JSONException");
                }
            } else if (result.status == -1) {
                notifyResult(cb, 5, null);
            } else {
                notifyResult(cb, 3, "No data return from PHP");
            }
        } else {
            notifyResult(cb, 3, null);
        }
    }
}
