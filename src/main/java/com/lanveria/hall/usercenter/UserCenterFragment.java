/*
 * Builds and maintains the user center tab. It inflates one layout, shows the account's name,
 * avatar, version and floating-tool state, and wires clicks to the listener classes in this
 * package. onCreate prepares the dialog, default avatar and receivers before the first
 * onCreateView inflates the layout, and later calls reuse that root view. Login and logout
 * broadcasts lead to refreshUserInfo and handleLogout. The UI follows UserInfo.type: 0 is a
 * tourist, and 2 also shows the password row.
 */
package com.lanveria.hall.usercenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lanveria.LanveriaFragment;
import com.lanveria.common.DialogHelper;
import com.lanveria.data.UserInfo;
import com.lanveria.db.DbHelper;
import com.lanveria.hall.R;
import com.lanveria.home.HomeFragmentActivity;
import com.lanveria.link.ui.widget.RoundHead;
import com.lanveria.manager.HallManager;
import com.lanveria.manager.LoginManager;
import com.lanveria.utils.DeviceUtils;
import com.lanveria.widget.NoticeTouristDialog;

public class UserCenterFragment extends LanveriaFragment {

    private AvatarPicker headLoader;
    private RoundHead userHeadImage;
    private TextView userNameText;

    private TextView bindAccountText;

    private TextView versionText;

    private View rootView;
    /**
     * These views are package-private so UserCenterClickListener can match clicked views against
     * them by identity.
     */
    View userHeadBlock;
    View feedbackBlock;
    View commonProblemBlock;
    private View passwordEditLine;
    View passwordEditBlock;
    Button logoutButton;

    View aboutUsBlock;
    /** Opens SettingsActivity. */
    View settingsButton;
    public static final String TAG = UserCenterFragment.class.getSimpleName();
    /**
     * Drawable shown when no avatar is loaded. init and onResume pick it from UserInfo.sex: 0
     * gives head, and any other value gives head_girl.
     */
    private int defaultHeadRes = 0;
    /**
     * Shared with UserCenterClickListener, which shows it on logout; LogoutResultRunnable or
     * handleLogout closes it.
     */
    DialogHelper progressDialog;
    //悬浮窗TIP
    TextView floatToolTipInfo;
    ToggleButton floatToolSwitch;

    private String cachedHeadUrl;

    public static final int REQUEST_CODE = 16;

