/*
 * Runs the hall home screen: a FragmentTabHost whose own tab widget is hidden, with five custom
 * tab views from the layout acting as the visible tabs. onCreate sets the layout, computes screen
 * scale factors when ScreenAdapter has none yet, registers the NEW_ACTION receiver and builds the
 * tabs. Tab clicks, onNewIntent, state restore and TabDismissListener switch tabs by calling
 * setCurrentTabByTag and selectTab together, keeping the shown fragment and the highlighted view
 * in step. The friend view has no tab spec; clicking it shows a notice from showTouristNotice or
 * opens the main activity. Two back presses within three seconds exit the app.
 */
package com.lanveria.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanveria.LanveriaActivity;
import com.lanveria.common.ScreenAdapter;
import com.lanveria.data.UserInfo;
import com.lanveria.hall.HallFragment;
import com.lanveria.hall.R;
import com.lanveria.hall.act.ActivityListFragment;
import com.lanveria.hall.allgames.AllGamesFragment;
import com.lanveria.hall.usercenter.UserCenterFragment;
import com.lanveria.link.HeartBeat;
import com.lanveria.log.Logger;
import com.lanveria.manager.HallManager;
import com.lanveria.utils.NetworkUtils;
import com.lanveria.widget.NoticeTouristDialog;
import com.lanveria.widget.ToastUtils;

/**
 * 主页界面，使用 FragmentTabHost
 */
public class HomeFragmentActivity extends LanveriaActivity {

    public static final String TAG = HomeFragmentActivity.class.getSimpleName();
    
    /**
     * These tags serve as tab spec ids and indicator labels, as values of the "action" extra read
     * in onNewIntent, and as the "current_tab" value saved in onSaveInstanceState.
     */
    public static final String HALL_TAG = "TS_HALL";
    public static final String FRIEND_TAG = "TS_FRIEND";
    public static final String ACT_TAG = "TS_ACT";
    public static final String GAMES_TAG = "TS_GAMES";
    public static final String ME_TAG = "TS_ME";

    FragmentTabHost tabHost;

    View friendTab;
    View homeTab;
    View gamesTab;
    View actTab;
    View meTab;

    /**
     * Alias of this, used by exitApp and by the listener classes through activity.self.
     */
    HomeFragmentActivity self = this;
    
    /**
     * Time in ms of the last back press that showed the exit toast; it starts at 0, so the first
     * press always shows the toast rather than exiting.
     */
    private long lastBackPressTime;
    /**
     * Created with the activity, registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver newActionReceiver = new NewActionReceiver(this);

    /**
     * Broadcast action that NewActionReceiver turns into a visible update dot on the friend tab
     * view.
     */
    public static final String NEW_ACTION = "HomeFragmentActivity_new_action";
    
