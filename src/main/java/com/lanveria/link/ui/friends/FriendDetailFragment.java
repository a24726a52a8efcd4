/*
 * Shows the profile of one user, chosen by a uid or mid in the fragment arguments. onCreate reads
 * the arguments and looks the user up in the local FriendDao, which sets isFriend. onCreateView
 * inflates the layout once and reuses the root view afterwards. The first onResume shows a
 * progress dialog and starts one of three FriendApi requests, each with a callback built from this
 * fragment. The package-private fill methods and onLoadFailed write results into the views, and
 * later resumes only show a remark held as pending in ActivityStack.
 */
package com.lanveria.link.ui.friends;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanveria.link.DrawableIds;
import com.lanveria.link.LayoutIds;
import com.lanveria.link.StringResourceIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.api.FriendApi;
import com.lanveria.link.api.data.GameInfo;
import com.lanveria.link.api.data.Friend;
import com.lanveria.link.api.data.UserProfile;
import com.lanveria.link.api.data.UserStats;
import com.lanveria.link.common.AppMetaData;
import com.lanveria.link.common.ScreenAdapter;
import com.lanveria.link.db.AreaDao;
import com.lanveria.link.db.FriendDao;
import com.lanveria.link.thread.TaskQueue;
import com.lanveria.link.thread.task.BitmapLoadTask;
import com.lanveria.link.ui.BaseFragment;
import com.lanveria.link.ui.manager.ActivityStack;
import com.lanveria.link.ui.widget.RoundHead;
import com.lanveria.link.util.PercentFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendDetailFragment extends BaseFragment  {

	private RoundHead headView;// 头像
	private TextView nameText;// 名称
	private TextView remarkText;// 备注
	private TextView ageText;// 年龄
	private ImageView genderImage;// 性别图标
	private TextView locationText;// 位置
	private TextView signText;// 签名
	private TextView coinsText;// 金币
	private TextView winText;// 游戏记录
	private TextView coinNameText;// 游戏币名
	private View genderAgeArea; // 性别区背景
	private LinearLayout recentPlayArea; // 最近游戏区
	private LinearLayout recentPlayIcons; // 最近游戏列表
	private ImageButton topRightButton; // 更多
	private Button actionButton; // 底部按钮
	private LinearLayout nameIconArea; // 姓名区域
	private View gameInfoArea; // 游戏记录区
	private View rootView;// 根布局
	/**
	 * This field is not assigned in this class. fillSearchInfo dereferences it, so it must be set
	 * before that call.
	 */
	UserProfile searchedUser;// 搜索的用户
	/**
	 * This field is not assigned in this class. fillFriendInfo reads it without a null check, so
	 * it must be set first.
	 */
	UserStats friendInfo;// 其他人信息

	/**
	 * The local friend record found by uid or mid. It is null when the user is not stored locally,
	 * and isFriend mirrors that.
	 */
	Friend friendData;// 本地朋友信息

	/**
	 * Comes from the apply_type argument, or -1 when absent. For a local friend whose isDouFri is
	 * false, -1 is replaced by -10000.
	 */
	int applyType; // 申请类型
	private long uid;
	long mid;
	private boolean isFriend;// 是否好友
	/**
	 * Makes onResume start the network load only once; later resumes only refresh the remark.
	 */
	private boolean firstResume = true;

	/**
	 * A minimal header fill. The avatar falls back to the default head drawable, the game record
	 * is hidden, and age -1 hides the age text.
	 */
	final void updateHeader(String nick, String avatar, int gender) {
		nameText.setText(nick);
		headView.loadHead(avatar, DrawableIds.spider_head);
		gameInfoArea.setVisibility(View.GONE);
		setGender(gender, -1);
	}

	/**
	 * 处理传入的参数
	 */
	private void loadArguments() {
		ActivityStack.getInstance().setCurrentActivity(activity);
		Bundle args = getArguments();
		uid = args.getLong("uid", 0);
		mid = args.getLong("mid", 0);
		applyType = args.getInt("apply_type", -1);
		// uid takes priority over mid. With uid 0 and mid 42 the friend is looked up by mid; with
		// both 0, friendData stays null and isFriend is false.
		if (uid > 0) {
			friendData = FriendDao.getInstance(activity).getFriendByUid(uid);
		} else if (uid <= 0 && mid > 0) {
			friendData = FriendDao.getInstance(activity).getFriendByMid(mid);
		}
		if (friendData == null) {
			isFriend = false;
		} else {
			isFriend = true;
			// Only for a stored friend whose isDouFri is false, and only when no apply_type was
			// passed.
			if (!friendData.isDouFri()) {
				if (applyType == -1) {
					applyType = -10000;
				}
			}
		}
	}

	/**
	 * 重要元素
	 */
	private void findViews() {
		headView = (RoundHead) rootView.findViewById(ViewIds.head);
		nameIconArea = (LinearLayout) rootView.findViewById(ViewIds.name_icon_area);
		recentPlayArea = (LinearLayout) rootView.findViewById(ViewIds.recent_play_area);
		nameText = (TextView) rootView.findViewById(ViewIds.name);
		remarkText = (TextView) rootView.findViewById(ViewIds.remark);
		remarkText.setVisibility(View.GONE);
		ageText = (TextView) rootView.findViewById(ViewIds.age);
		locationText = (TextView) rootView.findViewById(ViewIds.location);
		signText = (TextView) rootView.findViewById(ViewIds.sign);
		coinsText = (TextView) rootView.findViewById(ViewIds.coins);
		winText = (TextView) rootView.findViewById(ViewIds.win);
		gameInfoArea = rootView.findViewById(ViewIds.gameinfo_area);
		genderImage = (ImageView) rootView.findViewById(ViewIds.gender);
		genderAgeArea = rootView.findViewById(ViewIds.gender_age_area);
		coinNameText = (TextView) rootView.findViewById(ViewIds.coin_name);
		recentPlayIcons = (LinearLayout) rootView.findViewById(ViewIds.recent_play_icons);

		actionButton = (Button) rootView.findViewById(ViewIds.button);
		topRightButton = (ImageButton) rootView.findViewById(ViewIds.btn_top_right);

		// The more button shows only for stored friends. The action button reads "send" for
		// isDouFri friends and "add" in every other case.
		if (isFriend) {
			topRightButton.setVisibility(View.VISIBLE);
			topRightButton.setImageResource(DrawableIds.spider_top_more_selector);
			if (friendData.isDouFri()) {
				actionButton.setText(activity.getString(StringResourceIds.friend_send));
			} else {
				actionButton.setText(activity.getString(StringResourceIds.friend_add));
			}
		} else {
			topRightButton.setVisibility(View.GONE);
			actionButton.setText(activity.getString(StringResourceIds.friend_add));
		}
		setTitleText(activity.getString(StringResourceIds.title_txt_userinfo),rootView);
	}

	/**
	 * 绑定监听
	 */
	private void bindListeners() {
		setBackButton(rootView.findViewById(ViewIds.btn_back));
		actionButton.setOnClickListener(new FriendActionClickListener(this));
		topRightButton.setOnClickListener(new BackClickListener(this));
	}

	/**
	 * 显示最近玩过的游戏
	 * 
	 * @param list
	 */
	private void showRecentPlays(ArrayList<GameInfo> list) {
		// A null or empty list hides the recent-play area and its divider and adds no icons.
		if (list == null || list.size() < 1) {
			recentPlayArea.setVisibility(View.GONE);
			rootView.findViewById(ViewIds.divider_in_sign_recent).setVisibility(View.GONE);
			return;
		}
		// One 40dp square params object with a 5dp left margin is shared by every icon.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenAdapter.dpToPx(40), ScreenAdapter.dpToPx(40));
		lp.setMargins(ScreenAdapter.dpToPx(5), 0, 0, 0);
		// Clears icons from an earlier call so that repeated fills do not pile up.
		recentPlayIcons.removeAllViews();
		for (GameInfo gameInfo : list) {
			ImageView icon = new ImageView(activity);
			icon.setImageResource(DrawableIds.spider_small_default);
			recentPlayIcons.addView(icon, lp);
			// Each icon shows the default drawable until its queued BitmapLoadTask loads the game
			// icon into that ImageView.
			TaskQueue.getInstance().addTask(new BitmapLoadTask(activity, icon, gameInfo.getGameIcon()));
			icon.setOnClickListener(new OpenLinkClickListener(this,gameInfo));
		}
	}

	/**
	 * Age is shown only for gender and age 0 or above. Gender 0 gets the boy style; every other value, -1
	 * included, gets the girl style.
	 */
	private void setGender(int gender, int age) {
		if (gender > -1 && age > -1) {
			ageText.setText(String.valueOf(age));
		} else {
			ageText.setVisibility(View.GONE);
		}
		if (gender == 0) {
			genderAgeArea.setBackgroundResource(DrawableIds.spider_boy_bg);
			genderImage.setImageResource(DrawableIds.spider_boy_icon);
		} else {
			genderAgeArea.setBackgroundResource(DrawableIds.spider_girl_bg);
			genderImage.setImageResource(DrawableIds.spider_girl_icon);
		}
	}

	/**
	 * 显示remark dialog
	 */
	final void showRemarkDialog() {
		// Builds a one-item dropdown with the remark-modify title, anchored to the top-right
		// button. The 17 is passed to setItems as given.
		ConfirmDialogListener dialogListener = new ConfirmDialogListener(this,activity);
		String[] action = {getString(StringResourceIds.remark_modify_title)};
		dialogListener.setItems(action,17).showAsDropDownOffset(topRightButton);
	}

	/**
	 * Needs a non-null friendData. It sends FROM_TAG_KEY 6 plus the remark, uid, mid and name to
	 * notifyListener under code 17.
	 */
	final void openRemarkEditor() {
		Bundle bundle = new Bundle();
		bundle.putInt("FROM_TAG_KEY", 6);
		bundle.putString("remark", friendData.getRemark());
		bundle.putLong("uid", friendData.getUserId());
		bundle.putLong("mid", friendData.getGameMemberId());
		bundle.putString("name", friendData.getName());
		notifyListener(17, bundle);
	}

	/**
	 * 
	 * 填充双方为好友情况下的其他人信息
	 */
	final void fillFriendInfo() {
		nameText.setText(friendInfo.getNick());
		String remark = null;
		if (friendData != null) {
			remark = friendData.getRemark();
		}
		// The remark row stays hidden, as findViews left it, when friendData is null or its remark
		// is empty.
		if (!TextUtils.isEmpty(remark)) {
			remarkText.setVisibility(View.VISIBLE);
			remarkText.setText(activity.getString(StringResourceIds.remark_name) + remark);
		}
		setGender(friendInfo.getGender(), -1);
		int head = DrawableIds.spider_head;
		int gender = friendInfo.getGender();
		// Gender 0 keeps the default head placeholder; any other value uses the girl placeholder,
		// matching setGender's styling.
		if (gender != 0) {
			head = DrawableIds.spider_head_girl;
		}
		headView.loadHead(friendInfo.getAvatar(), head);

		gameInfoArea.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(friendInfo.getCoin())) {
			coinNameText.setText(friendInfo.getCoin() + "：");
		}
		coinsText.setText(String.valueOf(friendInfo.getMoney()));
		// The win rate is wins over wins plus draws plus losses. For example, 3 wins, 1 draw and 1
		// loss call formatPercent(3, 5, 1).
		String percent = PercentFormatUtils.formatPercent(friendInfo.getWin(),
				friendInfo.getWin() + friendInfo.getDraw() + friendInfo.getLose(), 1);
		// The game_record format receives the percent, then wins, losses and draws, in that order.
		winText.setText(String.format(activity.getString(StringResourceIds.game_record), percent, friendInfo.getWin(),
				friendInfo.getLose(), friendInfo.getDraw()));

	}

	/**
	 * 填充台方信息
	 */
	final void fillSearchInfo() {
		// isFriend is true only when friendData is non-null, so this read is covered.
		if (isFriend) {
			String remark = friendData.getRemark();
			if (!TextUtils.isEmpty(remark)) {
				remarkText.setVisibility(View.VISIBLE);
				remarkText.setText(activity.getString(StringResourceIds.remark_name) + remark);
			}
		}

		String nick = searchedUser.getName();
		// An empty searched name falls back to the local friend name when one exists.
		if (TextUtils.isEmpty(nick) && friendData != null) {
			nick = friendData.getName();
		}
		nameText.setText(nick);
		int head = DrawableIds.spider_head;
		int gender = searchedUser.getGender();
		if (gender != 0) {
			head = DrawableIds.spider_head_girl;
		}
		headView.loadHead(searchedUser.getAvatar(), head);
		setGender(searchedUser.getGender(), searchedUser.getAge());
		String city = searchedUser.getCity();
		// city must hold two comma-separated area ids. For example, "12,345" looks up ids 12 and
		// 345 in AreaDao and joins the two names with a full-width space. Any other count leaves
		// the location text unchanged, and non-numeric parts throw NumberFormatException.
		String[] cities = city.split(",");
		if (cities != null && cities.length == 2) {
			AreaDao areaDao = AreaDao.getInstance(activity);
			String cityName = areaDao.getById(Integer.parseInt(cities[0])).name;
			String areaName = areaDao.getById(Integer.parseInt(cities[1])).name;
			locationText.setText(cityName + "　" + areaName);
		}
		signText.setText(searchedUser.getSignature());

		// With no extInfo the game record area is hidden; otherwise it is filled the same way as
		// in fillFriendInfo.
		UserStats extInfo = searchedUser.getExtInfo();
		if (extInfo == null) {
			gameInfoArea.setVisibility(View.GONE);
		} else {
			gameInfoArea.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(extInfo.getCoin())) {
				coinNameText.setText(extInfo.getCoin() + "：");
			}
			coinsText.setText(String.valueOf(extInfo.getMoney()));
			String percent = PercentFormatUtils.formatPercent(extInfo.getWin(),
					extInfo.getWin() + extInfo.getDraw() + extInfo.getLose(), 1);
			winText.setText(String.format(activity.getString(StringResourceIds.game_record), percent, extInfo.getWin(),
					extInfo.getLose(), extInfo.getDraw()));
		}

		showRecentPlays(searchedUser.getGameInfos());
	}

	/**
	 * 根据UID加载朋友信息
	 */
	private void loadFriendInfoByUid() {
		FriendApi.getUserFriendsInfoAsync(activity, uid, AppMetaData.getSpiderGameType(activity), true,
				new FriendDetailCallback(this));
	}

	/**
	 * 根据mid加载朋友信息
	 */
	private void loadUserInfoByMid() {
		FriendApi.queryFriendByMidAsync(activity, AppMetaData.getSpiderGameType(activity), mid, true, new FriendInfoCallback(this));
	}

	/**
	 * 用mid加载用户信息
	 */
	private void loadUserInfoByMidList() {
		// The batch API takes a list, so the single mid is wrapped in a one-element list.
		List<Long> mids = new ArrayList<Long>();
		mids.add(mid);
		FriendApi.getGameFriendInfoBatch(activity, AppMetaData.getSpiderGameType(activity), mids,
				true, new FriendProfileCallback(this));
	}

	final void onLoadFailed() {
		showToast("获取详情失败，请稍后重试！");
	}

	private void loadData() {
		// The progress dialog is shown before any request starts; onBackPressed dismisses it.
		activity.sendingDialog.showProgressCancelable(activity.getString(StringResourceIds.common_loading), false);
		// A uid above 0 uses the uid lookup. Otherwise a mid above 0 uses queryFriendByMidAsync
		// for stored friends and the batch request for others. With neither, the screen closes
		// through onBackPressed.
		if (uid > 0) {
			loadFriendInfoByUid();
		} else if (mid > 0) {
			if (isFriend) {
				loadUserInfoByMid();
			} else {
				loadUserInfoByMidList();
			}
		} else {
			onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		// Dismisses the progress dialog if present and clears ActivityStack's pending target
		// before the normal back handling.
		if(activity.sendingDialog != null){
			activity.sendingDialog.dismissProgress();	
		}
		ActivityStack.getInstance().setPendingTarget(null);
		super.onBackPressed();
	}
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		loadArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated root view is kept across onCreateView calls. A reused view is first removed
		// from its old parent, because a View can have only one parent.
		if (rootView == null) {
			rootView = inflater.inflate(LayoutIds.friend_detail_act, null);
			findViews();
			bindListeners();
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only the first resume loads data. firstResume is cleared after either branch.
		if (firstResume) {
			loadData();
		} else {
			// Later resumes show a remark stored as pending in ActivityStack, if it is not empty.
			String remark = ActivityStack.getInstance().getPendingRemark();
			if (!TextUtils.isEmpty(remark)) {
				remarkText.setVisibility(View.VISIBLE);
				remarkText.setText(activity.getString(StringResourceIds.remark_name) + remark);
			}
		}
		firstResume = false;
	}
}
