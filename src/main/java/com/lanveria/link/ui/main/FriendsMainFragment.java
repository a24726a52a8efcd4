package com.lanveria.link.ui.main;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanveria.link.CommonRes;
import com.lanveria.link.DrawableIds;
import com.lanveria.link.LayoutIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.api.FriendApi;
import com.lanveria.link.common.DebugTimer;
import com.lanveria.link.common.ScreenAdapter;
import com.lanveria.link.db.ChatDao;
import com.lanveria.link.ui.BaseFragment;
import com.lanveria.link.ui.chat.FriendThreadsFragment;
import com.lanveria.link.ui.find.FindFragment;
import com.lanveria.link.ui.friends.FriendsFragment;
import com.lanveria.link.ui.manager.ActivityStack;
import com.lanveria.link.ui.manager.NotificationHelper;
import com.lanveria.link.user.UserInfo;
import com.lanveria.link.util.DisplayUtils;
import com.lanveria.link.util.Logger;

/**
 * Hosts the chat, friends and find tabs in content_layout. The root view is inflated once and then
 * reused.
 */
public class FriendsMainFragment extends BaseFragment {

	int normalTextColor = 0;
	int selectedTextColor = 0;
	int selectedIconRes = 0;
	View selectedTab;
	private BaseFragment currentFragment;

	View chatTab;
	View friendsTab;
	View findTab;
	private View headMenu;
	private ChatDao database;
	private View newChatDot;
	View newFriendsDot;
	View newFindDot;
	FriendsFragment friendsFragment;
	FriendThreadsFragment chatFragment;
	FindFragment findFragment;

	private View rootView;

	public Handler mHandler;