    /*
     * 选中和未选中状态
     */
    private void setTabSelected(View v, boolean isSelected) {
        // The icon ids were stored as Integer tags by initTabs and are read back through toString
        // and parseInt, so a view lacking either tag fails here; a null view is ignored.
        if (v != null) {
            int res_unchecked = Integer.parseInt(v.getTag(R.id.tag_tab_normal).toString());
            int res_checked = Integer.parseInt(v.getTag(R.id.tag_tab_checked).toString());
            ImageView iv = (ImageView) v.findViewById(R.id.image);
            TextView tv = (TextView) v.findViewById(R.id.title);
            View l_ls = v.findViewById(R.id.left_shadow);
            View r_ls = v.findViewById(R.id.right_shadow);
            if (isSelected) {
                iv.setImageResource(res_checked);
                tv.setTextColor(getResources().getColor(R.color.hall_tab_text_clicked));
                v.setBackgroundResource(R.drawable.hall_tab_clicked);
                l_ls.setVisibility(View.VISIBLE);
                r_ls.setVisibility(View.VISIBLE);
            } else {
                // Unselected tabs get a color state list and a selector background so they still
                // react to presses.
                tv.setTextColor(getResources().getColorStateList(R.color.hall_tab_title_color_selector));
                iv.setImageResource(res_unchecked);
                v.setBackgroundResource(R.drawable.hall_tab_selector);
                l_ls.setVisibility(View.INVISIBLE);
                r_ls.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Replaces the HeartBeat listener with one bound to this activity; onResume calls this each
     * time, so the callback points at the resumed instance.
     */
    private void initLinkCallback() {
        HeartBeat.getInstance().setListener(new LinkCallback(this));
    }

    /**
     * 屏幕适配
     */
    private void initScreenMetrics() {
        // Results go into ScreenAdapter's static fields, where other code reads them.
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ScreenAdapter.width = metrics.widthPixels;
        ScreenAdapter.height = metrics.heightPixels;
        ScreenAdapter.density = metrics.density;
        // The base design is 480x800: a 1080 px wide screen gives widthScale 2.25; if height minus
        // baseUnit is 1600 px, heightScale is 2.0, and unitScale takes the smaller, 2.0, so
        // content scaled by it fits both ways.
        ScreenAdapter.widthScale = ScreenAdapter.width / 480.0F;
        ScreenAdapter.heightScale = (ScreenAdapter.height - ScreenAdapter.baseUnit)
                / 800.0F;
        ScreenAdapter.unitScale = ScreenAdapter.widthScale < ScreenAdapter.heightScale ? ScreenAdapter.widthScale
                : ScreenAdapter.heightScale;
    }

    /**
     * 设置四个 tab
     */
    private void initTabs() {
        tabHost = (FragmentTabHost) findViewById(R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // The tab host's own widget is hidden; the custom views found below act as the visible
        // tabs.
        tabHost.getTabWidget().setVisibility(View.GONE);
        // Only four specs are added, hall first, so the hall fragment is current at start,
        // matching the hall view highlighted below; FRIEND_TAG gets no spec.
        tabHost.addTab(tabHost.newTabSpec(HALL_TAG).setIndicator(HALL_TAG), HallFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec(GAMES_TAG).setIndicator(GAMES_TAG),
                AllGamesFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec(ACT_TAG).setIndicator(ACT_TAG),
                ActivityListFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec(ME_TAG).setIndicator(ME_TAG),
                UserCenterFragment.class, null);

        tabHost.setOnTabChangedListener(new TabChangeListener(this));

        // These views come from the layout, not from the tab host, so their highlight is updated
        // by hand through setTabSelected.
        friendTab = findViewById(R.id.tabs_friend);
        homeTab = findViewById(R.id.tabs_hall);
        gamesTab = findViewById(R.id.tabs_games);
        actTab = findViewById(R.id.tabs_act);
        meTab = findViewById(R.id.tabs_me);

        TabClickListener listener = new TabClickListener(this);

        friendTab.setOnClickListener(listener);
        // Each view carries two tags: tag_tab_normal holds the selector drawable for the idle
        // state and tag_tab_checked the drawable for the selected state, both read by
        // setTabSelected.
        int res = R.drawable.hall_tab_friend_selector;
        friendTab.setTag(R.id.tag_tab_normal, res);
        friendTab.setTag(R.id.tag_tab_checked, R.drawable.hall_friend_click);

        homeTab.setOnClickListener(listener);
        res = R.drawable.hall_tab_home_selector;
        homeTab.setTag(R.id.tag_tab_normal, res);
        homeTab.setTag(R.id.tag_tab_checked, R.drawable.hall_home_clicked);

        gamesTab.setOnClickListener(listener);
        res = R.drawable.hall_tab_game_selector;
        gamesTab.setTag(R.id.tag_tab_normal, res);
        gamesTab.setTag(R.id.tag_tab_checked, R.drawable.hall_all_games_clicked);

        actTab.setOnClickListener(listener);
        res = R.drawable.hall_tab_act_selector;
        actTab.setTag(R.id.tag_tab_normal, res);
        actTab.setTag(R.id.tag_tab_checked, R.drawable.hall_act_clicked);

        meTab.setOnClickListener(listener);
        res = R.drawable.hall_tab_user_selector;
        meTab.setTag(R.id.tag_tab_normal, res);
        meTab.setTag(R.id.tag_tab_checked, R.drawable.hall_user_center_clicked);

        // Initial highlight: hall selected, all others not.
        setTabSelected(friendTab, false);
        setTabSelected(homeTab, true);
        setTabSelected(gamesTab, false);
        setTabSelected(actTab, false);
        setTabSelected(meTab, false);
    }

    /**
     * Clears the highlight on the hall, games, act and me views, then marks the given view, so
     * passing one of those four leaves exactly it selected; the friend view is not cleared here.
     */
    final void selectTab(View tab) {
        setTabSelected(homeTab, false);
        setTabSelected(gamesTab, false);
        setTabSelected(actTab, false);
        setTabSelected(meTab, false);
        setTabSelected(tab, true);
    }

    /**
     * 按当前网络和登录状态弹出提示对话框
     * 
     * @param content
     * @return 是否弹出了提示
     */
    final boolean showTouristNotice(Context content) {
        NoticeTouristDialog mDialog;
        boolean hasNotice = true;
        int noticeType = -1;
        int strId = 0;
        // Conditions are checked in order and the first match wins: no network gives 0, then
        // user.state 0 or 2 with type 0 or not gives 1 to 4, then a pending hall update 5, then an
        // expired session 6; for example, no network with an update pending still gives type 0.
        UserInfo user = UserInfo.getInstance();
        if (!NetworkUtils.isNetworkAvailable()) {
            noticeType = 0;
        } else if (user.state == 0 && user.type == 0) {
            noticeType = 1;
        } else if (user.state == 0 && user.type != 0) {
            noticeType = 2;
        } else if (user.state == 2 && user.type == 0) {
            noticeType = 3;
        } else if (user.state == 2 && user.type != 0) {
            noticeType = 4;
        } else if (HallManager.hasNewVersion) {
            // 大厅有更新
            noticeType = 5;
        } else if (UserInfo.sessionExpired) {
            noticeType = 6;
            // The flag is cleared as soon as it becomes a notice, so one expiry yields one type 6
            // notice.
            UserInfo.sessionExpired = false;
        } else {
            hasNotice = false;
        }
        if (hasNotice && noticeType > -1) {
            mDialog = new TouristNoticeDialog(this, content, R.style.notice_tourist_dialog, noticeType);
            // Dismissal goes to TabDismissListener, which returns to the hall tab for type 5.
            mDialog.setOnDismissListener(new TabDismissListener(this, noticeType));
            Window win = mDialog.getWindow();
            // A fresh LayoutParams makes the dialog window fill the screen at offset 0,0.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.x = 0;
            params.y = 0;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(params);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.show();

            // These defaults (centered message, confirm label, no cancel button, empty title) are
            // set after show(); only type 6 changes them below.
            mDialog.messageView.setGravity(Gravity.CENTER);
            mDialog.confirmButton.setText(getResources().getString(R.string.confirm));
            mDialog.cancelButton.setVisibility(View.GONE);
            mDialog.titleView.setText("");

            switch (noticeType) {
                case 0:
                    strId = R.string.notice_error_info_00;
                    break;
                case 1:
                    strId = R.string.notice_error_info_01;
                    break;
                case 2:
                    strId = R.string.notice_error_info_02;
                    break;
                case 3:
                    strId = R.string.notice_error_info_03;
                    break;
                case 4:
                    strId = R.string.notice_error_info_04;
                    break;
                case 5:
                    strId = R.string.notice_error_info_05;
                    break;
                case 6:
                    // Type 6 shows the cancel button and cannot be dismissed by touch or back, so
                    // the user must answer through the dialog's buttons.
                    mDialog.cancelButton.setVisibility(View.VISIBLE);
                    mDialog.titleView.setText(getString(R.string.notice_offline_title));
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.setCancelable(false);
                    strId = R.string.notice_error_info_06;
                    break;
            }
            if (strId != 0) {
                mDialog.messageView.setText(getResources().getString(strId));
            }
        }

        // True means a dialog was shown; TabClickListener opens the main activity only on false.
        return hasNotice;
    }

    /**
     * 点击系统back键
     * 
     * @param activity
     */
    public void exitApp(Activity activity) {
        // Two presses within 3000 ms exit: a press at t=10000 stores the time and toasts, one at
        // t=12500 (2500 ms later) finishes the activity and calls HallManager.exitApp, while one
        // at t=14000 (4000 ms later) toasts again and restarts the window.
        long time = System.currentTimeMillis();
        if (time - lastBackPressTime < 3 * 1000) {
            Logger.debug("jdoe", "退出程序exitHomeActivity");
            self.finish();
            HallManager.obtainInstance().exitApp();
        } else {
            lastBackPressTime = time;
            ToastUtils.showAutoToast(getString(R.string.exit_app_text));
        }
    }

    @Override
    public void onContentLaidOut() {
        Logger.error("CDH", "onViewMeasure()");
        
        // 把当前测得的尺寸固定为布局参数
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                tabHost.getTabContentView().getWidth(), tabHost.getTabContentView().getHeight());
        // Width and height are the sizes from the last layout, so this freezes the content area at
        // its current size; before any layout both would be 0.
        tabHost.getTabContentView().setLayoutParams(layoutParams);
        
        // The hidden tab widget is fixed the same way.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                tabHost.getTabWidget().getWidth(), tabHost.getTabWidget().getHeight());
        tabHost.getTabWidget().setLayoutParams(layoutParams2);
    }
    
    @Override
    public FragmentTabHost getTabHost() {
        // Null until initTabs has run in onCreate.
        return tabHost;
    }

    /**
     * 刷新“我”界面，显示“更新”小红点
     */
    public void refreshUpdateDot() {
        // Reads meTab, so initTabs must have run first. It is called from onCreate and onResume so
        // the dot follows HallManager.hasNewVersion.
        meTab.findViewById(R.id.update_dot).setVisibility(
                HallManager.hasNewVersion ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        exitApp(self);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hall_tab_fragment);

        // Metrics are computed only while ScreenAdapter has no width, so a later instance reuses
        // the stored values.
        if (ScreenAdapter.isWidthZero()) {
            initScreenMetrics();
        }

        // onReceive runs on the main thread, so no broadcast can reach friendTab before initTabs
        // finishes within this same call.
        IntentFilter filter = new IntentFilter();
        filter.addAction(NEW_ACTION);
        // Sent only from inside the app; Android 14+ wants the receiver marked as not exported.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            registerReceiver(newActionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(newActionReceiver, filter);
        }

        // initTabs needs the layout set above, since it looks up its views with findViewById.
        initTabs();
        refreshUpdateDot();
    }

    @Override
    protected void onDestroy() {
        Logger.debug("HomeActivity", "onDestroy");
        if (newActionReceiver != null) {
            unregisterReceiver(newActionReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra gives null, which matches no tag, so nothing changes; both the tab host
        // and the highlight are updated because the hidden widget does not redraw the custom
        // views.
        String action = intent.getStringExtra("action");
        if (ME_TAG.equals(action)) {
            tabHost.setCurrentTabByTag(ME_TAG);
            selectTab(meTab);
        } else if (HALL_TAG.equals(action)) {
            tabHost.setCurrentTabByTag(HALL_TAG);
            selectTab(homeTab);
        } else if (FRIEND_TAG.equals(action)) {
            tabHost.setCurrentTabByTag(FRIEND_TAG);
            // The friend view is routed through its click handler, which shows a notice or opens
            // the main activity.
            friendTab.performClick();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        HeartBeat.getInstance().onRestart();
        Logger.error("alex.smith", "onRestart minScale=" + ScreenAdapter.unitScale);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The key matches onSaveInstanceState; this runs after onCreate, so tabHost and the views
        // exist, and a missing or empty value falls back to the hall tag.
        String tag = savedInstanceState.getString("current_tab");
        if (TextUtils.isEmpty(tag)) {
            tag = "TS_HALL";
        }

        tabHost.setCurrentTabByTag(tag);

        // An unknown tag leaves the hall view highlighted.
        View tab = homeTab;
        if (tag.equals(HALL_TAG)) {
            tab = homeTab;
        } else if (tag.equals(GAMES_TAG)) {
            tab = gamesTab;
        } else if (tag.equals(ACT_TAG)) {
            tab = actTab;
        } else if (tag.equals(ME_TAG)) {
            tab = meTab;
        }

        selectTab(tab);
    }

    @Override
    protected void onResume() {
        // Reinstalls the session-expired callback and rechecks the update dot on each resume.
        initLinkCallback();
        refreshUpdateDot();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the current tag for onRestoreInstanceState.
        outState.putString("current_tab", tabHost.getCurrentTabTag());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.error("alex.smith", "onStart minScale=" + ScreenAdapter.unitScale);
    }
}
