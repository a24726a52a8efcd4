/*
 * Paged friend list for Sina or Tencent microblog. onCreate picks the share helper from the type
 * argument. Each onResume and each load-more calls loadFriends, which bumps the page and asks the
 * helper for one page. FriendListCallback then appends the results to friends and refreshes the
 * adapter.
 */
package com.lanveria.link.ui.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanveria.link.DrawableIds;
import com.lanveria.link.LayoutIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.share.ShareBase;
import com.lanveria.link.share.SinaShare;
import com.lanveria.link.share.TencentShare;
import com.lanveria.link.ui.BaseFragment;
import com.lanveria.link.ui.widget.DropRefreshClickLoadListView;

import java.util.ArrayList;
import java.util.List;

public class WeiboFriendFragment extends BaseFragment {
	public static final int TYPE_SINA = 0;
	public static final int TYPE_TENCENT = 1;
	
	private View rootView;
	
	private int type = TYPE_SINA;
	private String title;
	private int iconRes = 0;
	
	ShareBase shareHelper;
	
	DropRefreshClickLoadListView listView;
	FriendAdapter adapter;
	
	/**
	 * Starts at -1 so the first loadFriends asks for page 0. FriendListCallback steps it back by
	 * one on failure.
	 */
	int page = -1;
	int pageSize = 30;
	List friends;

	private void initViews() {
		setTitleText(title, rootView);
		setBackButton(rootView.findViewById(ViewIds.btn_back));
		listView = (DropRefreshClickLoadListView) rootView.findViewById(ViewIds.friend_list);
		listView.hideFooter();
		adapter = new FriendAdapter(this, new ArrayList());
		listView.setAdapterWithTime(adapter);
		listView.setOnLoadMoreListener(new LoadMoreListener(this));
	}
	
	final void loadFriends() {
		page = page+1;
		shareHelper.shareByType(page, pageSize, new FriendListCallback(this));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		type = bundle.getInt("type", TYPE_SINA);
		// Any type other than TYPE_SINA, not only TYPE_TENCENT, picks the Tencent helper.
		if (type == TYPE_SINA) {
			title = "新浪微博好友";
			iconRes = DrawableIds.spider_weibo;
			shareHelper = new SinaShare(activity);
		} else {
			title = "腾讯微博好友";
			iconRes = DrawableIds.spider_tecent_weibo;
			shareHelper = new TencentShare(activity);
		}
		friends = new ArrayList();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(LayoutIds.weibo_friend_list_layout, null);
		initViews();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (shareHelper == null) {
			onBackPressed();
		} else {
			// This load runs on every resume, so returning to the screen fetches the next page and
			// appends it to friends.
			activity.loadingDialog.showProgress("正在获取好友列表...");
			loadFriends();
		}
	}
}