    /**
     * init runs here, before onCreateView, so defaultHeadRes is chosen before initViews loads the
     * placeholder avatar.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.flurry.android.g.bT("Activity-进入用户中心页");
        progressDialog = new DialogHelper(activity);
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is built once and kept, so later view recreations return the same views,
        // listeners and state.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.user_center, null);
            initViews();
            bindListeners();
            refreshUserInfo();
        } else {
            // A kept root may still be attached to its previous container; detaching it first
            // avoids the exception Android throws when adding a view that already has a parent.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }

        return rootView;
    }

    /**
     * Must run after rootView is inflated and before bindListeners, which dereferences the fields
     * set here.
     */
    private void initViews() {
        setTitleText(activity.getString(R.string.user_center), rootView);

        userNameText = (TextView) rootView.findViewById(R.id.user_name_text);
        userHeadBlock = rootView.findViewById(R.id.user_head_block);
        aboutUsBlock = rootView.findViewById(R.id.about_us_block);
        commonProblemBlock = rootView.findViewById(R.id.common_preblem);
        feedbackBlock = rootView.findViewById(R.id.user_feedback);
        passwordEditBlock = rootView.findViewById(R.id.password_eidt);
        logoutButton = (Button) rootView.findViewById(R.id.setting_logout);
        passwordEditLine = rootView.findViewById(R.id.passwrod_edit_line);

        versionText = (TextView) rootView.findViewById(R.id.version);
        versionText.setText(DeviceUtils.getVersionName(activity));

        bindAccountText = (TextView) rootView.findViewById(R.id.bind_account);

        userHeadImage = (RoundHead) rootView.findViewById(R.id.user_head_image);
        userHeadImage.loadHead(null, defaultHeadRes);

        View back = rootView.findViewById(R.id.head_back);
        back.setVisibility(View.GONE);
        settingsButton = rootView.findViewById(R.id.head_right_button);
        floatToolTipInfo = (TextView) rootView.findViewById(R.id.setting_tooltip_info);
        floatToolSwitch = (ToggleButton) rootView.findViewById(R.id.setting_tooltip_switch);

        // The switch is set before bindListeners attaches FloatToolCheckListener, so this first
        // setChecked neither saves the flag nor starts or stops push.
        if (LoginManager.isToolTipShown(activity)) {
            floatToolTipInfo.setText("悬浮框开启");
            floatToolSwitch.setChecked(true);
        } else {
            floatToolTipInfo.setText("悬浮框关闭");
            floatToolSwitch.setChecked(false);
        }

        View newIcon = rootView.findViewById(R.id.img_new);
        if (HallManager.hasNewVersion) {
            newIcon.setVisibility(View.VISIBLE);
        } else {
            newIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Root-view taps hide the keyboard, one shared UserCenterClickListener serves every row and
     * button, and the floating-tool switch gets FloatToolCheckListener.
     */
    private void bindListeners() {
        rootView.setOnClickListener(new HideKeyboardClickListener(this));

        UserCenterClickListener clickListener = new UserCenterClickListener(this);
        passwordEditBlock.setOnClickListener(clickListener);
        logoutButton.setOnClickListener(clickListener);
        aboutUsBlock.setOnClickListener(clickListener);
        feedbackBlock.setOnClickListener(clickListener);
        commonProblemBlock.setOnClickListener(clickListener);
        userHeadBlock.setOnClickListener(clickListener);
        // The header's settings button (layout user_center, head_right_button).
        if (settingsButton != null) {
            settingsButton.setOnClickListener(clickListener);
        }
        floatToolSwitch.setOnCheckedChangeListener(new FloatToolCheckListener(this));
    }

    /**
     * Redraws account-dependent views from the UserInfo singleton. It is called on first inflate,
     * on the login broadcast and from onResumeAgain, and needs initViews to have run.
     */
    final void refreshUserInfo() {
        UserInfo info = UserInfo.getInstance();

        // The password row is hidden on every call and shown again only for type 2, so switching
        // accounts cannot leave it visible.
        passwordEditBlock.setVisibility(View.GONE);
        passwordEditLine.setVisibility(View.GONE);

        if (info.type != 0) {
            logoutButton.setText(getString(R.string.logout));
            logoutButton.setBackgroundResource(R.drawable.user_center_lanveria_loginout_btn);
            userHeadBlock.setVisibility(View.VISIBLE);
            // Type 2 shows the password row; any other signed-in type clears the click listeners
            // on the head image and the name.
            if (info.type == 2) {
                passwordEditBlock.setVisibility(View.VISIBLE);
                passwordEditLine.setVisibility(View.VISIBLE);
            } else {
                userHeadImage.setOnClickListener(null);
                userNameText.setOnClickListener(null);
            }
        } else {
            logoutButton.setText(getString(R.string.login));
            logoutButton.setBackgroundResource(R.drawable.user_center_lanveria_login_btn);
        }

        if (!TextUtils.isEmpty(info.nickname)) {
            userNameText.setText(info.nickname);
        }
        bindAccountText.setText(String.valueOf(info.lastLoginTime));
        userHeadImage.loadHead(info.token, defaultHeadRes);

        // autoLogin decides the head block's final visibility, overriding the VISIBLE set above
        // for signed-in users.
        if (info.autoLogin) {
            userHeadBlock.setVisibility(View.VISIBLE);
        } else {
            userHeadBlock.setVisibility(View.GONE);
        }
    }


    @Override
    public void onResumeAgain() {
        UserInfo info = UserInfo.getInstance();

        refreshUserInfo();

        // Unlike refreshUserInfo, this writes the nickname even when it is empty, which clears the
        // label.
        userNameText.setText(info.nickname);
        bindAccountText.setText(String.valueOf(info.lastLoginTime));

        // An empty token loads only the default avatar, passing null rather than the empty string.
        if (!TextUtils.isEmpty(info.token)) {
            Log.d("applog", getClass().getSimpleName() + "onUpdate");
            cachedHeadUrl = info.token;
            userHeadImage.loadHead(info.token, defaultHeadRes);
        } else {
            cachedHeadUrl = info.token;
            userHeadImage.loadHead(null,
                    defaultHeadRes);
        }
    }


    @Override
    public void onBackPressed() {
        activity.onBackPressed();
    }

    /**
     * Picks the default avatar from sex, creates the avatar picker and registers the login
     * receiver for the fragment's lifetime. The logout receiver is only built here; onResume
     * registers it.
     */
    private void init() {
        if (UserInfo.getInstance().sex == 0) {
            defaultHeadRes = R.drawable.head;
        } else {
            defaultHeadRes = R.drawable.head_girl;
        }
        headLoader = new AvatarPicker(activity);
        loginReceiver = new LoginSucReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lanveria.hall.broadcast.LOGIN_SUC");
        // Registered as not exported, so broadcasts from other apps are not delivered to it.
        activity.registerReceiver(loginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);

        logoutReceiver = new LogoutSucReceiver(this);
        logoutFilter = new IntentFilter();
        logoutFilter.addAction("com.lanveria.hall.broadcast.LOGOUT_SUC");
    }

    BroadcastReceiver loginReceiver;
    BroadcastReceiver logoutReceiver;
    IntentFilter logoutFilter;


    /**
     * Pairs with the single registration made in init during onCreate.
     */
    @Override
    public void onDestroy() {
        if (loginReceiver != null) {
            activity.unregisterReceiver(loginReceiver);
        }
        super.onDestroy();

    }

    /**
     * The default avatar is chosen again in case sex changed since init. The logout receiver is
     * registered here and unregistered in onStop, so logout broadcasts are handled only between
     * these calls.
     */
    @Override
    public void onResume() {
        if (UserInfo.getInstance().sex == 0) {
            defaultHeadRes = R.drawable.head;
        } else {
            defaultHeadRes = R.drawable.head_girl;
        }
        activity.registerReceiver(logoutReceiver, logoutFilter, Context.RECEIVER_NOT_EXPORTED);
        super.onResume();
    }

    @Override
    public void onStop() {
        if (logoutReceiver != null) {
            activity.unregisterReceiver(logoutReceiver);
        }
        super.onStop();
    }

    /**
     * Drops the account to type 0 in memory, the database and preferences. It then shows the user
     * centre tab and starts a fresh login.
     */
    final void handleLogout() {
        progressDialog.hideProgress();
        showToast(getString(R.string.logout_suc));

        UserInfo info = UserInfo.getInstance();
        info.type = 0;
        DbHelper.getInstance().saveLoginType(0);
        UserInfo.resetToTourist(activity);

        SharedPreferences prefs = activity.getSharedPreferences(
                "lanveria_hall", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("KEY_LOGIN_TYPE", 0);
        editor.commit();

        activity.getTabHost().setCurrentTabByTag(HomeFragmentActivity.ME_TAG);
        UserInfo.resetToTourist(activity);
        LoginManager.getInstance(activity).startLogin(false, null);
    }

    /**
     * Shows TouristNoticeDialog over the whole window, closable by touching outside it, with the
     * user center notice text.
     */
    final void showTouristNotice() {
        NoticeTouristDialog dialog = new TouristNoticeDialog(this, activity, R.style.notice_tourist_dialog);
        Window dialogWindow = dialog.getWindow();
        // A fresh LayoutParams replaces the window's attributes, giving position 0,0 and full
        // width and height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.messageView.setText(getResources().getString(R.string.notice_usercentre_info));
    }
}
