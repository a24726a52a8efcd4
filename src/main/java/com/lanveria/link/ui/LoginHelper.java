package com.lanveria.link.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.lanveria.link.api.FriendApi;
import com.lanveria.link.api.InviteApi;
import com.lanveria.link.api.ResultListener;
import com.lanveria.link.common.AppMetaData;
import com.lanveria.link.php.PhpCallback;
import com.lanveria.link.ui.manager.ActivityStack;
import com.lanveria.link.ui.widget.ToastUtil;
import com.lanveria.link.user.UserApi;
import com.lanveria.link.user.UserInfo;
import com.lanveria.link.util.DisplayUtils;
import com.lanveria.spider.tooltip.TooltipSdk;
import com.lanveria.link.push.TooltipObserver;

public class LoginHelper {

    /**
     * 跳转到主界面
     */
    public static void openMainActivity(Activity activity) {
        ActivityStack.getInstance().setFullScreen(DisplayUtils.isFullScreen(activity));
        Intent intent = new Intent(activity, SpiderMainActivity.class);
        intent.putExtra("type", 12);
        activity.startActivity(intent);
    }

    public static void openProfileIfLoggedIn(Activity activity) {
        // isLinkLoggedIn is the logged-in test here, the same one performLogin and bindPhone use.
        if (UserInfo.getInstance().isLinkLoggedIn()) {
            ActivityStack.getInstance().setFullScreen(DisplayUtils.isFullScreen(activity));
            Intent intent = new Intent(activity, SpiderMainActivity.class);
            intent.putExtra("type", 15);
            activity.startActivity(intent);
        } else {
            ToastUtil.showToast(activity, "你还没有登录，请登录后再尝试！");
        }
    }

    public static void initPush(Context context){
        TooltipSdk.getInstance().register(context.getApplicationContext());
        //注册推送接受回调
        TooltipSdk.getInstance().registerPushListener(TooltipObserver.getInstance(context));
    }

    public static void stopPush(Context context){
        TooltipSdk.getInstance().unregister(context.getApplicationContext());
    }
    /**
     * 获取用户持久化对象
     */
    public static UserInfo getUserSession() {
        return UserInfo.getInstance();
    }

    /**
     * 跳转到主界面并指定tab
     */
    public static void openMainActivityWithTab(Activity activity, int tab) {
        ActivityStack.getInstance().setFullScreen(DisplayUtils.isFullScreen(activity));
        Intent intent = new Intent(activity, SpiderMainActivity.class);
        intent.putExtra("type", 12);
        // The tab is stored on ActivityStack before startActivity, not passed in the intent.
        ActivityStack.getInstance().setSelectedTab(tab);
        activity.startActivity(intent);
    }

    public static void loadRecords(Context context, ResultListener listener) {
        FriendApi.getFriendsPagedAsync(context,
                UserInfo.getInstance().getUserId(), 0, 800,
                AppMetaData.getSpiderGameType(context), true, listener);
    }

    /**
     * 登录；如果已有账户登录，先注销，完成后重新执行本方法
     */
    public static void login(Context context, LoginInfo loginInfo, PhpCallback callback) {
        //登录需在主线程中进行
        if (Thread.currentThread().getName().equals("main")) {
            // Already on the main thread, so the login attempt starts before this method returns.
            performLogin(context, loginInfo, callback);
        } else {
            // Off the main thread the attempt is posted to the main looper, so login returns
            // before it starts.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new LoginRunnable(context, loginInfo, callback));
        }
    }

    /**
     * Must run on the main thread. When already logged in, it logs out first and
     * RetryLoginCallback calls login again once logout reports back.
     */
    static void performLogin(Context context, LoginInfo loginInfo, PhpCallback callback) {
        UserInfo userInfo = UserInfo.getInstance();
        boolean linkLoggedIn = userInfo.isLinkLoggedIn();
        if (linkLoggedIn) { // has logged in
            // force is true, and the retry follows whatever code the logout reports.
            refreshAccount(context, true, new RetryLoginCallback(context, loginInfo, callback));
        } else { // login
            // The stored session is cleared and the flag kept false before fields are copied from
            // loginInfo.
            userInfo.clear();
            userInfo.setLinkLoggedIn(false);
            userInfo.setLastActiveTime(loginInfo.userId);
            userInfo.setLevel(loginInfo.loginType);
            userInfo.setDistrict(loginInfo.nickname);
            userInfo.setProvince(loginInfo.token);

            // Third-party fields are copied only for a positive thirdPartyType; the default 0
            // leaves them cleared.
            if (loginInfo.thirdPartyType > 0) {
                userInfo.setUserState(loginInfo.thirdPartyType);
                userInfo.setUserName(loginInfo.thirdPartyOpenId);
                userInfo.setSessionKey(loginInfo.thirdPartyToken);
                userInfo.setEmail(loginInfo.thirdPartyNickname);
            }
            // LoginResultCallback passes the result on to callback, then sets up the session only
            // on code 1.
            UserApi.login(context, userInfo, new LoginResultCallback(callback, context));
        }
    }

    /**
     * LogoutCallback passes the result on, then stops heartbeat and push for every result code.
     */
    public static void refreshAccount(Context context, boolean force, PhpCallback callback) {
        UserApi.logout(context, UserInfo.getInstance(), force, new LogoutCallback(callback, context));
    }

    public static void bindPhone(Context context, String phoneNum, boolean auth, PhpCallback callback) {
        UserInfo userInfo = UserInfo.getInstance();
        boolean linkLoggedIn = userInfo.isLinkLoggedIn();
        // Only a logged-in user can bind. Otherwise callback gets code 3 and no request is sent; a
        // null callback is allowed.
        if (linkLoggedIn) {
            InviteApi.authInviteFriendAsync(context, userInfo.getUserId(), phoneNum, auth, callback);
        } else {
            if (callback != null) {
                callback.onResult(3, "您还没有登录！");
            }
        }
    }
}
