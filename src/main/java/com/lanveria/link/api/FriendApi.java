/*
 * Wraps the server's friend and user actions as static calls: most request methods fill a
 * parameter map, pass it to PhpApi.buildRequest with a module and action name, post it to
 * PhpApi.phpUrl through HttpUtil.post, and turn the JSON reply into an integer code plus a string
 * for the listener. Public entry points validate their arguments, reporting code 4 on the first
 * failure, then either start a worker thread or run the request on the calling thread; a boolean
 * flag chooses this, except in three methods that test whether the current thread is named "main".
 * Most paths share codes 1 for success, 2 for a non-success ret or a PhpCallback parse failure, 3
 * for no result or another status, and 5 for status -1, and some map particular server ret values
 * to 6 or 7. Several successful replies also change local state: the friend, chat, add-message and
 * contact stores, and a "friendsPullTime" preference that lets a friend page be served from
 * FriendDao for five hours.
 */
package com.lanveria.link.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lanveria.link.LocationTracker;
import com.lanveria.link.api.data.Friend;
import com.lanveria.link.api.data.FriendStatus;
import com.lanveria.link.db.AddMessageDao;
import com.lanveria.link.db.ChatDao;
import com.lanveria.link.db.FriendDao;
import com.lanveria.link.db.LinkContactDao;
import com.lanveria.link.log.AppLog;
import com.lanveria.link.php.PhpApi;
import com.lanveria.link.php.PhpCallback;
import com.lanveria.link.php.http.HttpResult;
import com.lanveria.link.php.http.HttpUtil;
import com.lanveria.link.upload.ContactUploader;
import com.lanveria.link.util.DeviceInfoUtils;
import com.lanveria.link.util.PhoneValidator;
import com.lanveria.link.util.SmsUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields; the only state it shares between calls is the local DAOs and the
 * "friendsPullTime" preference, so concurrent calls meet only there.
 */
public class FriendApi {

