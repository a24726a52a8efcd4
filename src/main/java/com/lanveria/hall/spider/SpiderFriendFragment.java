/*
 * Builds a two-page ViewPager, with chat threads at index 0 and friends at index 1, under a header
 * whose right button is shown and whose back button and title are hidden. The root view is
 * inflated and wired once, then reused on later onCreateView calls. Tab, page and child-fragment
 * events go to separate listener objects that each receive this fragment. updateTabs keeps the two
 * tab backgrounds matched to the chosen page index.
 */
package com.lanveria.hall.spider;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanveria.LanveriaFragment;
import com.lanveria.hall.R;
import com.lanveria.home.HomeFragmentActivity;
import com.lanveria.link.ui.chat.FriendThreadsFragment;
import com.lanveria.link.ui.friends.FriendsFragment;

import java.util.ArrayList;

public class SpiderFriendFragment extends LanveriaFragment {

	/**
	 * Set in onCreate by casting the host activity, so any host other than HomeFragmentActivity
	 * throws ClassCastException there.
	 */
	HomeFragmentActivity homeActivity;

	private View rootView;
	ViewPager viewPager;
	TextView chatTab;
	TextView friendTab;
	Button headRightButton;

	FriendThreadsFragment chatFragment;
	FriendsFragment friendsFragment;

	/**
	 * Shared by both tabs and the header button, and created with the fragment itself before any
	 * view exists.
	 */
	private View.OnClickListener tabClickListener = new TabClickListener(this);


	/**
	 * Index 0 focuses the chat tab; any other value focuses the friend tab.
	 */
	final void updateTabs(int index) {
		if (index == 0) {
			chatTab.setBackgroundResource(R.drawable.games_all_focus);
			friendTab.setBackgroundResource(R.drawable.games_mine);
		} else {
			chatTab.setBackgroundResource(R.drawable.games_all);
			friendTab.setBackgroundResource(R.drawable.games_mine_focus);
		}
	}


	private void initViews() {
		viewPager = (ViewPager) rootView.findViewById(R.id.friend_view_pager);
		chatTab = (TextView) rootView.findViewById(R.id.chat);
		friendTab = (TextView) rootView.findViewById(R.id.friend);
		headRightButton = (Button) rootView.findViewById(R.id.head_right_button);
		headRightButton.setVisibility(View.VISIBLE);
		headRightButton.setText("发现");
		rootView.findViewById(R.id.head_back).setVisibility(View.GONE);
		rootView.findViewById(R.id.head_title).setVisibility(View.GONE);

		chatFragment = new FriendThreadsFragment();
		friendsFragment = new FriendsFragment();

		// Insertion order fixes the page indexes to match updateTabs: chat is page 0 and friends
		// is page 1.
		ArrayList pageList = new ArrayList();
		pageList.add(chatFragment);
		pageList.add(friendsFragment);

		SpiderPagerAdapter pagerAdapter = new SpiderPagerAdapter(this,
				getFragmentManager(), pageList);
		viewPager.setAdapter(pagerAdapter);
	}


	private void bindListeners() {
		// Must run after initViews, since it uses the views and child fragments that initViews
		// assigns.
		chatFragment.setListener(new TabMessageListener(this));
		friendsFragment.setListener(new ListMessageListener(this));
		viewPager.setOnPageChangeListener(new PageChangeListener(this));

		chatTab.setOnClickListener(tabClickListener);
		friendTab.setOnClickListener(tabClickListener);
		headRightButton.setOnClickListener(tabClickListener);
	}


	@Override
	public void onBackPressed() {
		homeActivity.onBackPressed();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		homeActivity = (HomeFragmentActivity) getActivity();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built and wired only once. On later calls it may still sit in its old
		// parent, and a view can have only one parent, so it is detached from that parent before
		// being returned.
		if (null == rootView) {
			rootView = inflater.inflate(R.layout.spider_friend, null);
			initViews();
			bindListeners();
		} else if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}
}
