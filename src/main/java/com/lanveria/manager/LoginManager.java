/*
 * Runs a two-step login: first the account login against the user center for the current account
 * type, then, on success, the Link login that builds on it. startLogin stores the caller's
 * callback in loginCallback, which the package's listeners read to report the final result: 1 for
 * success, 2 for failure, 5 for no network. The chain runs login, LoginResultListener, loginLink,
 * LinkUserLoginListener and LinkLoginListener. Logout and a stored tool-tip flag are handled here
 * as well.
 */
package com.lanveria.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanveria.api.ResultCallback;
import com.lanveria.api.UserCenterApi;
import com.lanveria.common.ChannelInfo;
import com.lanveria.data.UserInfo;
import com.lanveria.db.DbHelper;
import com.lanveria.link.api.FriendApi;
import com.lanveria.link.common.AppMetaData;
import com.lanveria.link.php.PhpCallback;
import com.lanveria.link.ui.LoginHelper;
import com.lanveria.link.ui.LoginInfo;
import com.lanveria.utils.NetworkUtils;

/**
 * 
 * <p>
 * 类说明：与Link账号关联的桌面账号管理
 * </p>
 * <p>
 * 类详细描述：与Link账号关联的桌面账号管理：。
 * </p>
 */
public class LoginManager {

	private static LoginManager instance;

	Context mContext;

	private LoginManager(Context context) {
		super();
		// The application context keeps the singleton from holding on to an Activity.
		this.mContext = context.getApplicationContext();
	}

	/**
	 * Replaced on every startLogin, and cleared by LoginResultListener before its tourist retry.
	 */
	ResultCallback loginCallback; // 外部添加的监听

	public static LoginManager getInstance(Context context) {
		if (instance == null) {
			instance = new LoginManager(context);
		}
		return instance;
	}

	/**
	 * 
	 * 功能说明：根据当前状态选择桌面自动登录的动作.
	 * <p>
	 * 方法详细说明：外部动作，要调用来进行登录.
	 * </p>
	 * 
	 * @param useStoredType
	 */
	public void startLogin(boolean useStoredType, ResultCallback listener) {
		loginCallback = listener;

		// Loads the account of the last saved login type, which LinkUserLoginListener writes after
		// a successful Link login; 0 is used when no type was saved.
		if (useStoredType) {
			SharedPreferences settings = mContext.getSharedPreferences(
					"lanveria_hall", Context.MODE_PRIVATE);
			int loginType = settings.getInt("KEY_LOGIN_TYPE", 0);
			DbHelper.getUserDao().loadUserByType(loginType);
		}
		loginWithCurrentAccount();
	}

	/**
	 * 
	 * 功能说明：根据当前工作使用的桌面用户账号，执行登录
	 * <p>
	 * 方法详细说明：登录可能是游客，或者是第三方账号。
	 * </p>
	 */
	final void loginWithCurrentAccount() {
		UserInfo user = UserInfo.getInstance();
		login(mContext, user, ChannelInfo.getChannelId(mContext),
				new LoginResultListener(this));
	}

	final void loginWithLinkAccount() {
		loginLink(mContext, new LinkLoginListener(this));
	}

	/**
	 * 
	 * 功能说明：按账号类型执行桌面登录
	 * <p>
	 * 方法详细说明：网络不可用时直接回调网络错误。
	 * </p>
	 */
	public static void login(final Context context, final UserInfo userInfo,
			int channelId, ResultCallback listener) {
		// Fails fast with result 5 without contacting the server.
		if (!NetworkUtils.isNetworkAvailable()) {
			if (listener != null) {
				listener.onResult(5, null);
			}
			return;
		}
		String type = "";
		String id = "";
		String key = "";
		// Picks the account kind and its two credentials. The tourist sends only its type, and any
		// unlisted type sends all three values as empty strings.
		switch (userInfo.type) {

			case 0 : // 游客
				type = "TOURIST";
				break;
			case 3 : // 新浪微博
				type = "SINA";
				id = userInfo.deviceId;
				key = userInfo.uid;
				break;
			case 4 : // QQ微博
				type = "QQWEIBO";
				id = userInfo.deviceId;
				key = userInfo.uid;
				break;
			case 2 :
				type = "LANVERIA";
				id = userInfo.phone;
				key = userInfo.password;
				break;
			default :
				break;
		}

		UserCenterApi.login(context, type, id, key, channelId,
				new ThirdLoginListener(listener, context));
	}

	/**
	 * 使用当前桌面账号信息登录Link.
	 */

	public static void loginLink(Context context, final PhpCallback callback) {
		UserInfo user = UserInfo.getInstance();
		LoginInfo linkInfo = new LoginInfo();
		linkInfo.userId = user.touristHallId;
		linkInfo.loginType = AppMetaData.getSpiderGameType(context);
		linkInfo.nickname = user.token;
		linkInfo.token = user.nickname;
		// Types above 0 add third-party fields; type 2 uses the phone as the third-party nickname.
		if (user.type > 0) // 第三方登录或者已经注册过的
		{
			linkInfo.thirdPartyType = user.type;
			if (user.type == 2)
			{
				linkInfo.thirdPartyNickname = user.phone;
				linkInfo.thirdPartyOpenId = user.deviceId;
			} else {
				linkInfo.thirdPartyOpenId = user.deviceId;// openid
				linkInfo.thirdPartyNickname = user.nickname;
			}
			linkInfo.thirdPartyToken = user.token;
		}
		LoginHelper.login(context, linkInfo, new LinkUserLoginListener(context,
				callback));
	}

	/**
	 * Loads the Link user's profile; UserInfoListener writes its non-empty fields into UserInfo
	 * and the database.
	 */
	public static void fetchUserInfo(Context context) {
		long userId = com.lanveria.link.user.UserInfo.getInstance().getUserId();
		FriendApi.getUserFriendsInfoAsync(context, userId,
				AppMetaData.getSpiderGameType(context), false,
				new UserInfoListener());
	}

	/**
	 * 
	 * 功能说明：根据给定的状态，执行退出动作.
	 * <p>
	 * 方法详细说明：结束登陆信息，并且不再自动登陆。
	 * </p>
	 * 
	 * @param logoutToTourist
	 * @param listener
	 */
	public void logout(boolean logoutToTourist, ResultCallback listener) {

		// LogoutListener reports 1 whatever the result code is.
		LoginHelper.refreshAccount(mContext, logoutToTourist,
				new LogoutListener(this, listener));
	}

	public static void setToolTipShown(Context context, boolean isShow) {
		SharedPreferences p = context.getSharedPreferences("hall_tooltip",
				Context.MODE_PRIVATE);
		p.edit().putBoolean("BOOL_TOOL_TIP", isShow).commit();
	}

	public static boolean isToolTipShown(Context context) {
		SharedPreferences p = context.getSharedPreferences("hall_tooltip",
				Context.MODE_PRIVATE);
		// Defaults to true when never set.
		return p.getBoolean("BOOL_TOOL_TIP", true);
	}
}
