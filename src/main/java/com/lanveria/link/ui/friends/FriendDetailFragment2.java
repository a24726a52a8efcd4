/*
 * Shows a user profile page. onCreate reads the arguments, onCreateView inflates and binds the
 * views, and every onResume shows a loading dialog and requests the profile. OwnProfileCallback
 * stores the parsed reply in userInfo and posts UserInfoUpdateTask to the UI thread, which
 * dismisses the dialog and then calls fillUserInfo or showLoadError. Name, avatar, gender and age
 * come from the current-user singleton; location, signature, game stats and recent games come from
 * the fetched userInfo.
 */
package com.lanveria.link.ui.friends;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanveria.link.DrawableIds;
import com.lanveria.link.LayoutIds;
import com.lanveria.link.StringResourceIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.api.FriendApi;
import com.lanveria.link.api.data.GameInfo;
import com.lanveria.link.api.data.UserProfile;
import com.lanveria.link.api.data.UserStats;
import com.lanveria.link.common.AppMetaData;
import com.lanveria.link.common.ScreenAdapter;
import com.lanveria.link.db.AreaDao;
import com.lanveria.link.thread.TaskQueue;
import com.lanveria.link.thread.task.BitmapLoadTask;
import com.lanveria.link.ui.BaseFragment;
import com.lanveria.link.ui.manager.ActivityStack;
import com.lanveria.link.ui.widget.RoundHead;
import com.lanveria.link.user.UserInfo;
import com.lanveria.link.util.PercentFormatUtils;

import java.util.ArrayList;

/**
 * Panel for displaying user info.
 */
public class FriendDetailFragment2 extends BaseFragment {
    /** Panel visited from friend list. */
    public static final int FROM_FRIEND_LIST = 1;

    /** Panel visited from search panel. */
    public static final int FROM_SEARCH = 2;

    /** Avatar view. */
    private RoundHead avatar;

    /** Area of name and icons. */
    private LinearLayout nameIconArea;

    /** Area of recent played games. */
    private LinearLayout recentPlayArea;

    /** Nickname view. */
    private TextView nameView;

    /** Remark name view. */
    private TextView remarkView;

    /** Age view. */
    private TextView ageView;

    /** Location view. */
    private TextView locationView;

    /** Sign view. */
    private TextView signView;

    /** View holding what you have. */
    private TextView coinsView;

    /** View holding win and lose. */
    private TextView winView;

    /** View name of the coin. */
    private TextView coinNameView;

    /** Gender view. */
    private ImageView genderIcon;

    /** Area of game information. */
    private View gameInfoArea;

    /** Gender and age. */
    private View genderAgeArea;

    /** Save button. */
    private Button topRightButton;

    /** Container of the recent played game icons. */
    private LinearLayout recentPlayIcons;

    /** Current user. */
    private UserInfo currentUser;

    /** Target user info. */
    UserProfile userInfo;

    /** Root view. */
    private View rootView;
    
    /**
     * Bottom button; initViews hides it, and it is wired to SaveClickListener.
     */
    private Button button;

    /** Caller panel. Defaults to friend panel. */
    private int comeFrom = FROM_FRIEND_LIST; // caller

    /**
     * Reads arguments.
     */
    private void readArguments() {
        // Registers the hosting activity with the activity stack before anything else runs.
        ActivityStack.getInstance().setActivity(activity);
        // The arguments bundle must be set, since it is read without a null check; a missing
        // "come_from" key falls back to FROM_FRIEND_LIST.
        comeFrom = getArguments().getInt("come_from", FROM_FRIEND_LIST);
        currentUser = UserInfo.getInstance();

    }

