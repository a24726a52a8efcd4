/*
 * Menu screen of discovery entries plus a row of recommended user avatars. Every entry view shares
 * one FindClickListener, which matches the clicked view against this fragment's fields, so those
 * fields must be set before clicks arrive. The root view is inflated once and reused. The
 * recommend row is rebuilt on every onResume from ActivityStack's list, and each avatar's Map tag
 * is read later by RecommendClickListener.
 */
package com.lanveria.link.ui.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanveria.link.LayoutIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.common.ScreenAdapter;
import com.lanveria.link.ui.BaseFragment;
import com.lanveria.link.ui.manager.ActivityStack;
import com.lanveria.link.ui.widget.RoundHead;

import java.util.ArrayList;
import java.util.Map;

public class FindFragment extends BaseFragment {

	private View rootView;
	/**
	 * Package-visible so FindClickListener can compare clicked views against them.
	 */
	View searchView;
	View knowerView;
	View nearFriendView;
	View contactView;
	View wechatView;
	View weiboView;
	View tencentWeiboView;
	private View adView;

	private View.OnClickListener clickListener = new FindClickListener(this);

	private View.OnClickListener recommendListener = new RecommendClickListener(this);

	private void initViews() {
		searchView = rootView.findViewById(ViewIds.search);
		knowerView = rootView.findViewById(ViewIds.knower);
		nearFriendView = rootView.findViewById(ViewIds.nearfriend);
		contactView = rootView.findViewById(ViewIds.contact);
		wechatView = rootView.findViewById(ViewIds.wechat);
		weiboView = rootView.findViewById(ViewIds.weibo);
		tencentWeiboView = rootView.findViewById(ViewIds.tencent_weibo);

		searchView.setOnClickListener(clickListener);
		knowerView.setOnClickListener(clickListener);
		nearFriendView.setOnClickListener(clickListener);
		contactView.setOnClickListener(clickListener);
		wechatView.setOnClickListener(clickListener);
		weiboView.setOnClickListener(clickListener);
		tencentWeiboView.setOnClickListener(clickListener);

		initAdView();
	}

	
	private void loadRecommend() {
		ArrayList recommends = ActivityStack.getInstance()
				.getRecommendList();
		// A null or empty list hides the whole recommend area.
		if(recommends==null||recommends.size()<1){
			adView.setVisibility(View.GONE);
			return;
		}
		adView.setVisibility(View.VISIBLE);
		LinearLayout recommendArea = (LinearLayout) adView.findViewById(ViewIds.thread_recommend);
		// Cleared first so repeated resumes do not append duplicate avatars.
		recommendArea.removeAllViews();
		int size = ScreenAdapter.dpToPx(50);
		// One params object, 50dp square with a 12dp left margin, is shared by all avatars.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
		params.setMargins(ScreenAdapter.dpToPx(12), 0, 0, 0);
		for(Map item:(ArrayList<Map>) recommends){
			RoundHead avatar = new RoundHead(activity);
			avatar.setLayoutParams(params);
			avatar.setTag(item);
			avatar.setOnClickListener(recommendListener);
			recommendArea.addView(avatar);
			// Each entry must carry an "avatar" key; the tag keeps the whole map for the click
			// handler.
			avatar.loadUrlHead(item.get("avatar").toString());
		}
	}

	private void initAdView() {
		adView = rootView.findViewById(ViewIds.thread_ad);
		adView.setVisibility(View.GONE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(LayoutIds.find_menulist,
					null);
			initViews();
		} else {
			// A reused view may still be attached to the previous container, and Android allows
			// only one parent, so it is detached before being returned.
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
		loadRecommend();
	}

}
