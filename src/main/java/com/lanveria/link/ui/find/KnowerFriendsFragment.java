/*
 * Lists people the user may know and turns a tap into a friend apply request. The first
 * onCreateView shows a loading dialog and builds the list, adapter and refresh handler; the first
 * resume then starts FriendApi.isBindPhoneAsync with a KnowerResultCallback. knowerList is shared
 * with KnowerListAdapter and KnowerItemClickListener. addedUids collects uids returned from a
 * result screen, and each new one posts message 0 to ListRefreshHandler.
 */
package com.lanveria.link.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.lanveria.link.DrawableIds;
import com.lanveria.link.LayoutIds;
import com.lanveria.link.StringResourceIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.api.FriendApi;
import com.lanveria.link.ui.BaseFragment;
import com.lanveria.link.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友可能认识的人
 */
public class KnowerFriendsFragment extends BaseFragment {

	private View rootView;
	private ListView listView;
	List knowerList;
	KnowerListAdapter adapter;

	private ImageView emptyView;
	Handler mHandler;
	private long lastLoadTime;

	ArrayList addedUids;

	

	/**
	 * Raises event 9 with apply_type 10002; KnowerItemClickListener passes mid 0.
	 */
	void sendApplyRequest(long uid, long mid) {
		Bundle data = new Bundle();
		data.putLong("uid", uid);
		data.putLong("mid", mid);
		data.putInt("apply_type", 10002);
		notifyListener(9, data);
	}

	private void initListView() {
		setTitleText(
				activity.getString(StringResourceIds.knower_friend_title),
				rootView);
		listView = (ListView) rootView.findViewById(ViewIds.near_list);
		if (knowerList == null) {
			knowerList = new ArrayList();
		}
		adapter = new KnowerListAdapter(this);
		listView.setAdapter(adapter);
		emptyView = (ImageView) rootView.findViewById(ViewIds.near_list_empty);
		emptyView.setImageResource(DrawableIds.spider_may_know_emtyp);
		setBackButton(rootView.findViewById(ViewIds.btn_back));
		updateEmptyView();
	}

	private void bindListeners() {
		listView.setOnItemClickListener(new KnowerItemClickListener(this));
	}

	/**
	 * Needs knowerList and emptyView, so it can run only after initListView; an empty list shows
	 * the placeholder, and tapping it raises event 4 through RetryClickListener.
	 */
	final void updateEmptyView() {
		if (knowerList.size() < 1) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setOnClickListener(new RetryClickListener(this));
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	private void loadKnowers() {
		lastLoadTime = System.currentTimeMillis();
		FriendApi.isBindPhoneAsync(activity, UserInfo.getInstance()
				.getUserId(), true, new KnowerResultCallback(this));
	}

	/**
	 * 界面参数初始化
	 */
	private void init() {
		activity.sendingDialog.showProgress(getString(StringResourceIds.common_loading));
		if (addedUids == null) {
			addedUids = new ArrayList();
		}
		mHandler = new ListRefreshHandler(this);
	}

	@Override
	public void onFirstResume() {
		super.onFirstResume();
		loadKnowers();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request and result code 1 are handled; a missing uid reads as -1 and is ignored, as
		// is a uid already recorded.
		if (requestCode == 1 && resultCode == 1) {
			if (requestCode == 1 && resultCode == 1) {
				if (data != null) {
					long uid = data.getLongExtra("uid", -1);
					if (uid > 0 && !addedUids.contains(uid)) {
						addedUids.add(uid);
						mHandler.sendEmptyMessage(0);
					}
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the first call builds the views and state; later calls return the same view with
		// its list intact.
		if (rootView == null) {
			rootView = inflater.inflate(
					LayoutIds.near_knower_friends_list, null);
			init();
			initListView();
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
	public void onDestroy() {
		// Closes the loading dialog opened in init so it does not outlive the fragment.
		activity.sendingDialog.dismissProgress();
		super.onDestroy();
	}

}