    /**
     * Initializes all views.
     */
    private void initViews() {
        // Needs rootView, so this runs only after onCreateView has inflated the layout.
        avatar = (RoundHead) rootView.findViewById(ViewIds.head);
        nameIconArea = (LinearLayout) rootView
                .findViewById(ViewIds.name_icon_area);
        recentPlayArea = (LinearLayout) rootView
                .findViewById(ViewIds.recent_play_area);
        nameView = (TextView) rootView.findViewById(ViewIds.name);
        remarkView = (TextView) rootView.findViewById(ViewIds.remark);
        // The remark view is always hidden and never filled.
        remarkView.setVisibility(View.GONE);
        ageView = (TextView) rootView.findViewById(ViewIds.age);
        locationView = (TextView) rootView.findViewById(ViewIds.location);
        signView = (TextView) rootView.findViewById(ViewIds.sign);
        coinsView = (TextView) rootView.findViewById(ViewIds.coins);
        winView = (TextView) rootView.findViewById(ViewIds.win);
        gameInfoArea = rootView.findViewById(ViewIds.gameinfo_area);
        genderIcon = (ImageView) rootView.findViewById(ViewIds.gender);
        genderAgeArea = rootView.findViewById(ViewIds.gender_age_area);
        coinNameView = (TextView) rootView.findViewById(ViewIds.coin_name);
        recentPlayIcons = (LinearLayout) rootView
                .findViewById(ViewIds.recent_play_icons);
        button = (Button) rootView.findViewById(ViewIds.button);
        button.setVisibility(View.GONE);
        topRightButton = (Button) rootView.findViewById(ViewIds.btn_top_right1);
        // The top-right button is hidden, yet it still gets its save text here and a listener in
        // setListeners.
        topRightButton.setVisibility(View.GONE);
        topRightButton.setText(activity.getString(StringResourceIds.btn_save));
        setTitleText(activity.getString(StringResourceIds.title_txt_userinfo), rootView);
    }

    /**
     * Sets listeners for all views.
     */
    private void setListeners() {
        setBackButton(rootView.findViewById(ViewIds.btn_back));
        button.setOnClickListener(new SaveClickListener(this));
        topRightButton.setOnClickListener(new TopRightClickListener(this));
    }

    /** Shows or hides area of recent games. */
    @SuppressWarnings("rawtypes")
    private void showRecentGames(ArrayList list) {
        // A null or empty list hides both the recent-games area and its divider.
        if (list == null || list.size() < 1) {
            recentPlayArea.setVisibility(View.GONE);
            rootView.findViewById(ViewIds.divider_in_sign_recent)
                    .setVisibility(View.GONE);
            return;
        }
        recentPlayArea.setVisibility(View.VISIBLE);
        rootView.findViewById(ViewIds.divider_in_sign_recent).setVisibility(
                View.VISIBLE);
        // Old icons are removed first, because every onResume reload calls this again and icons
        // would otherwise pile up.
        recentPlayIcons.removeAllViews();
        // All icons share one 40dp square layout with a 5dp left margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ScreenAdapter.dpToPx(40), ScreenAdapter.dpToPx(40));
        params.setMargins(ScreenAdapter.dpToPx(5), 0, 0, 0);
        ImageView imageView;
        // The unchecked cast requires every element to be a GameInfo.
        for (GameInfo info : (ArrayList<GameInfo>) list) {
            imageView = new ImageView(activity);
            // The placeholder shows until the queued BitmapLoadTask loads the game icon into this
            // view.
            imageView.setImageResource(DrawableIds.spider_small_default);
            recentPlayIcons.addView(imageView, params);
            TaskQueue.getInstance().addTask(
                    new BitmapLoadTask(activity, imageView, info.getGameIcon()));
            imageView.setOnClickListener(new OpenGameUrlClickListener(this,
                    info));
        }
    }

    /** Shows the age and gender icons. */
    private void showGenderAndAge(int gender, int age) {
        // A negative gender such as -1 hides the age view, while zero or above shows the age.
        if (gender > -1) {
            ageView.setText(String.valueOf(age));
        } else {
            ageView.setVisibility(View.GONE);
        }
        // Only 0 gets the boy styling; any other value, including -1, gets the girl styling.
        if (gender == 0) {
            genderAgeArea.setBackgroundResource(DrawableIds.spider_boy_bg);
            genderIcon.setImageResource(DrawableIds.spider_boy_icon);
        } else {
            genderAgeArea.setBackgroundResource(DrawableIds.spider_girl_bg);
            genderIcon.setImageResource(DrawableIds.spider_girl_icon);
        }
    }