	/**
	 * 追踪好友
	 * 
	 * @param gameid 游戏id
	 * @param mid 用户自己的ID
	 * @param fmid 被追踪的好友的ID
	 * @see 1:追踪消息发送成功 2:请求数据返回但异常，3：网络请求失败，5:没有网络，其他为服务器返回码
	 *
	 */
	static void trackFriend(Context context,int gameid,long mid,long fmid,PhpCallback listener){
		// Runs entirely on the calling thread: HttpUtil.post returns the reply directly, and the
		// listener is notified before this method returns.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("gameid", gameid);
		params.put("gmid", mid);
		params.put("togmid", fmid);
		Map<String, Object> map = PhpApi.buildRequest("friend", "trackFriend", params);
		HttpResult result = HttpUtil.post(context, PhpApi.phpUrl,map);
		if (result != null) {
			if (result.status == 200 && result.content != null) {
				AppLog.debug("CDH", new String(result.content));
				try {
					JSONObject jo = new JSONObject(new String(result.content));
					// optInt yields 0 when "ret" is absent, so such a reply takes the else branch
					// and arrives as code 0 with the server's "msg".
					int ret = jo.optInt("ret");
					if (ret == 1) {
						notifyCallback(listener, 1, jo.optString("info"));
					}else {
						// Any ret other than 1 is forwarded unchanged as the code, e.g. a server
						// ret of -3 reaches the listener as code -3, unlike most methods here that
						// collapse failures into 2.
						notifyCallback(listener, ret, jo.optString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					notifyCallback(listener, 2, "JSONException");
				}
			}else if(result.status == -1){
				notifyCallback(listener, 5, null);
			}else {
				notifyCallback(listener, 3, null);
			}
		}else {
			notifyCallback(listener, 3, null);
		}
	}

	/**
	 * 追踪用户
	 * 
	 * @param gameid 游戏id
	 * @param myUid  用户自己的ID
	 * @param fuid   好友用户的UID
	 * @param sync   是否异步方式
	 * @param listener 返回消息处理接口
	 * @see 返回号码:1:追踪消息发送成功 2:请求数据返回但异常，3：网络请求失败，4.参数错误，5:没有网络
	 */
	public static void requestTrackFriend(Context context,int gameid,long myUid,long fuid,boolean sync,PhpCallback listener){
		// Checks run in order context, gameid, then both ids; only the first failure produces a
		// callback, with code 4 and its message, and no request is made.
		if (context == null) {
			String msg = "context is null";
			notifyCallback(listener, 4, msg);
			return;
		}
		if (gameid <= 0) {
			String msg = "gameType<0";
			notifyCallback(listener, 4,msg);
			return;
		}
		if (myUid <= 0 || fuid<=0) {
			String msg = "both mid and fmid must bigger than 0";
			notifyCallback(listener, 4,msg);
			return;
		}
		// When sync is true a TwoLongThread is started with the same arguments and this method
		// returns at once; when false trackFriend runs here and blocks for the whole network round
		// trip.
		if (sync) {
			new TwoLongThread(context,gameid,myUid, fuid, listener).start();
		}else {
			trackFriend(context, gameid,myUid, fuid, listener);
		}
	}
	
	/**
	 * 根据游戏UID查询会员信息，在主线程调用时在新线程中请求
	 * 
	 * @param gameid 游戏id
	 * @param gameUserId 游戏用户的ID
	 */
	public static void queryFriendByMid(Context context,int gameid,long gameUserId,PhpCallback listener){
		// Validation order is context, gameid, then gameUserId, each failure giving code 4 with
		// its own message.
		if (context == null) {
			notifyCallback(listener, 4,"context is null");
			return;
		}
		if (gameid <= 0) {
			notifyCallback(listener, 4,"gameType must be bigger than 0");
			return;
		}
		if (gameUserId <= 0) {
			notifyCallback(listener, 4,"mid must be bigger than 0");
			return;
		}
		// The thread is chosen by name: on Android the UI thread is named "main", so a call from
		// it starts RequestIntThread, while a call from any other thread runs findFriendByGameUid
		// directly and blocks.
		if ("main".equals(Thread.currentThread().getName())) {
			new RequestIntThread(context,gameid, gameUserId, listener).start();
		}else {
			findFriendByGameUid(context, gameid, gameUserId, listener);
		}
	}
	
	/**
	 * 根据游戏UID获取游戏好友详情
	 * 
	 * @param gameid 游戏id
	 * @param gameUserId 游戏用户的ID
	 * @param sync 是否异步方式
	 */
	public static void queryFriendByMidAsync(Context context,int gameid,long gameUserId,boolean sync,PhpCallback listener){
		// Same three checks as queryFriendByMid, but the dispatch is chosen by the sync flag
		// rather than by thread name.
		if (context == null) {
			notifyCallback(listener, 4,"context is null");
			return;
		}
		if (gameid <= 0) {
			notifyCallback(listener, 4,"gameType<0");
			return;
		}
		if (gameUserId <= 0) {
			notifyCallback(listener, 4,"mid must bigger than 0");
			return;
		}
		// sync true starts IdRequestTask; false calls getGameFriendDetail, which uses the
		// getGameFriendDetail action rather than findwithgame and returns the reply's "info".
		if (sync) {
			new IdRequestTask(context, gameid, gameUserId, listener).start();
		}else {
			getGameFriendDetail(context, gameid, gameUserId, listener);
		}
	}

	/**
	 * 账号（手机/邮箱/游戏号）查找好友
	 * 
	 * @param gameid
	 *            游戏id
	 * @param account
	 *            手机号、邮箱或游戏用户ID
	 * @see 返回值：1：成功 2：JSON返回数据错误，3：网络请求失败 5:没有网络
	 * @see 6：服务器返回 -1、-1141、-1190 或 -1142
	 */
	static void findFriendByAccount(Context context,int gameid, String account,PhpCallback listener) {
		// The account string picks the action: the phone test runs first, then the email test, and
		// an input passing neither is posted under findwithgame with the raw string as gameuserid.
		Map<String, Object> params = new HashMap<String, Object>();
		String findType = "findwithgame";
		if (PhoneValidator.isPhoneNumber(account)) {
			findType = "findwithphone";
			params.put("phone", account);
		}else if (PhoneValidator.isEmail(account)) {
			findType = "findwithemail";
			params.put("email", account);
		}else{
			// gameid is sent only in the game-id case; phone and email lookups omit it entirely.
			params.put("gameid", gameid);
			params.put("gameuserid", account);
		}
		Map<String, Object> map = PhpApi.buildRequest("friend", findType, params);
		HttpResult result = HttpUtil.post(context, PhpApi.phpUrl,map);
		if (result != null) {
			if (result.status == 200 && result.content != null) {
				AppLog.debug("CDH", new String(result.content));
				try {
					JSONObject jo = new JSONObject(new String(result.content));
					int retValue = jo.optInt("ret");
					// Both ret 1 and ret 2 count as success, and the whole reply JSON rather than
					// just "info" is passed as the message, so the listener parses it itself.
					if (retValue == 1 || retValue == 2) {
						notifyCallback(listener, 1, jo.toString());
					} else if(retValue == -1
						|| retValue == -1141 || retValue == -1190 || retValue == -1142){
					 notifyCallback(listener, 6, jo.optString("msg"));
					}else{
						notifyCallback(listener, 2, jo.optString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					notifyCallback(listener, 2, "JSONException");
				}
			}else if(result.status == -1){
				notifyCallback(listener, 5, null);
			}else {
				notifyCallback(listener, 3, null);
			}
		} else {
			notifyCallback(listener, 3, null);
		}
	}

	/**
	 * 根据多个游戏用户id获取好友信息
	 * 
	 * @param gameId
	 *            游戏id
	 * @param mids
	 *            游戏用户id
	 */
	static void getGameFriendInfo(Context context,int gameId,List<?> mids,PhpCallback listener){
		// Builds a comma-separated id list: for mids [3, 7, 9] the loop appends 3, a comma, 7, a
		// comma and 9, giving "3,7,9", with no trailing comma because the separator is skipped
		// after the last index.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("gameid", gameId);
		StringBuilder strList = new StringBuilder();
		for (int i = 0; i < mids.size(); i++) {
			// Each element is cast to Long, so callers pass a list of Long values; ids after the
			// first non-positive one are never examined because the loop breaks there.
			long mid = (Long) mids.get(i);
			if (mid <= 0) {
				notifyCallback(listener, 4, "every mid must bigger than 0");
				// Nulling the builder is the only signal carried out of the loop to the check
				// below.
				strList = null;
				break;
			}
			strList.append(mid);
			if (i < mids.size() - 1) {
				strList.append(",");
			}
		}
		// 参数错误已回调，不再发起请求
		if (strList == null) {
			return;
		}
		// An empty mids list passes the loop untouched and posts an empty gameuserid string.
		params.put("gameuserid", strList.toString());
		Map<String, Object> map = PhpApi.buildRequest("friend", "getGameFriendInfo", params);
		HttpResult result = HttpUtil.post(context, PhpApi.phpUrl,map);
		if (result != null) {
			if (result.status == 200 && result.content != null) {
				AppLog.debug("CDH", new String(result.content));
				try {
					JSONObject jo = new JSONObject(new String(result.content));
					int ret = jo.optInt("ret");
					// Success returns the reply's "info" field; any other ret gives code 2 with
					// "msg".
					if (ret == 1) {
						notifyCallback(listener, 1, jo.optString("info"));
					} else{
						notifyCallback(listener, 2, jo.optString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					notifyCallback(listener, 2, "JSONException");
				}
			}else if(result.status == -1){
				notifyCallback(listener, 5, null);
			}else {
				notifyCallback(listener, 3, null);
			}
		}else {
			notifyCallback(listener, 3, null);
		}
	}
	
	/**
	 * 根据多个游戏用户id获取好友信息
	 * 
	 * @param gameid
	 *            游戏id
	 * @param mids
	 *            游戏用户id
	 * @param async
	 *            是否异步方式
	 * @param listener
	 *            监听器
	 * @see 1:请求成功 2:请求数据返回但异常，3：网络请求失败,4.参数错误,5:没有网络
	 */
	public static void getGameFriendInfoBatch(Context context,int gameid,List<Long> mids,boolean async,PhpCallback listener){
		// Validation walks the whole list before any thread starts, so a bad id is reported on the
		// caller's thread with code 4; getGameFriendInfo repeats the same per-id check later.
		if (context == null) {
			notifyCallback(listener, 4, "context is null");
			return;
		}
		if (gameid <= 0) {
			notifyCallback(listener, 4,"gameType<0");
			return;
		}
		for (long mid : mids) {
			if (mid <= 0) {
				notifyCallback(listener, 4, "every mid must bigger than 0");
				return;
			}
		}
		// async true starts ListRequestTask with the list and returns; false blocks on
		// getGameFriendInfo.
		if (async) {
			new ListRequestTask(context, gameid, mids, listener).start();
		}
		else{
			getGameFriendInfo(context, gameid, mids, listener);
		}
	}
	
	/**
	 * 获取指定开始位置和记录条数的好友列表,此方法触发好友详情拉取
	 * 
	 * @param myUid			用户自己的ID
	 * @param start			查询开始位置
	 * @param num			查询记录条数
	 * @param gameId		游戏id
	 */
	static void getFriendsList(Context context,long myUid,int start,int num,int gameId,ResultListener listener){
		// Paging is clamped rather than rejected: start -5 becomes 0 and num 0 becomes 10, so the
		// request always carries start of at least 0 and num of at least 1.
		if (start < 0) {
			start = 0;
		}
		if (num <= 0) {
			num = 10;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", myUid);
		params.put("start", start);
		params.put("num", num);
		params.put("gameid", gameId);
		// force_refresh is always 1 here, and unlike getFriendsListCached nothing is read from or
		// written to FriendDao or the pull-time preference.
		params.put("force_refresh", 1);
		Map<String, Object> map = PhpApi.buildRequest("friend", "getFriends", params);
		HttpResult result = HttpUtil.post(context, PhpApi.phpUrl,map);
		if (result!= null) {
			if (result.status == 200 && result.content != null) {
				AppLog.debug("CDH", new String(result.content));
				try {
					JSONObject jo = new JSONObject(new String(result.content));
					int ret = jo.optInt("ret");
					if (ret == 1) {
						String info = jo.optString("info");
						List<Friend> friends = null;
						if (!TextUtils.isEmpty(info)) {
							// parseOnlineFriends returns a map in which "result" holds the friend
							// list and "midlist" the ids used for the detail request below.
							Map<String, Object> fmap = Friend.parseOnlineFriends(info);
							if (fmap.containsKey("result")) {
								friends = (List<Friend>)fmap.get("result");
								//get detail info
								if (friends != null && friends.size()>0 && fmap.containsKey("midlist")) {
									List<?> mids = (List<?>)fmap.get("midlist");
									// getGameFriendInfo runs synchronously on this thread, so the
									// detail reply is fetched and DataSyncCallback notified before
									// the listener below receives the list.
									getGameFriendInfo(context, gameId, mids, new DataSyncCallback(friends, context, mids));
								}
							}
						}
						// The listener receives the raw "info" string plus the parsed list, which
						// is null when info is empty or has no "result"; a failed detail request
						// does not change this code 1.
						if (listener != null) {
							listener.onResult(1, jo.optString("info"), friends);
						}
					} else {
						if (listener != null) {
							listener.onResult(2, jo.optString("msg"), null);
						}
					}
				} catch (JSONException e) {
					// This ResultListener path reports a parse failure as code 3, whereas the
					// PhpCallback paths report it as 2.
					e.printStackTrace();
					if (listener != null) {
						listener.onResult(3, "JSONException", null);
					}
				}
			}else if(result.status == -1 && listener != null){
				listener.onResult(5, null, null);
			}else if(listener != null && result.status != -1){
				listener.onResult(3, null, null);
			}
		} else {
			if (listener != null) {
				listener.onResult(3, null, null);
			}
		}
	}
	
	/**
	 * 获取指定开始位置和记录条数的好友列表,此方法触发好友详情拉取,不使用本地缓存
	 * 
	 * @param myUid			用户自己的ID
	 * @param start			查询开始位置
	 * @param num			查询记录条数
	 * @param gameId		游戏id
	 * @param async 		是否异步方式
	 * @param listener 		接口用于回调结果
	 */
	public static void getFriendsListAsync(Context context,long myUid,int start,int num,int gameId,boolean async,ResultListener listener){
		// Only context and myUid are validated; start and num are clamped later inside
		// getFriendsList, and gameId is passed through unchecked.
		if (context == null) {
			if (listener != null) {
				listener.onResult(4, "context is null", null);
			}
			return;
		}
		if (myUid <= 0) {
			if (listener != null) {
				listener.onResult(4, "uid must be bigger than 0", null);
			}
			return;
		}
		if (async) {
			// async true starts PagedUsersTask and returns; false blocks on getFriendsList.
			new PagedUsersTask(context, myUid, start, num, gameId, listener).start();
		}else{
			getFriendsList(context, myUid, start, num, gameId, listener);
		}
	}
	
	/**
	 * Same as getFriendsListAsync.
	 */
	public static void getFriendsPagedAsync(Context context,long myUid,int start,int num,int gameId,boolean async,ResultListener listener){
		getFriendsListAsync(context, myUid, start, num, gameId, async, listener);
	}
	
	/**
	 * 获取指定开始位置和记录条数的好友列表,此方法触发好友详情拉取
	 * 
	 * @param myUid			用户自己的ID
	 * @param start			查询开始位置
	 * @param num			查询记录条数
	 * @param gameId		游戏id
	 * @param forceRefresh 	是否请求服务器强制刷新
	 */
	static void getFriendsListCached(Context context,long myUid,int start,int num,int gameId,boolean forceRefresh,ResultListener listener){
		// Same clamping as getFriendsList, applied before the cache lookup so the cached query
		// uses the corrected page.
		if (start < 0) {
			start = 0;
		}
		if (num <= 0) {
			num = 10;
		}
		
		SharedPreferences sp = context.getSharedPreferences("lanveria_link", Context.MODE_PRIVATE);
		// The "friendsPullTime" key in the "lanveria_link" file is shared with getFriendsPage, which
		// removes it on forceRefresh.
		long lastPullTime = sp.getLong("friendsPullTime", 0);
		//如果上次拉取好友时间在5小时内，且本地存有数据
		if (lastPullTime >0 && lastPullTime+3600*5*1000 >System.currentTimeMillis()) {
			FriendDao dao=FriendDao.getInstance(context);
			// The cached page is looked up by start, num and myUid only, so gameId plays no part
			// here; an empty result falls through to the network even inside the window, and a hit
			// reports code 1 with a null message.
			List<Friend> list=dao.queryFriends(start, num, myUid);
			if(list.size() > 0){
				if (listener != null) {
					listener.onResult(1, null, list);
				}
				return;
			}
		}
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", myUid);
		params.put("start", start);
		params.put("num", num);
		params.put("gameid", gameId);
		// force_refresh is added only when requested; the preference removal in getFriendsPage is
		// what makes the cache check above fail for a forced call.
		if (forceRefresh) {
			params.put("force_refresh", 1);
		}
		Map<String, Object> map = PhpApi.buildRequest("friend", "getFriends", params);
		HttpResult result = HttpUtil.post(context, PhpApi.phpUrl,map);
		if (result!= null) {
			if (result.status == 200 && result.content != null) {
				AppLog.debug("CDH", new String(result.content));
				try {
					JSONObject jo = new JSONObject(new String(result.content));
					int ret = jo.optInt("ret");
					if (ret == 1) {
						FriendDao dao=FriendDao.getInstance(context);
						// All local friends are deleted as soon as ret is 1, before the reply is
						// parsed; if info is empty or lacks "result", the table stays empty while
						// the pull time is still written, so the next call within five hours finds
						// no rows and asks the server again.
						dao.deleteAll(false);
						
						String info = jo.optString("info");
						List<Friend> friends = null;
						if (!TextUtils.isEmpty(info)) {
							Map<String, Object> fmap = Friend.parseFriends(info);
							if (fmap.containsKey("result")) {
								friends = (List<Friend>)fmap.get("result");
								//get detail info并保存到本地
								if (friends != null && friends.size()>0) {
									if (fmap.containsKey("midlist")) {
										List<?> mids = (List<?>)fmap.get("midlist");
										// As in getFriendsList, this runs synchronously:
										// GroupMembersCallback, which is given the dao, is invoked
										// with the detail reply before the pull time is stored and
										// before the listener is called. Without a midlist the
										// parsed friends are saved directly.
										getGameFriendInfo(context, gameId, mids, new GroupMembersCallback(friends, context, mids, dao));
									}else{
										dao.saveFriendsList(friends);
									}
								}
							}
						}
						// The pull time is written for every ret 1 reply whatever the list held;
						// commit writes synchronously, so a later call on any thread reads the new
						// value.
						SharedPreferences.Editor editor = context.getSharedPreferences("lanveria_link", Context.MODE_PRIVATE).edit();
						editor.putLong("friendsPullTime", System.currentTimeMillis());
						editor.commit();
						
						if (listener != null) {
							// The listener gets the raw "info" string with the parsed list, null
							// when info was empty or lacked "result".
							listener.onResult(1, jo.optString("info"), friends);
						}
					} else {
						if (listener != null) {
							listener.onResult(2, jo.optString("msg"), null);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onResult(3, "JSONException", null);
					}
				}
			}else if(result.status == -1 && listener != null){
				listener.onResult(5, null, null);
			}else if(listener != null && result.status != -1){
				listener.onResult(3, null, null);
			}
		} else {
			if (listener != null) {
				listener.onResult(3, null, null);
			}
		}
	}

	/**
	 * 获取指定开始位置和记录条数的好友列表
	 * 
	 * @param context
	 * @param myUid			用户自己的ID
	 * @param start			查询开始位置
	 * @param num			查询记录条数
	 * @param gameId		游戏id
	 * @param forceRefresh 	是否强制从服务器获取，true为强制从服务器获取，false则若5小时内拉取过且本地有数据则直接返回本地数据
	 * @param async 		是否异步方式
	 * @param listener 		接口用于回调结果
	 * @see 回调code 1:请求成功 2:请求数据返回但异常，3：网络请求失败,4.参数错误,5.没网络
	 */
	public static void getFriendsPage(Context context,long myUid,int start,int num,int gameId,boolean forceRefresh,boolean async,ResultListener listener){
		// Only context and myUid are validated before dispatch; paging and gameId are handled
		// inside getFriendsListCached.
		if (context == null) {
			if (listener != null) {
				listener.onResult(4, "context is null", null);
			}
			return;
		}
		if (myUid <= 0) {
			if (listener != null) {
				listener.onResult(4, "uid must be bigger than 0", null);
			}
			return;
		}
		// The key is removed before dispatch and committed synchronously, so getFriendsListCached
		// reads lastPullTime 0 and skips the cache even when it runs on PagedRequestTask's thread.
		if (forceRefresh) {
			SharedPreferences sp = context.getSharedPreferences("lanveria_link", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.remove("friendsPullTime");
			editor.commit();
		}
		if (async) {
			new PagedRequestTask(context, myUid, start, num, gameId, forceRefresh, listener).start();
		}else{
			getFriendsListCached(context, myUid, start, num, gameId, forceRefresh, listener);
		}
	}

	/**
	 * 添加好友，给对方添加留言
	 * 
	 * @param context
	 * @param uid
	 *            自己的ID
	 * @param applyGame
	 *            来源游戏ID
	 * @param apply_id
	 *            接收方用户ID
	 * @param applyType
	 *            来源/申请加入游戏
	 * @param contents
	 *            加好友留言
	 * @see 1:请求成功(内容为is_friend) 2:请求数据返回但异常，3：网络请求失败 5:没有网络 7:服务器返回-1201
	 */
	static void pushFriendAddMessage(Context context,long uid,int applyGame,long apply_id,
			int applyType,
			String contents,PhpCallback listener) {
		// contents is left out of the request when null or empty, so the server receives no key
		// rather than an empty value.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("applyType", applyType);
		params.put("uid", uid);
		// The game id is sent under fromGameType here; success returns the reply's "is_friend"
		// field as the message.
		params.put("fromGameType", applyGame);
		params.put("apply_id", apply_id);
		if (!TextUtils.isEmpty(contents)) {
			params.put("contents", contents);
		}
		Map<String, Object> map = PhpApi.buildRequest("friend", "addFriendsPushMsg", params);
		HttpResult result = HttpUtil.post(context, PhpApi.phpUrl,map);
		if (result != null) {
			if (result.status == 200 && result.content != null) {
				new String(result.content);
				AppLog.debug("CDH", new String(result.content));
				try {
					JSONObject jo = new JSONObject(new String(result.content));
					int ret = jo.optInt("ret");
					if (ret == 1) {
						notifyCallback(listener, 1, jo.optString("is_friend"));
					} else if(ret == -1201){
						notifyCallback(listener, 7, jo.optString("msg"));
					}else{
						notifyCallback(listener, 2, jo.optString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					notifyCallback(listener, 2, "JSONException");
				}
			}else if(result.status == -1){
				notifyCallback(listener, 5, null);
			}else {
				notifyCallback(listener, 3, null);
			}
		} else {
			notifyCallback(listener, 3, null);
		}
	}
	
	/**
	 * 添加好友、加入帮会申请，给对方添加留言
	 * 
	 * @param context
	 * @param uid
	 *            自己的ID
	 * @param applyGame
	 *            来源游戏ID
	 * @param apply_id
	 *            接收方用户ID
	 * @param applyType
	 *            来源/申请加入游戏
	 * @param contents
	 *            加好友留言
	 * @param sync
	 *            是否异步方式
	 * @see 1:请求成功(内容为is_friend) 2:请求数据返回但异常，3：网络请求失败 4:验证参数错误 5:没有网络 7:服务器返回-1201
	 */
	public static void sendFriendPushMessage(Context context,long uid,int applyGame,long apply_id,int applyType,
			String contents,boolean sync,PhpCallback listener) {
		// Order of checks: context, then equality, then range.
		if (context == null) {
			String msg = "context is null";
			notifyCallback(listener, 4,msg);
			return;
		}
		// Equality is tested before positivity, so uid = apply_id = 0 reports "uid equals fuid"
		// rather than the range message.
		if (uid == apply_id) {
			String msg = "uid equals fuid";
			notifyCallback(listener, 4,msg);
			return;
		}
		if (uid <= 0 || apply_id<=0) {
			String msg = "Both uid and fuid must be bigger than 0";
			notifyCallback(listener, 4,msg);
			return;
		}
		// sync true starts TextSearchRequestTask with all arguments; false blocks on
		// pushFriendAddMessage.
		if (sync) {
			new TextSearchRequestTask(context,uid, applyGame, apply_id, applyType, contents, listener).start();
		}else{
			pushFriendAddMessage(context, uid, applyGame, apply_id, applyType, contents, listener);
		}
	}

	/**
	 * 获取好友统计信息
	 * 
	 * @param myUid 用户自己的ID
	 * @param gameid
	 *            游戏id
	 * @see 1:请求成功(内容为res) 2:请求数据返回但异常，3：网络请求失败,5:没有网络
	 */
	static void getFriendStat(Context context,long myUid,int gameid,PhpCallback listener) {
		// Posts uid and gameid to the friendstat action.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", myUid);
		params.put("gameid", gameid);
		Map<String, Object> map = PhpApi.buildRequest("friend", "friendstat", params);
		HttpResult result = HttpUtil.post(context, PhpApi.phpUrl,map);
		if (result != null) {
			if (result.status == 200 && result.content != null) {
				AppLog.debug("CDH", new String(result.content));
				try {
					JSONObject jo = new JSONObject(new String(result.content));
					// Success returns the reply's "res" field, not "info".
					if (jo.optInt("ret") == 1) {
						notifyCallback(listener, 1, jo.optString("res"));
					} else {
						notifyCallback(listener, 2, jo.optString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					notifyCallback(listener, 2, "JSONException");
				}
			}else if(result.status == -1){
				notifyCallback(listener, 5, null);
			}else {
				notifyCallback(listener, 3, null);
			}
		} else {
			notifyCallback(listener, 3, null);
		}
	}


	/**
	 * 获取好友统计信息（异步）
	 * 
	 * @param uid 用户自己的ID
	 * @param gameid
	 *            游戏id
	 * @param async
	 *            是否异步方式
	 * @param listener
	 *            返回消息处理接口
	 * @see 1:请求成功 2:请求数据返回但异常，3：网络请求失败 4:验证参数错误 5:没有网络
	 */
	public static void getFriendInfo(Context context,long uid,int gameid,boolean async,PhpCallback listener) {
		// Only context and uid are validated; gameid goes to the request unchecked.
		if (context == null) {
			String msg = "context is null";
			notifyCallback(listener, 4,msg);
			return;
		}
		if (uid <=0) {
			String msg = "uid must be bigger than 0";
			notifyCallback(listener, 4,msg);
			return;
		}
		// async true starts GameIntThread; false blocks on getFriendStat.
		if (async) {
			new GameIntThread(context, uid, gameid, listener).start();
		}else{
			getFriendStat(context, uid, gameid, listener);
		}
	}

	/**
	 * 同意、拒绝好友请求
	 * 
	 * @param context
	 * @param uid
	 *            自己的ID
	 * @param from_id
	 *            申请者用户ID
	 * @param act
	 *            1--同意，其他--拒绝
	 * @param applyType
	 *            申请类型
	 * @param applyId
	 *            本地申请消息ID
	 * @param listener
	 *            返回消息
	 */
	static void applyFriends(Context context,long uid,long from_id,int act,int applyType,
			long applyId,PhpCallback listener) {
		// act is sent to the server as given; only the local status mapping below treats the value
		// 1 specially.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("act", act);
		params.put("from_id", from_id);
		params.put("uid", uid);
		params.put("apply_type", applyType);
		Map<String, Object> map = PhpApi.buildRequest("friend", "applyFriends", params);
		HttpResult result = HttpUtil.post(context, PhpApi.phpUrl,map);
		if (result != null) {
			if (result.status == 200 && result.content != null) {
				AppLog.debug("CDH", new String(result.content));
				try {
					JSONObject jo = new JSONObject(new String(result.content));
					int ret = jo.optInt("ret");
					if (ret == 1) {
						// The local add-message row applyId is updated only after the server
						// confirms: act 1 stores status 1, and any other act, e.g. 0 or 3, stores
						// 2; a failed request leaves the row untouched.
						AddMessageDao dao = AddMessageDao.getInstance().withContext(context);
						if (act == 1) {
							dao.updateStatus(applyId, 1);
						}else{
							dao.updateStatus(applyId, 2);
						}
						// Success carries a null message.
						notifyCallback(listener, 1, null);
					} else {
						notifyCallback(listener, 2, jo.optString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					notifyCallback(listener, 2, "JSONException");
				}
			}else if(result.status == -1){
				notifyCallback(listener, 5, null);
			}else {
				notifyCallback(listener, 3, null);
			}
		} else {
			notifyCallback(listener, 3, null);
		}
	}

	/**
	 * 同意、拒绝好友请求（异步）
	 * 
	 * @param context
	 * @param uid
	 *            自己的ID
	 * @param from_id
	 *            申请者用户ID
	 * @param act
	 *            1--同意，其他--拒绝
	 * @param apply_type
	 *            申请类型
	 * @param applyId
	 *            本地申请消息ID
	 * @param sync
	 *            是否异步方式
	 * @param listener
	 *            返回消息
	 */
	public static void applyFriendsAsync(Context context,long uid,long from_id,int act,int apply_type,
			long applyId,boolean sync,PhpCallback listener) {
		
		// Checks in order: context, uid equal to from_id, both positive, then applyId positive.
		if (context == null) {
			String msg = "context is null";
			notifyCallback(listener, 4,msg);
			return;
		}
		if (uid == from_id) {
			String msg = "uid equals am.uid";
			notifyCallback(listener, 4,msg);
			return;
		}
		if (uid <=0 || from_id<=0) {
			String msg = "Both uid and am.uid must be bigger than 0";
			notifyCallback(listener, 4,msg);
			return;
		}
		// applyId must be positive because it names the local row that applyFriends updates on
		// success.
		if (applyId<=0) {
			String msg = "aid must be bigger than 0";
			notifyCallback(listener, 4,msg);
			return;
		}
		// sync true starts SignedRequestThread; false blocks on applyFriends.
		if (sync) {
			new SignedRequestThread(context, uid,from_id, act, apply_type,applyId, listener).start();
		}else{
			applyFriends(context, uid, from_id, act, apply_type,applyId, listener);
		}
	}

	/**
	 * 添加好友、帮会加入申请
	 * 
	 * @param context
	 * @param uid
	 *            自己的ID
	 * @param apply_id
	 *            接收方ID
	 * @param applyGame
	 *            游戏ID
	 * @param applyType
	 *            申请类型
	 * @param contents
	 *            加好友留言
	 * @param listener
	 *            返回消息
	 */
	static void singleAddFriends(Context context,long uid,long apply_id,int applyGame,int applyType,
			String contents,PhpCallback listener) {
		// The game id is sent under applyGame here, versus fromGameType in pushFriendAddMessage
		// and fromGameid in addFriendsRequest.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("applyType", applyType);
		params.put("apply_id", apply_id);
		params.put("applyGame", applyGame);
		params.put("uid", uid);
		if (!TextUtils.isEmpty(contents)) {
			params.put("contents", contents);
		}
		Map<String, Object> map = PhpApi.buildRequest("friend", "singleAddFriends", params);
		HttpResult result = HttpUtil.post(context, PhpApi.phpUrl,map);
		if (result != null) {
			if (result.status == 200 && result.content != null) {
				AppLog.debug("CDH", new String(result.content));
				try {
					JSONObject jo = new JSONObject(new String(result.content));
					int ret = jo.optInt("ret");
					if (ret == 1) {
						notifyCallback(listener, 1, jo.optString("info"));
					} else if(ret == -1181){
						notifyCallback(listener, 7, jo.optString("msg"));
					} else {
						notifyCallback(listener, 2, jo.optString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					notifyCallback(listener, 2, "JSONException");
				}
			}else if(result.status == -1){
				notifyCallback(listener, 5, null);
			}else {
				notifyCallback(listener, 3, null);
			}
		} else {
			notifyCallback(listener, 3, null);
		}
	}

	/**
	 * 添加好友、帮会加入申请（异步）
	 * 
	 * @param context
	 * @param uid
	 *            自己的ID
	 * @param apply_id
	 *            接收方ID
	 * @param applyGame
	 *            游戏ID
	 * @param applyType
	 *            申请类型，必须大于0
	 * @param contents
	 *            加好友留言
	 * @param sync
	 *            是否异步方式
	 * @param listener
	 *            返回消息
	 */
	public static void singleAddFriendsAsync(Context context,long uid,long apply_id,int applyGame,int applyType,
			String contents,boolean sync,PhpCallback listener) {
		
		// Equality of uid and apply_id is not tested on this path, unlike sendFriendPushMessage
		// and addFriendsAsync; applyType must be positive.
		if (context == null) {
			String msg = "context is null";
			notifyCallback(listener, 4,msg);
			return;
		}
		if (uid <=0 || apply_id<=0) {
			String msg = "both uid and fuid must bigger than 0";
			notifyCallback(listener, 4,msg);
			return;
		}
		if (applyType <=0) {
			String msg = "applyType must bigger than 0";
			notifyCallback(listener, 4,msg);
			return;
		}
		// sync true starts GroupPagedRequestTask; false blocks on singleAddFriends.
		if (sync) {
			new GroupPagedRequestTask(context,uid,apply_id, applyGame, applyType, contents, listener).start();
		}else{
			singleAddFriends(context, uid, apply_id, applyGame, applyType, contents, listener);
		}
	}

	/**
	 * 删除好友，成功后清除本地聊天记录与好友数据
	 * 
	 * @param context
	 * @param uid
	 *            自己的ID
	 * @param mid
	 *            自己的游戏用户ID
	 * @param gameid
	 *            游戏ID
	 * @param tag
	 *            标记
	 * @param duid
	 *            被删除好友UID
	 * @param dGameId
	 *            被删除好友GameId
	 * @param applyGame
	 *            申请类型
	 * @param listener
	 *            返回消息
	 */
	static void delFriend(Context context,long uid,long mid,int gameid,long tag,long duid,int dGameId,
			int applyGame,
			PhpCallback listener) {
		// Request keys are Gameid and fGameid with a capital G, duid goes under fid, and applyGame
		// goes under applyType.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		params.put("mid", mid);
		params.put("Gameid", gameid);
		params.put("tag", tag);
		params.put("fid", duid);
		params.put("fGameid", dGameId);
		params.put("applyType", applyGame);
		Map<String, Object> map = PhpApi
				.buildRequest("friend", "delFriend", params);
		HttpResult result = HttpUtil.post(context, PhpApi.phpUrl,map);
		if (result != null) {
			if (result.status == 200 && result.content != null) {
				AppLog.debug("CDH", new String(result.content));
				try {
					JSONObject jo = new JSONObject(new String(result.content));
					int ret = jo.optInt("ret");
					if (ret == 1) {
						// Local cleanup runs only after ret 1, in this order: the chat with duid
						// in gameid, duid's notices, then the friend row matched by duid and
						// applyGame; the listener then receives code 1 with a null message.
						FriendDao friendDao = FriendDao.getInstance(context);
						ChatDao chatDao = ChatDao.getInstance(context);
						chatDao.deleteTalk(gameid, duid);
						chatDao.deleteNotices(duid);
						friendDao.deleteFriend(duid,applyGame);
						notifyCallback(listener, 1, null);
					} else {
						notifyCallback(listener, 2, jo.optString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					notifyCallback(listener, 2, "JSONException");
				}
			}else if(result.status == -1){
				notifyCallback(listener, 5, null);
			}else {
				notifyCallback(listener, 3, null);
			}
		} else {
			notifyCallback(listener, 3, null);
		}
	}

	/**
	 * 删除好友（异步）
	 * 
	 * @param context
	 * @param uid
	 *            自己的ID
	 * @param mid
	 *            自己的游戏用户ID
	 * @param gameid
	 *            游戏ID
	 * @param tag
	 *            标记
	 * @param duid
	 *            被删除好友UID
	 * @param dGameId
	 *            被删除好友GameId
	 * @param applyGame
	 *            申请类型
	 * @param sync
	 *            是否异步方式
	 * @param listener
	 *            返回消息
	 */
	public static void delFriendAsync(Context context,long uid,long mid,int gameid,long tag,long duid,
			int dGameId,int applyGame,
			boolean sync,
			PhpCallback listener) {
		// Checks in order: context, uid equal to duid, both positive, then mid positive; gameid,
		// tag, dGameId and applyGame pass unchecked.
		if (context == null) {
			String msg = "context is null";
			notifyCallback(listener, 4,msg);
			return;
		}
		if (uid == duid) {
			String msg = "uid equals duid";
			notifyCallback(listener, 4,msg);
			return;
		}
		if (uid <= 0 || duid <= 0) {
			String msg = "Both uid and duid must be bigger than 0";
			notifyCallback(listener, 4,msg);
			return;
		}
		if (mid <=0) {
			String msg = "mid must be bigger than 0";
			notifyCallback(listener, 4,msg);
			return;
		}
		// sync true starts GameScoreThread with all eight values; false blocks on delFriend.
		if (sync) {
			new GameScoreThread(context,uid, mid, gameid, tag, duid, dGameId,
					applyGame, listener).start();
		}else{
			delFriend(context, uid, mid, gameid, tag, duid, dGameId,
					applyGame, listener);
		}
	}

	/**
	 * 添加好友、帮会申请，接收方用户ID为0
	 * 
	 * @param context
	 * @param uid
	 *            自己的ID
	 * @param mid
	 *            自己的游戏用户ID
	 * @param fromGameId
	 *            自己的游戏ID
	 * @param nick
	 *            自己的昵称
	 * @param tomid
	 *            被加方的游戏用户ID
	 * @param toGameId
	 *            被加方的游戏ID
	 * @param fnick
	 *            对方的昵称
	 * @param applyType
	 *            申请类型
	 * @param contents
	 *            加好友留言
	 */
	public static void addFriends(Context context,long uid,long mid, int fromGameId, String nick, long tomid, int toGameId,
			String fnick,int applyType, String contents,boolean async,PhpCallback listener) {
		// tomid becomes fmid, so addFriendsAsync accepts this call only when tomid is positive;
		// e.g. uid 5 with tomid 0 fails with code 4.
		addFriendsAsync(context, uid, mid, fromGameId, nick, 0, tomid, toGameId, 
				fnick, applyType, contents, async, listener);
	}

	/**
	 * @param context
	 * @param uid
	 * @param mid
	 *            自己的游戏用户id
	 * @param gameId
	 * @param uname
	 * @param fuid
	 *            接收方用户ID
	 * @param fmid
	 *            接收方游戏用户id
	 * @param fgameId
	 *            好友游戏id
	 * @param fname
	 * @param applyType
	 *            来源类型
	 * @param contents
	 * @param listener
	 */
	static void addFriendsRequest(Context context,long uid, long mid, int gameId, String uname, long fuid,
			long fmid, int fgameId, String fname,
			int applyType, String contents, PhpCallback listener) {
		// Both sides' user ids, game user ids, game ids and nicknames go in one request; contents
		// is added only when non-empty.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("applyType", applyType);
		params.put("uid", uid);
		params.put("mid", mid);
		params.put("fromGameid", gameId);
		params.put("unick", uname);
		params.put("apply_id", fuid);
		params.put("tomid", fmid);
		params.put("toGameid", fgameId);
		params.put("fnick", fname);
		if (!TextUtils.isEmpty(contents)) {
			params.put("contents", contents);
		}
		Map<String, Object> map = PhpApi.buildRequest("friend", "addFriends", params);
		HttpResult result = HttpUtil.post(context, PhpApi.phpUrl,map);
		if (result != null) {
			if (result.status == 200 && result.content != null) {
				AppLog.debug("CDH", new String(result.content));
				try {
					JSONObject jo = new JSONObject(new String(result.content));
					int ret = jo.optInt("ret");
					if (ret == 1) {
						notifyCallback(listener, 1, jo.optString("is_friend"));
					} else if(ret == -1111){
						notifyCallback(listener, 7, jo.optString("msg"));
					} else {
						notifyCallback(listener, 2, jo.optString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					notifyCallback(listener, 2, "JSONException");
				}
			}else if(result.status == -1){
				notifyCallback(listener, 5, null);
			}else {
				notifyCallback(listener, 3, null);
			}
		} else {
			notifyCallback(listener, 3, null);
		}
	}
	
	/**
	 * 添加好友、帮会申请
	 * 
	 * @param context
	 * @param uid	用户自己的id
	 * @param mid	自己的游戏用户id
	 * @param gameId 自己的gameId
	 * @param nick	自己的昵称
	 * @param fuid	被加方的用户id
	 * @param fmid	被加方的游戏用户id
	 * @param fgameId 被加方的gameId
	 * @param fname	对方的昵称
	 * @param applyType	来源/申请加入游戏ID
	 * @param contents	加好友留言
	 * @param async	是否异步发送
	 * @param listener 回调接口
	 * @see 1:请求成功(内容为is_friend) 2:请求数据返回但异常，3：网络请求失败 4:验证参数错误 5:没有网络 7:服务器返回-1111
	 */
	public static void addFriendsAsync(Context context,long uid,long mid, int gameId, String nick, long fuid,
			long fmid, int fgameId, String fname,
			int applyType, String contents, boolean async,PhpCallback listener) {
		if (context == null) {
			String msg = "context is null";
			notifyCallback(listener, 4,msg);
			return;
		}
		// With uid 0 and fuid 0 this equality test fires first, so the message is "uid equals
		// fuid" rather than the range message.
		if (uid == fuid) {
			String msg = "uid equals fuid";
			notifyCallback(listener, 4,msg);
			return;
		}
		// addFriends sends fuid 0 and names the receiver by fmid alone.
		if (uid <= 0 || (fuid <= 0 && fmid <= 0)) {
			String msg = "uid and fuid or fmid must be bigger than 0";
			notifyCallback(listener, 4,msg);
			return;
		}
		// async true starts GameRequestThread with all arguments; false blocks on
		// addFriendsRequest.
		if (async) {
			new GameRequestThread(context,uid,mid, gameId, nick, fuid, fmid, fgameId, fname, applyType, contents, listener).start();
		}else{
			addFriendsRequest(context, uid, mid, gameId, nick, fuid, fmid, fgameId, fname, applyType, contents, listener);
		}
	}

	/**
	 * 判断是否为好友
	 * 
	 * @param context
	 * @param uid
	 *            自己的ID
	 * @param fuid
	 *            对方用户ID
	 * @param listener
	 *            返回消息
	 */
	static void isFriend(Context context,long uid,long fuid,PhpCallback listener) {
		// Posts uid and fuid to the is_friend action; success returns the reply's "is_friend"
		// field.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		params.put("fuid", fuid);
		Map<String, Object> map = PhpApi.buildRequest("friend", "is_friend", params);
		HttpResult result = HttpUtil.post(context, PhpApi.phpUrl,map);
		if (result != null) {
			if (result.status == 200 && result.content != null) {
				AppLog.debug("CDH", new String(result.content));
				try {
					JSONObject jo = new JSONObject(new String(result.content));
					if (jo.optInt("ret") == 1) {
						notifyCallback(listener, 1, jo.optString("is_friend"));
					} else {
						notifyCallback(listener, 2, jo.optString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					notifyCallback(listener, 2, "JSONException");
				}
			}else if(result.status == -1){
				notifyCallback(listener, 5, null);
			}else {
				notifyCallback(listener, 3, null);
			}
		} else {
			notifyCallback(listener, 3, null);
		}
	}

	/**
	 * 判断是否为好友（异步）
	 * 
	 * @param context
	 * @param uid
	 *            自己的ID
	 * @param fuid
	 *            对方用户ID
	 * @param sync
	 *            是否异步方式
	 * @param listener
	 *            返回消息
	 */
	public static void isFriendAsync(Context context,long uid,long fuid,boolean sync,PhpCallback listener) {
		if (context == null) {
			String msg = "context is null";
			notifyCallback(listener, 4,msg);
			return;
		}
		// Equality is tested before range, as in sendFriendPushMessage.
		if (uid == fuid) {
			String msg = "uid equals fuid";
			notifyCallback(listener, 4,msg);
			return;
		}
		if (uid <=0 || fuid<=0) {
			String msg = "Both uid and fuid must be bigger than 0";
			notifyCallback(listener, 4,msg);
			return;
		}
		// sync true starts UidPairRequestTask; false blocks on isFriend.
		if (sync) {
			new UidPairRequestTask(context, uid, fuid, listener).start();
		}else{
			isFriend(context, uid, fuid, listener);
		}
	}

	/**
	 * 给好友备注
	 * 
	 * @param context
	 * @param uid
	 *            自己的ID
	 * @param fuid
	 *            好友用户ID
	 * @param remark
	 *            给对方写的备注
	 * @param callback
	 *            回调接口
	 */
	static void remarkFriend(Context context,long uid,long fuid,String remark,PhpCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		params.put("fuid", fuid);
		params.put("remark", remark);
		Map<String, Object> map = PhpApi.buildRequest("friend", "remarkFriend", params);
		HttpResult result = HttpUtil.post(context, PhpApi.phpUrl,map);
		if (result != null) {
			// This request also needs a non-empty body; a 200 with zero bytes falls to the code 3
			// branch.
			if (result.status == 200 && result.content != null && result.content.length>0) {
				AppLog.debug("CDH", new String(result.content));
				try {
					JSONObject jo = new JSONObject(new String(result.content));
					if(jo.optInt("ret") == 1){
						// The local remark is updated only after the server accepts it, and the
						// listener then gets the whole reply JSON rather than a single field.
						FriendDao dao = FriendDao.getInstance(context);
						dao.updateRemark(fuid, remark);
						notifyCallback(callback, 1, jo.toString());
					}else{
						notifyCallback(callback, 2, jo.optString("msg"));
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					notifyCallback(callback, 2, "JSONException");
				}
			}else if(result.status == -1){
				notifyCallback(callback, 5, null);
			}else{
				notifyCallback(callback, 3, null);
			}
		}else{
			notifyCallback(callback, 3, null);
		}
	}

	/**
	 * 给好友备注(异步)
	 * 
	 * @param context
	 * @param uid
	 *            自己的ID
	 * @param fuid
	 *            好友用户ID
	 * @param remark
	 *            给对方写的备注
	 * @param async
	 *            是否异步方式
	 * @param listener
	 *            网络请求回调接口
	 * @see 1:请求成功 2:请求数据返回但异常，3：网络请求失败 4:验证参数错误 5:没有网络
	 */
	public static void remarkFriendAsync(Context context,long uid,long fuid,String remark,boolean async,PhpCallback listener) {
		// Only context and uid are checked; fuid and remark go to remarkFriend as given.
		if (context == null) {
			String msg = "context is null";
			notifyCallback(listener, 4,msg);
			return;
		}
		if (uid <= 0 ) {
			String msg = "uid must be bigger than 0";
			notifyCallback(listener, 4,msg);
			return;
		}
		// async true starts OwnerTextThread; false blocks on remarkFriend.
		if (async) {
			new OwnerTextThread(context,uid, fuid, remark, listener).start();
		}else{
			remarkFriend(context, uid, fuid, remark, listener);
		}
	}

	/**
	 * 获取系统推荐好友列表
	 * 
	 * @param uid
	 *            自己的ID
	 * @param callback
	 *            回调接口
	 */
	static void recommendFriends(Context context,long uid,PhpCallback callback) {
		// Posts only uid to the recommend action and returns "info" on ret 1.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		Map<String, Object> map = PhpApi.buildRequest("friend", "recommend", params);
		HttpResult result = HttpUtil.post(context, PhpApi.phpUrl,map);
		if (result != null) {
			if (result.status == 200 && result.content != null) {
				AppLog.debug("CDH", new String(result.content));
				try {
					JSONObject jo = new JSONObject(new String(result.content));
					if (jo.optInt("ret") == 1) {
						notifyCallback(callback, 1, jo.optString("info"));
					} else {
						notifyCallback(callback, 2, jo.optString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					notifyCallback(callback, 2, "JSONException");
				}
			}else if(result.status == -1){
				notifyCallback(callback, 5, null);
			}else {
				notifyCallback(callback, 3, null);
			}
		} else {
			notifyCallback(callback, 3, null);
		}
	}
	
	
	/**
	 * 获取用户信息
	 * @param context
	 * @param uid			当前用户ID
	 * @param gameId		游戏ID，大于0时才传递
	 * @param isSync		是否异步方式
	 * @see 1:请求成功 2:请求数据返回但异常，3：网络请求失败,4.参数错误,5:没有网络
	 */
	public static void getUserFriendsInfoAsync(Context context,long uid,int gameId,boolean isSync,PhpCallback listener){
		// gameId is not validated here; getUserFriendsInfo drops it from the request when it is
		// not positive.
		if (context == null) {
			notifyCallback(listener, 4,"context is null");
			return;
		}
		if (uid <= 0) {
			String msg = "uid must be bigger than 0";
			notifyCallback(listener, 4,msg);
			return;
		}
		// isSync true starts GameIntRequestThread; false blocks on getUserFriendsInfo.
		if (isSync) {
			new GameIntRequestThread(context,uid,gameId, listener).start();
		}else{
			getUserFriendsInfo(context, uid, gameId, listener);
		}
	}
	
	/**
	 * 获取用户信息（user.userinfo）
	 * @param context
	 * @param uid			用户ID
	 * @param gameId		游戏ID
	 * @param listener
	 */
	static void getUserFriendsInfo(Context context,long uid,int gameId,PhpCallback listener){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		// gameid is attached only when positive, so gameId 0 or negative asks for user info with
		// no game.
		if (gameId > 0) {
			params.put("gameid", gameId);
		}
		Map<String, Object> map = PhpApi.buildRequest("user", "userinfo", params);
		HttpResult result = HttpUtil.post(context, PhpApi.phpUrl,map);
		if (result != null) {
			// Requires a non-empty body, and success passes the whole reply JSON as the message.
			if (result.status == 200 && result.content != null && result.content.length > 0) {
				AppLog.debug("CDH", new String(result.content));
				try {
					JSONObject jo = new JSONObject(new String(result.content));
					if (jo.optInt("ret") == 1) {
						notifyCallback(listener, 1, jo.toString());
					} else {
						notifyCallback(listener, 2, jo.optString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					notifyCallback(listener, 2, "JSONException");
				}
			}else if(result.status == -1){
				notifyCallback(listener, 5, null);
			}else {
				notifyCallback(listener, 3, null);
			}
		} else {
			notifyCallback(listener, 3, null);
		}
	}
	
	/** 发送短信
	 *
	 * @param context
	 * @param phone			电话号码
	 * @param smsChar		短信内容
	 * @param isSync		是否异步请求
	 * @param callback 回调结果
	 * @see 4.参数错误
	 */
	public static void sendSmsCode(Context context,String phone,String smsChar,boolean isSync,PhpCallback callback){
		if (context == null) {
			notifyCallback(callback, 4,"context is null");
			return;
		}
		// A blank phone and a malformed one share one message and code 4.
		if (TextUtils.isEmpty(phone) ||!PhoneValidator.isPhoneNumber(phone)) {
			notifyCallback(callback, 4,"phone is blank or format is error");
			return;
		}
		if (TextUtils.isEmpty(smsChar)) {
			notifyCallback(callback, 4,"smsText is blank");
			return;
		}
		// The caller's callback is wrapped in a CallbackAdapter before either path, so both
		// SmsUtils and UtilRequestThread report through the adapter.
		CallbackAdapter smsCallback = new CallbackAdapter(callback);
		if (isSync) {
			new UtilRequestThread(context, phone, smsChar, smsCallback).start();
		}else{
			SmsUtils.sendSms(context, phone, smsChar, smsCallback);
		}
	}
	
	/**
	 * 根据手机号查找用户,在主线程调用时在新线程中请求
	 * 
	 * @param context
	 * @param phone
	 * @see 1：成功 2：请求json错误，3：请求错误,4.参数错误,5:没有网络
	 */
	public static void findFriendByPhone(Context context,String phone,PhpCallback listener) {
		if (context == null) {
			notifyCallback(listener, 4, "context is null");
			return;
		}

		// The trim test rejects whitespace-only input such as three spaces as blank before the
		// format check runs.
		if (TextUtils.isEmpty(phone) || "".equals(phone.trim())) {
			notifyCallback(listener, 4, "phone is blank");
			return;
		}

		if (!PhoneValidator.isPhoneNumber(phone)) {
			notifyCallback(listener, 4, "phone format is error");
			return;
		}
		
		// Dispatch by thread name as in queryFriendByMid: the "main" thread starts
		// StringRequestThread, any other runs findFriendByPhoneRaw directly.
		if ("main".equals(Thread.currentThread().getName())) {
			new StringRequestThread(context, phone, listener).start();
		}else {
			findFriendByPhoneRaw(context, phone, listener);
		}
	}

	/**
	 * 验证手机验证码并绑定手机
	 * 
	 * @param context
	 * @param uid			用户ID
	 * @param phone			电话号码
	 * @param code			验证码
	 * @param isSync		是否异步请求
	 * @param listener 回调结果
	 * @see 1:成功 2:请求数据返回但异常，3：网络请求失败,4.参数错误,5:没有网络
	 */
	public static void bindPhoneByCode(Context context,long uid,String phone,String code,boolean isSync,PhpCallback listener){
		// Checks in order: context, uid, blank phone, phone format, then blank or whitespace-only
		// code.
		if (context == null) {
			notifyCallback(listener, 4,"context is null");
			return;
		}
		if (uid <= 0) {
			notifyCallback(listener, 4,"uid must be bigger than 0");
			return;
		}
		if (TextUtils.isEmpty(phone) || "".equals(phone.trim())) {
			notifyCallback(listener, 4,"phone is blank");
			return;
		}
		if (!PhoneValidator.isPhoneNumber(phone)) {
			notifyCallback(listener, 4,"phone format is error");
			return;
		}
		if (TextUtils.isEmpty(code) || "".equals(code.trim())) {
			notifyCallback(listener, 4,"code is blank");
			return;
		}
		if (isSync) {
			new NamePairThread(context, uid, phone, code, listener).start();
		} else {
			// Code binding uses act 2 with the user's code; bindPhoneAsync sends act 1 with code
			// "0".
			bindPhone(context, uid, 2, phone, code, listener);
		}
	}
	
	/**
	 * 开始定位，定位结果交由 LocationReporter 处理
	 * 
	 * @param context
	 * @param uid		用户ID
	 * @param isSync	是否异步请求
	 * @param listener 回调结果
	 */
	public static void uploadGpsAndFetch(Context context,long uid,boolean isSync,PhpCallback listener){
		// After validation the tracker gets the application context and a single-fix limit, while
		// LocationReporter gets the caller's context, listener, uid and isSync; this method itself
		// notifies the listener only on a validation failure.
		if (context == null) {
			notifyCallback(listener, 4,"context is null");
			return;
		}
		if (uid <= 0) {
			notifyCallback(listener, 4,"uid must be bigger than 0");
			return;
		}
		//开始定位
		LocationTracker.getInstance(context.getApplicationContext())
				.setMaxFixes(1).startLocating(
						new LocationReporter(context, listener, uid,isSync));
	}
	
	/**
	 * 更新会员的 GPS 地理位置信息并查找好友
	 * @param context
	 * @param uid			用户id
	 * @param latAndLng  经纬度，为空或长度不为2时取设备位置
	 * @param isSync	是否异步请求
	 * @param listener 回调结果
	 * @see 1:成功 2:请求数据返回但异常，3：网络请求失败,4.参数错误,5:没有网络
	 * 
	 */
	public static void updateGps(Context context,long uid,double[] latAndLng,boolean isSync,PhpCallback listener) {
		if (context == null) {
			notifyCallback(listener, 4, "context is null");
			return;
		}
		if (uid <= 0) {
			notifyCallback(listener, 4, "uid must be bigger than 0");
			return;
		}
		double lat = 0;
		double lng = 0;
		// A caller array is used only with exactly two entries; null or any other length, e.g. one
		// element, reads the device's last known location instead, and a null there yields code 4.
		if (latAndLng == null || latAndLng.length != 2) {
			latAndLng = DeviceInfoUtils.getLastKnownLocation(context);
			if (latAndLng == null) {
				notifyCallback(listener, 4, "Cann't get lat and lng");
				return;
			}else{
				lat = latAndLng[0];
				lng = latAndLng[1];
			}
		}else{
			lat = latAndLng[0];
			lng = latAndLng[1];
		}
		// A zero value on either axis is rejected with code 4.
		if (lat==0 || lng==0) {
			notifyCallback(listener, 4, "Both lat and lng must be bigger than 0");
			return;
		}
		// Coordinates go as decimal strings from String.valueOf, e.g. lat 31.25 becomes "31.25",
		// under gps-x and gps-y with type 2; findFriendsAsync sends type 1 with no coordinates.
		HashMap<String,Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		params.put("type", 2);
		params.put("gps-x", String.valueOf(lat));
		params.put("gps-y", String.valueOf(lng));
		// isSync true starts MapRequestTask with the built map; false blocks on findFriends.
		if (isSync) {
			new MapRequestTask(context,params,listener).start();
		}else{
			findFriends(context, params, listener);
		}
	}

	/**
	 * 以 type 1 查找好友
	 * 
	 * @param context
	 * @param uid		用户ID
	 * @param isSync	是否异步请求
	 * @param listener 回调结果
	 */
	private static void findFriendsAsync(Context context,long uid,boolean isSync,PhpCallback listener) {
		if (context == null) {
			notifyCallback(listener, 4, "context is null");
			return;
		}
		if (uid <= 0) {
			notifyCallback(listener, 4, "uid must be bigger than 0");
			return;
		}
		// Only uid and type 1 are sent; there is no location step on this path.
		HashMap<String,Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		params.put("type", 1);
		// isSync true starts MapRequestThread; false blocks on findFriends.
		if (isSync) {
			new MapRequestThread(context,params,listener).start();
		}else{
			findFriends(context, params, listener);
		}
	}

	/**
	 * 查找好友
	 * 
	 * @param context
	 * @param params	请求参数
	 * @param listener 回调结果
	 * @see 1:成功 2:请求数据返回但异常，3：网络请求失败,5:没有网络
	 */
	static void findFriends(Context context, HashMap<String, Object> params, PhpCallback listener) {
		// Posts the caller's map unchanged to the find action, with no checks of its own.
		Map<String, Object> map = PhpApi.buildRequest("friend", "find", params);
		HttpResult result = HttpUtil.post(context, PhpApi.phpUrl,map);
		if (result != null) {
			if (result.status == 200 && result.content != null) {
				AppLog.debug("CDH", new String(result.content));
				try {
					JSONObject jo = new JSONObject(new String(result.content));
					if (jo.optInt("ret") == 1) {
						notifyCallback(listener, 1, jo.optString("info"));
					} else {
						notifyCallback(listener, 2, jo.optString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					notifyCallback(listener, 2, "JSONException");
				}
			}else if(result.status == -1){
				notifyCallback(listener, 5, null);
			}else{
				// The only path here that passes a message with code 3.
				notifyCallback(listener, 3, "no data return from PHP");
			}
		} else {
			notifyCallback(listener, 3, null);
		}
	}
	
	/**
	 * 根据输入查找用户，输入可以是手机、邮箱或者游戏用户ID
	 * @param context
	 * @param isSync	是否异步请求
	 * @param gameId	查找的游戏ID
	 * @param input		邮箱,手机或者游戏用户ID
	 * @param listener 回调结果
	 * @see 1:成功 2:请求数据返回但异常，3：网络请求失败,4.参数错误,5:没有网络
	 */
	public static void findFriendsByInput(Context context,boolean isSync,int gameId,String input,PhpCallback listener){
		// Checks in order: context, gameId, then input empty; input is not trimmed, so
		// whitespace-only input passes this check and goes on to findFriendByAccount.
		if (context == null) {
			notifyCallback(listener, 4, "context is null");
			return;
		}
		
		if (gameId <= 0) {
			notifyCallback(listener, 4,"gameType<0");
			return;
		}
		if (TextUtils.isEmpty(input)){
			notifyCallback(listener, 4,"input null");
			return;
		}
		// isSync true starts IntTextThread; false blocks on findFriendByAccount.
		if (isSync) {
			new IntTextThread(context, gameId, input, listener).start();
		}else{
			findFriendByAccount(context, gameId, input, listener);
		}
	}

	/**
	 * 通过游戏用户id查找用户
	 */
	static void findFriendByGameUid(Context context,int gameId, long uid,PhpCallback listener) {
		// Uses the same action as the game-id branch of findFriendByAccount, but only ret 1 is
		// success here, ret 2 becomes code 2, and no ret maps to 6.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("gameid", gameId);
		params.put("gameuserid", uid);
		Map<String, Object> map = PhpApi.buildRequest("friend", "findwithgame", params);
		HttpResult result = HttpUtil.post(context, PhpApi.phpUrl, map);
		if (result != null) {
			if (result.status == 200 && result.content != null) {
				AppLog.debug("CDH", new String(result.content));
				try {
					JSONObject jo = new JSONObject(new String(result.content));
					if (jo.optInt("ret") == 1) {
						notifyCallback(listener, 1, jo.toString());
					}else {
						notifyCallback(listener, 2, jo.optString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					notifyCallback(listener, 2, "JSONException");
				}
			}else if(result.status == -1){
				notifyCallback(listener, 5, null);
			}else{
				notifyCallback(listener, 3, null);
			}
		} else {
			notifyCallback(listener, 3, null);
		}
	}
	
	
	/**
	 * 提交手机绑定
	 * 
	 * @param uid 用户自己的ID
	 * @param phone 手机号码
	 */
	public static void bindPhoneAsync(Context context,long uid,String phone,boolean isSync,PhpCallback listener){
		// Same phone checks as bindPhoneByCode, without the code check.
		if (context == null) {
			notifyCallback(listener, 4,"context is null");
			return;
		}
		if (uid <= 0) {
			notifyCallback(listener, 4,"uid must be bigger than 0");
			return;
		}
		if (TextUtils.isEmpty(phone) || "".equals(phone.trim())) {
			notifyCallback(listener, 4,"phone is blank");
			return;
		}
		if (!PhoneValidator.isPhoneNumber(phone)) {
			notifyCallback(listener, 4,"phone format is error");
			return;
		}
		if (isSync) {
			new NameRequestThread(context, uid, phone, listener).start();
		}else{
			// act 1 carries the fixed code "0"; bindPhone skips the contact step for this act.
			bindPhone(context, uid, 1, phone, "0", listener);
		}
	}
	
	/**
	 * 绑定手机，act为2时成功后清空本地通讯录并重新上传
	 * 
	 * @param uid 用户自己的ID
	 * @param action 操作类型
	 * @param phone 手机号码
	 * @param code 验证码
	 */
	static void bindPhone(Context context,long uid,int action,String phone,String code,PhpCallback listener){
		// Both act values use the bindPhone action; on the client side they differ only in the
		// step after success.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		params.put("act", action);
		params.put("phone", phone);
		params.put("code", code);
		Map<String, Object> map = PhpApi.buildRequest("friend", "bindPhone", params);
		HttpResult result = HttpUtil.post(context, PhpApi.phpUrl, map);
		if (result != null) {
			if (result.status == 200 && result.content != null) {
				AppLog.debug("CDH", new String(result.content));
				try {
					JSONObject jo = new JSONObject(new String(result.content));
					if (jo.optInt("ret") == 1) {
						// For act 2 the local contact table is cleared and then uploaded again
						// with this uid and phone before the listener sees code 1; act 1 leaves
						// contacts untouched.
						if(action == 2){
							LinkContactDao.getInstance().setContext(context).clearContacts();
							ContactUploader.uploadContacts(context, uid, phone, false, null);
						}
						notifyCallback(listener, 1, null);
					}else {
						notifyCallback(listener, 2, jo.optString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					notifyCallback(listener, 2, "JSONException");
				}
			}else if(result.status == -1){
				notifyCallback(listener, 5, null);
			}else{
				notifyCallback(listener, 3, null);
			}
		} else {
			notifyCallback(listener, 3, null);
		}
	}
	
	
	/**
	 * Posts uid to the unBindPhone action; ret 1 gives code 1 with a null message, and no local
	 * data is changed.
	 */
	static void unBindPhone(Context context,long uid,PhpCallback listener){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		Map<String, Object> map = PhpApi.buildRequest("friend", "unBindPhone", params);
		HttpResult result = HttpUtil.post(context, PhpApi.phpUrl, map);
		if (result != null) {
			if (result.status == 200 && result.content != null) {
				AppLog.debug("CDH", new String(result.content));
				try {
					JSONObject jo = new JSONObject(new String(result.content));
					if (jo.optInt("ret") == 1) {
						notifyCallback(listener, 1, null);
					} else {
						notifyCallback(listener, 2, jo.optString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					notifyCallback(listener, 2, "JSONException");
				}
			}else if(result.status == -1){
				notifyCallback(listener, 5, null);
			}else{
				notifyCallback(listener, 3, null);
			}
		} else {
			notifyCallback(listener, 3, null);
		}
	}
	
	/**
	 * 直接根据手机号查询
	 */
	private static void findFriendByPhoneRaw(Context context,String phone,PhpCallback listener){
		// Posts the phone to findwithphone; success passes the whole reply JSON, and only ret 1
		// counts as success.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("phone", phone);
		Map<String, Object> map = PhpApi.buildRequest("friend", "findwithphone", params);
		HttpResult result = HttpUtil.post(context, PhpApi.phpUrl, map);
		if (result != null) {
			if (result.status == 200 && result.content != null) {
				AppLog.debug("CDH", new String(result.content));
				try {
					JSONObject jo = new JSONObject(new String(result.content));
					if (jo.optInt("ret") == 1) {
						notifyCallback(listener, 1, jo.toString());
					}else {
						notifyCallback(listener, 2, jo.optString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					notifyCallback(listener, 2, "JSONException");
				}
			}else if(result.status == -1){
				notifyCallback(listener, 5, null);
			}else {
				notifyCallback(listener, 3, null);
			}
		}else {
			notifyCallback(listener, 3, null);
		}
	}
	
	/**
	 * 获取游戏好友详情
	 * @param context
	 * @param gameid	游戏id
	 * @param gameuserid 游戏用户id
	 * @param listener  回调结果
	 * @see 1:请求成功 2:请求数据返回但异常，3：网络请求失败,5:没有网络
	 */
	static void getGameFriendDetail(Context context,int gameid,long gameuserid,PhpCallback listener) {
		// Posts one game user id with its game id and returns "info" on ret 1.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("gameid", gameid);
		params.put("gameuserid", gameuserid);
		Map<String, Object> map = PhpApi.buildRequest("friend", "getGameFriendDetail", params);
		HttpResult result = HttpUtil.post(context, PhpApi.phpUrl, map);
		if (result != null) {
			if (result.status == 200 && result.content != null) {
				AppLog.debug("CDH", new String(result.content));
				try {
					JSONObject jo = new JSONObject(new String(result.content));
					if (jo.optInt("ret") == 1) {
						notifyCallback(listener, 1, jo.optString("info"));
					} else {
						notifyCallback(listener, 2, jo.optString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					notifyCallback(listener, 2, "JSONException");
				}
			}else if(result.status == -1){
				notifyCallback(listener, 5, null);
			}else{
				notifyCallback(listener, 3, null);
			}
		} else {
			notifyCallback(listener, 3, null);
		}
	}
	
	/**
	 * 拉取好友简单信息，适用于好友简单信息显示
	 * @param context
	 * @param uid
	 * @param gameid
	 * @param listener  回调结果
	 * @see 1:请求成功 2:请求数据返回但异常，3：网络请求失败,5:没有网络
	 */
	static void getFriendsSimpleInfo(Context context,long uid,int gameid,PhpCallback listener) {
		// Posts uid and gameid and returns "info" on ret 1.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		params.put("gameid", gameid);
		Map<String, Object> map = PhpApi.buildRequest("friend", "getFriendsSimpleInfo", params);
		HttpResult result = HttpUtil.post(context, PhpApi.phpUrl, map);
		if (result != null) {
			if (result.status == 200 && result.content != null) {
				AppLog.debug("CDH", new String(result.content));
				try {
					JSONObject jo = new JSONObject(new String(result.content));
					if (jo.optInt("ret") == 1) {
						notifyCallback(listener, 1, jo.optString("info"));
					} else {
						notifyCallback(listener, 2, jo.optString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					notifyCallback(listener, 2, "JSONException");
				}
			}else if(result.status == -1){
				notifyCallback(listener, 5, null);
			}else{
				notifyCallback(listener, 3, null);
			}
		} else {
			notifyCallback(listener, 3, null);
		}
	}
	
	/**
	 * 拉取好友简单信息，适用于好友简单信息显示
	 * @param context
	 * @param uid
	 * @param gameId
	 * @param isSync		是否异步方式
	 * @param listener  回调结果
	 * @see 1:请求成功 2:请求数据返回但异常，3：网络请求失败,4.参数错误,5:没有网络
	 */
	public static void getFriendsSimpleInfoAsync(Context context,long uid,int gameId,boolean isSync,PhpCallback listener){
		if (context == null) {
			notifyCallback(listener, 4, "context is null");
			return;
		}
		// gameId is checked before uid, so when both are invalid the game message is reported.
		if (gameId<=0) {
			notifyCallback(listener, 4, "gameType<0");
			return;
		}
		if (uid<=0) {
			notifyCallback(listener, 4, "uid must bigger than 0");
			return;
		}
		// isSync true starts UidRequestTask; false blocks on getFriendsSimpleInfo.
		if (isSync) {
			new UidRequestTask(context, uid, gameId, listener).start();
		}else {
			getFriendsSimpleInfo(context, uid, gameId, listener);
		}
	}


	/**
	 * 手机是否已绑定
	 * @see 1:请求成功，已绑定时内容为手机号，未绑定时为服务器消息
	 */
	static void isBindPhone(Context context,long uid,PhpCallback listener){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		Map<String, Object> map = PhpApi.buildRequest("user","isBindPhone", params);
		HttpResult result = HttpUtil.post(context, PhpApi.phpUrl, map);
		if (result != null) {
			if (result.status == 200 && result.content != null) {
				AppLog.debug("CDH", new String(result.content));
				try {
					JSONObject jo = new JSONObject(new String(result.content));
					int ret = jo.optInt("ret");
					// ret 0, including a reply with no ret since optInt defaults to 0, also counts
					// as code 1: ret 1 delivers "phone" and ret 0 delivers "msg", so the listener
					// tells the two apart by content.
					if (ret==1 || ret == 0) {
						notifyCallback(listener, 1, ret==1?jo.optString("phone"):jo.optString("msg"));
					} else {
						notifyCallback(listener, 2, jo.optString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					notifyCallback(listener, 2, "JSONException");
				}
			}else if(result.status == -1){
				notifyCallback(listener, 5, null);
			}else{
				notifyCallback(listener, 3, null);
			}
		} else {
			notifyCallback(listener, 3, null);
		}
	}
	
	/**
	 * 获取系统推荐好友列表（异步）
	 * 
	 * @param context
	 * @param uid 用户自己的ID
	 * @param isSync 是否异步方式
	 * @see 返回码:1:请求成功 2:请求数据返回但异常，3：网络请求失败 4.参数错误,5:没有网络
	 */
	public static void isBindPhoneAsync(Context context,long uid,boolean isSync,PhpCallback listener){
		// Checks context then uid, each failure giving code 4.
		if (context == null) {
			notifyCallback(listener, 4,"context is null");
			return;
		}
		if (uid <= 0) {
			notifyCallback(listener, 4,"uid must be bigger than 0");
			return;
		}
		if (isSync) {
			new UidRequestThread(context, uid, listener).start();
		} else {
			recommendFriends(context, uid, listener);
		}
	}
	
	/**
	 * 清除GPS位置，在主线程调用时在新线程中请求
	 * 
	 * @param uid
	 */
	public static void getFriendsMainThread(Context context,long uid,PhpCallback listener) {
		if (context == null) {
			notifyCallback(listener, 4,"context is null");
			return;
		}
		if (uid <= 0) {
			notifyCallback(listener, 4,"uid must be bigger than 0");
			return;
		}
		// Dispatch by thread name as in queryFriendByMid: the "main" thread starts
		// GameRefreshThread, any other runs clearGps directly.
		if ("main".equals(Thread.currentThread().getName())) {
			new GameRefreshThread(context, uid, listener).start();
		}
		else{
			clearGps(context, uid, listener);
		}	
	}
	
	/**
	 * 解除手机绑定
	 * 
	 * @param context
	 * @param uid
	 * @param listener
	 * @see 返回码:1:成功 2:请求数据返回但异常，3：网络请求失败 4.参数错误,5:没有网络
	 */
	public static void getFriendsAsync(Context context,long uid,boolean isSync,PhpCallback listener) {
		if (context == null) {
			notifyCallback(listener, 4,"context is null");
			return;
		}
		if (uid <= 0) {
			notifyCallback(listener, 4,"uid must be bigger than 0");
			return;
		}
		// isSync true starts UidCallbackThread; false blocks on unBindPhone.
		if (isSync) {
			new UidCallbackThread(context, uid, listener).start();
		}else{
			unBindPhone(context, uid, listener);
		}	
	}
	
	/**
	 * user.clearGps,清除用户的位置<br/>
	 * @param context
	 * @param uid
	 * @param listener
	 */
	public static void clearGps(Context context,long uid,PhpCallback listener) {
		// Public and unvalidated: direct callers supply a context and a positive uid themselves;
		// the post uses the user module.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		Map<String, Object> map = PhpApi.buildRequest("user","clearGps", params);
		HttpResult result = HttpUtil.post(context, PhpApi.phpUrl, map);
		if (result != null) {
			if (result.status == 200 && result.content != null) {
				AppLog.debug("CDH", new String(result.content));
				try {
					JSONObject jo = new JSONObject(new String(result.content));
					if (jo.optInt("ret") == 1) {
						notifyCallback(listener, 1, null);
					} else {
						notifyCallback(listener, 2, jo.optString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					notifyCallback(listener, 2, "JSONException");
				}
			}else if(result.status == -1){
				notifyCallback(listener, 5, null);
			}else{
				notifyCallback(listener, 3, null);
			}
		} else {
			notifyCallback(listener, 3, null);
		}
	}
	
	/**
	 * 查询手机是否已绑定(异步)
	 */
	public static void clearGpsAsync(Context context,long uid,boolean isSync,PhpCallback listener) {
		if (context == null) {
			notifyCallback(listener, 4,"context is null");
			return;
		}
		if (uid <= 0) {
			notifyCallback(listener, 4,"uid must be bigger than 0");
			return;
		}
		// isSync true starts GameRankThread; false blocks on isBindPhone.
		if (isSync) {
			new GameRankThread(context, uid, listener).start();
		}else{
			isBindPhone(context, uid, listener);
		}	
	}
	
	/*
	 * 获取好友扩展信息
	 */
	static void getFriendsExtInfo(Context context,long uid,PhpCallback listener) {
		// Posts uid to getFriendsExtInfo and returns "info" on ret 1.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		Map<String, Object> map = PhpApi.buildRequest("friend", "getFriendsExtInfo", params);
		HttpResult result = HttpUtil.post(context, PhpApi.phpUrl, map);
		if (result != null) {
			if (result.status == 200 && result.content != null) {
				AppLog.debug("CDH", new String(result.content));
				try {
					JSONObject jo = new JSONObject(new String(result.content));
					if (jo.optInt("ret") == 1) {
						notifyCallback(listener, 1, jo.optString("info"));
					} else {
						notifyCallback(listener, 2, jo.optString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					notifyCallback(listener, 2, "JSONException");
				}
			}else if(result.status == -1){
				notifyCallback(listener, 5, null);
			} else {
				notifyCallback(listener, 3, null);
			}
		} else {
			notifyCallback(listener, 3, null);
		}
	}
	
	/**
	 * 获取好友扩展信息（异步）
	 */
	public static void getFriendsExtInfoAsync(Context context,long uid,boolean isSync,PhpCallback listener) {
		if (context == null) {
			notifyCallback(listener, 4,"context is null");
			return;
		}
		if (uid <= 0) {
			notifyCallback(listener, 4,"uid must bigger than 0");
			return;
		}
		// isSync true starts FriendRequestTask; false blocks on getFriendsExtInfo.
		if (isSync) {
			new FriendRequestTask(context, uid, listener).start();
		}else{
			getFriendsExtInfo(context, uid, listener);
		}		
	}
	
	/**
	 * 同步好友在线状态，并更新本地好友数据
	 * 
	 * @param context
	 * @param uid
	 */
	static void getFriendsOnline(Context context,long uid,PhpCallback listener) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		Map<String, Object> map = PhpApi.buildRequest("friend", "getFriendsOnline", params);
		HttpResult result = HttpUtil.post(context, PhpApi.phpUrl, map);
		if (result != null) {
			if (result.status == 200 && result.content != null) {
				AppLog.debug("CDH", new String(result.content));
				try {
					JSONObject jo = new JSONObject(new String(result.content));
					if (jo.optInt("ret") == 1) {
						// The status is logged, the listener notified, and only then is FriendDao
						// updated, so a listener reading the local friend table during its
						// callback sees the states from before this reply.
						FriendStatus.logOnlineStatus(jo.optString("info"));
						notifyCallback(listener, 1, jo.optString("info"));
						FriendDao dao = FriendDao.getInstance(context);
						dao.updateOnlineStates(jo.optString("info"));
					} else {
						notifyCallback(listener, 2, jo.optString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					notifyCallback(listener, 2, "JSONException");
				}
			}else if(result.status == -1){
				notifyCallback(listener, 5, null);
			}else {
				notifyCallback(listener, 3, null);
			}
		} else {
			notifyCallback(listener, 3, null);
		}
	}
	
	/**
	 * 同步好友在线状态（异步）
	 */
	public static void getFriendsOnlineAsyncTask(Context context,long uid,boolean isSync,PhpCallback listener) {
		if (context == null) {
			notifyCallback(listener, 4,"context is null");
			return;
		}
		if (uid <= 0) {
			notifyCallback(listener, 4,"uid must bigger than 0");
			return;
		}
		if (isSync) {
			new GroupRequestTask(context, uid, listener).start();
		}else{
			getFriendsOnline(context, uid, listener);
		}
	}
	
	/**
	 * 获取邀请信息
	 * @param context
	 * @param uid
	 */
	static void getReferrals(Context context,long uid,PhpCallback listener) {
		// Posts uid to the Referrals action, capital R as sent, and returns "info" on ret 1.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		Map<String, Object> map = PhpApi.buildRequest("friend", "Referrals", params);
		HttpResult result = HttpUtil.post(context, PhpApi.phpUrl, map);
		if (result != null) {
			if (result.status == 200 && result.content != null) {
				AppLog.debug("CDH", new String(result.content));
				try {
					JSONObject jo = new JSONObject(new String(result.content));
					if (jo.optInt("ret") == 1) {
						notifyCallback(listener, 1, jo.optString("info"));
					} else {
						notifyCallback(listener, 2, jo.optString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					notifyCallback(listener, 2, "JSONException");
				}
			}else if(result.status == -1){
				notifyCallback(listener, 5, null);
			}else {
				notifyCallback(listener, 3, null);
			}
		} else {
			notifyCallback(listener, 3, null);
		}
	}
	
	/**
	 * 好友邀请信息（异步）
	 * @param context
	 * @param uid
	 * @param async
	 * @param listener
	 */
	public static void getReferralsAsync(Context context,long uid,boolean async,PhpCallback listener) {
		if (context == null) {
			notifyCallback(listener, 4,"context is null");
			return;
		}
		if (uid <= 0) {
			notifyCallback(listener, 4,"uid must be bigger than 0");
			return;
		}
		// async true starts UserRequestTask; false blocks on getReferrals.
		if (async) {
			new UserRequestTask(context, uid, listener).start();
		}else{
			getReferrals(context, uid, listener);
		}
	}

	
	/**
	 * Null guard for the PhpCallback results produced in this class: a null listener receives
	 * nothing, and the call runs on whichever thread reached it with no switch to the UI thread.
	 */
	static void notifyCallback(PhpCallback listener,int code,String msg){
		if (listener != null) {
			listener.onResult(code, msg);
		}
	}
}