	private View.OnTouchListener touchListener = new MenuTouchListener(this);

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The width is recomputed here because the screen width can change, for example on
		// rotation.
		int headwidth = (int) DisplayUtils.getScreenSize(activity)[0];
		int menuwidth = ScreenAdapter.dpToPx(272);
		LayoutParams layoutParams = headMenu.getLayoutParams();
		// The menu uses the larger of 272dp and two thirds of the screen width. For example, at
		// 1080px wide and 3x density, 272dp is 816px, which is more than 720px, so 816px is used.
		if (menuwidth < (headwidth * 2 / 3)) {
			layoutParams.width = headwidth * 2 / 3;
		} else {
			layoutParams.width = menuwidth;
		}
		headMenu.setLayoutParams(layoutParams);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A reused root view still has its old parent, so it is detached first; adding a view that
		// has a parent throws.
		if (rootView == null) {
			rootView = inflater.inflate(LayoutIds.friends_main, null);
			init();
		} else {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		// The dots are refreshed twice: directly below, and again when this posted message runs.
		mHandler.sendEmptyMessage(0);
		super.onResume();
		Logger.error("sam.lee",
				"FriendsMainActivity-->onResume" + System.currentTimeMillis());
		updateNewDots();
		// The current tab's onResume is called directly, and only while it is added.
		if (currentFragment != null && currentFragment.isAdded()) {
			currentFragment.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Only showChatTab marks the chat as visible again.
		NotificationHelper.getInstance(activity)
				.setChatForeground(false);
	}

	private void initState() {
		if (com.lanveria.link.common.ScreenAdapter.isUninitialized()) {
			com.lanveria.link.common.ScreenAdapter.init(activity);
		}
		normalTextColor = Color.WHITE;
		selectedTextColor = getResources().getColor(
				CommonRes.main_head_text_pressed);
		// Referrals are fetched once per ActivityStack flag. The flag is set as soon as the
		// request starts, so a failed request is not repeated from here.
		if (!ActivityStack.getInstance().isReferralsLoaded()) {
			fetchReferrals();
			ActivityStack.getInstance().setReferralsLoaded(true);
		}
	}

	private void bindViews() {
		chatTab = rootView.findViewById(ViewIds.main_head_chat);
		friendsTab = rootView.findViewById(ViewIds.main_head_friend);
		findTab = rootView.findViewById(ViewIds.main_head_find);
		headMenu = rootView.findViewById(ViewIds.head_menu);

		int headwidth = (int) DisplayUtils.getScreenSize(activity)[0];
		int menuwidth = com.lanveria.link.common.ScreenAdapter.dpToPx(272);
		LayoutParams layoutParams = headMenu.getLayoutParams();
		if (menuwidth < (headwidth * 2 / 3)) {
			layoutParams.width = headwidth * 2 / 3;
		} else {
			layoutParams.width = menuwidth;
		}
		headMenu.setLayoutParams(layoutParams);
		TabClickListener listener = new TabClickListener(this);
		chatTab.setOnClickListener(listener);
		friendsTab.setOnClickListener(listener);
		findTab.setOnClickListener(listener);
		chatTab.setOnTouchListener(touchListener);
		friendsTab.setOnTouchListener(touchListener);
		findTab.setOnTouchListener(touchListener);
		View back = rootView.findViewById(ViewIds.back);
		back.setOnClickListener(new BackClickListener(this));

		newChatDot = rootView.findViewById(ViewIds.new_chat);
		newFriendsDot = rootView.findViewById(ViewIds.new_friend);
		newFindDot = rootView.findViewById(ViewIds.new_find);
		// The find dot starts hidden; only DotsRefreshRunnable can show it.
		newFindDot.setVisibility(View.GONE);
		mHandler.sendEmptyMessage(0);
	}

	/**
	 * A dot is visible whenever its unread count is above zero. This sets view visibility, so it
	 * must run on the UI thread.
	 */
	final void updateNewDots() {
		Logger.error("sam.lee", "FriendsMainActivity-->updateNewDots start"
				+ System.currentTimeMillis());
		// 会话消息数量
		int newMsgCount = database.getUnreadCount();
		if (newMsgCount > 0) {
			newChatDot.setVisibility(View.VISIBLE);
		} else {
			newChatDot.setVisibility(View.GONE);
		}
		// 好友请求数量
		newMsgCount = database.getNoticeUnreadCount();
		if (newMsgCount > 0) {
			newFriendsDot.setVisibility(View.VISIBLE);
		} else {
			newFriendsDot.setVisibility(View.GONE);
		}
		Logger.error("sam.lee", "FriendsMainActivity-->updateNewDots end"
				+ System.currentTimeMillis());
	}

	/**
	 * Every show method resets all tab styles, highlights its own tab, and replaces
	 * content_layout unless its fragment is already added there (replacing with an added fragment
	 * removes every fragment after it, the main panel included). Its fragment is created on first
	 * use and reused after that.
	 */
	final void showFriendsTab() {
		DebugTimer.startTiming(5);
		selectedIconRes = DrawableIds.spider_btn_friends_pressed;
		selectedTab = friendsTab;
		resetTabStyles();
		ImageView tagIcon = (ImageView) selectedTab
				.findViewById(ViewIds.head_menu_image);
		tagIcon.setImageResource(selectedIconRes);
		TextView tagText = (TextView) selectedTab
				.findViewById(ViewIds.head_menu_text);
		tagText.setTextColor(selectedTextColor);
		selectedTab.setBackgroundResource(DrawableIds.spider_bar_top_menu_pressed);
		FragmentManager manager = getFragmentManager();
		FragmentTransaction tn = manager.beginTransaction();
		if (null == friendsFragment) {
			friendsFragment = new FriendsFragment();
			friendsFragment.setListener(new FriendsEventListener(this));
		}
		if (!friendsFragment.isAdded()) {
			tn.replace(ViewIds.content_layout, friendsFragment);
		}
		tn.commit();
		currentFragment = friendsFragment;
		DebugTimer.stopTiming(5);
	}

	final void showChatTab() {
		selectedIconRes = DrawableIds.spider_btn_chat_pressed;
		selectedTab = chatTab;
		resetTabStyles();
		ImageView tagIcon = (ImageView) selectedTab
				.findViewById(ViewIds.head_menu_image);
		tagIcon.setImageResource(selectedIconRes);
		TextView tagText = (TextView) selectedTab
				.findViewById(ViewIds.head_menu_text);
		tagText.setTextColor(selectedTextColor);
		selectedTab.setBackgroundResource(DrawableIds.spider_bar_top_menu_pressed);
		FragmentManager manager = getFragmentManager();
		FragmentTransaction tn = manager.beginTransaction();
		if (null == chatFragment) {
			chatFragment = new FriendThreadsFragment();
			chatFragment.setListener(new ChatEventListener(this));
		}
		if (!chatFragment.isAdded()) {
			tn.replace(ViewIds.content_layout, chatFragment);
		}
		tn.commit();
		currentFragment = chatFragment;
		// Opening chat marks it visible to NotificationHelper and cancels its notice; onPause clears that
		// flag.
		NotificationHelper manager2 = NotificationHelper
				.getInstance(activity);
		manager2.setChatForeground(true);
		manager2.cancelChat();
	}

	final void showFindTab() {
		// Opening find clears its new-item dot.
		newFindDot.setVisibility(View.GONE);
		selectedIconRes = DrawableIds.spider_btn_find_pressed;
		selectedTab = findTab;
		resetTabStyles();
		ImageView tagIcon = (ImageView) selectedTab
				.findViewById(ViewIds.head_menu_image);
		tagIcon.setImageResource(selectedIconRes);
		TextView tagText = (TextView) selectedTab
				.findViewById(ViewIds.head_menu_text);
		tagText.setTextColor(selectedTextColor);
		selectedTab.setBackgroundResource(DrawableIds.spider_bar_top_menu_pressed);
		FragmentManager manager = getFragmentManager();
		FragmentTransaction tn = manager.beginTransaction();
		if (null == findFragment) {
			findFragment = new FindFragment();
			findFragment.setListener(new FindEventListener(this));
		}
		if (!findFragment.isAdded()) {
			tn.replace(ViewIds.content_layout, findFragment);
		}
		tn.commit();
		currentFragment = findFragment;
	}

	/**
	 * 将所有tab恢复为未选中状态
	 */
	private void resetTabStyles() {
		ImageView tmpIcon = (ImageView) chatTab
				.findViewById(ViewIds.head_menu_image);
		tmpIcon.setImageResource(DrawableIds.spider_btn_chat);
		TextView tmpText = (TextView) chatTab
				.findViewById(ViewIds.head_menu_text);
		tmpText.setTextColor(normalTextColor);
		// Unselected tabs get a fully transparent background.
		chatTab.setBackgroundColor(0x00000000);
		tmpIcon = (ImageView) friendsTab
				.findViewById(ViewIds.head_menu_image);
		tmpIcon.setImageResource(DrawableIds.spider_btn_friends);
		tmpText = (TextView) friendsTab
				.findViewById(ViewIds.head_menu_text);
		tmpText.setTextColor(normalTextColor);
		friendsTab.setBackgroundColor(0x00000000);
		tmpIcon = (ImageView) findTab
				.findViewById(ViewIds.head_menu_image);
		tmpIcon.setImageResource(DrawableIds.spider_btn_find);
		tmpText = (TextView) findTab
				.findViewById(ViewIds.head_menu_text);
		tmpText.setTextColor(normalTextColor);
		findTab.setBackgroundColor(0x00000000);
	}

	private void fetchReferrals() {
		FriendApi.getReferralsAsync(activity, UserInfo.getInstance()
				.getUserId(), true, new ReferralCallback(this));
	}

	/**
	 * database and mHandler must exist before bindViews and showChatTab, since those send to
	 * mHandler and updateNewDots reads database. Chat is the first tab shown.
	 */
	private void init() {
		database = ChatDao.getInstance(activity);
		mHandler = new MainHandler(this);
		initState();
		bindViews();
		showChatTab();
		ActivityStack.getInstance().addActivity(activity);
	}
}