    /** Fills all fields. */
    final void fillUserInfo() {
        // The name, avatar, gender and age shown here come from the current user, not from
        // userInfo.
        nameView.setText(currentUser.getNickname());
        int defaultHead = DrawableIds.spider_head;
        // Any gender other than 0 uses the girl default head until the URL loads.
        if (currentUser.getGender() != 0) {
            defaultHead = DrawableIds.spider_head_girl;
        }
        avatar.loadHead(currentUser.getHeadUrl(), defaultHead);
        showGenderAndAge(currentUser.getGender(), currentUser.getAge());
        {
            UserStats bi = userInfo.getExtInfo();
            // The city field holds two numeric area ids joined by a comma. For example, "12,345"
            // looks up areas 12 and 345 and shows their names with a full-width space between
            // them. Any other part count leaves the location empty.
            String[] arrs = userInfo.getCity().split(",");
            if (arrs != null && arrs.length == 2) {
                AreaDao dao = AreaDao.getInstance(activity);
                // Both parts must be numbers that exist in AreaDao, because parseInt and the name
                // lookup run unguarded.
                String city = dao.getById(Integer.parseInt(arrs[0])).name;
                String area = dao.getById(Integer.parseInt(arrs[1])).name;
                locationView.setText(city + "　" + area);
            }
            signView.setText(userInfo.getSignature());
            // With no stats object the whole game-info area is hidden.
            if (bi == null) {
                gameInfoArea.setVisibility(View.GONE);
            } else {
                gameInfoArea.setVisibility(View.VISIBLE);
                // The coin label is only replaced when the stats carry a non-empty coin name.
                if (!TextUtils.isEmpty(bi.getCoin())) {
                    coinNameView.setText(bi.getCoin() + ":");
                }
                coinsView.setText(String.valueOf(bi.getMoney()));
                // The percent is wins out of all games, with 1 as the final argument. For example,
                // 3 wins, 1 draw and 4 losses passes 3 of 8.
                String win = PercentFormatUtils.formatPercent(bi.getWin(),
                        bi.getWin() + bi.getDraw() + bi.getLose(), 1);
                // The format arguments go in the order percent, wins, losses, draws, and the
                // string resource must expect that order.
                winView.setText(String.format(activity.getString(StringResourceIds.game_record),
                 win, bi.getWin(), bi.getLose(), bi.getDraw()));
            }
        }

        // Recent games come from the fetched profile; a null or empty list hides the area.
        showRecentGames(userInfo.getGameInfos());
    }

    /**
     * Requests user detail.
     */
    private void requestUserDetail() {
        // Requests info for the current user's own id; the result arrives in OwnProfileCallback.
        FriendApi.getUserFriendsInfoAsync(activity, currentUser.getUserId(),
                AppMetaData.getSpiderGameType(activity), true,
                new OwnProfileCallback(this));
    }

    /** Shows error message. */
    final void showLoadError() {
        showToast("获取详情失败，请稍后重试！");
    }

    /** Shows dialog and loads new data. */
    private void showLoadingAndLoad() {
        // The dialog is shown before the request so that UserInfoUpdateTask has a dialog to
        // dismiss when the reply arrives.
        activity.loadingDialog.showProgressCancelable(activity.getString(StringResourceIds.common_loading), false);
        requestUserDetail();
    }

    @Override
    public void onBackPressed() {
        // Leaving before the reply arrives would otherwise leave the loading dialog on screen.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismissProgress();
        }

        // Pages opened from the friend list go back normally; any other caller gets code 16
        // through the listener.
        if (comeFrom == FROM_FRIEND_LIST)
            super.onBackPressed();
        else
            notifyListener(16, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here so comeFrom and currentUser are set before the views are built.
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.friend_detail_act, null);
        initViews();
        setListeners();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to the page fetches the profile again.
        showLoadingAndLoad();
    }
}
