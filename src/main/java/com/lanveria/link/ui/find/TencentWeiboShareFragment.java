/*
 * Offers sharing and inviting through Tencent Weibo, with an unbind button in the title bar.
 * TencentWeiboClickListener handles all three views, and its callbacks drive the progress dialog,
 * the toasts and unbindButton. On every resume the button's visibility follows the TencentShare
 * session, and the invite share info is requested for as long as ActivityStack reports it as not
 * loaded; TencentShareInfoCallback stores the reply. Fields the listener reads are
 * package-visible.
 */
package com.lanveria.link.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.lanveria.link.DrawableIds;
import com.lanveria.link.LayoutIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.api.InviteApi;
import com.lanveria.link.common.AppMetaData;
import com.lanveria.link.share.TencentShare;
import com.lanveria.link.ui.BaseFragment;
import com.lanveria.link.ui.manager.ActivityStack;
import com.lanveria.link.user.UserInfo;

public class TencentWeiboShareFragment extends BaseFragment {
	View shareView, inviteView;
	Button unbindButton;
	private View rootView;
	private ImageView shareIcon, inviteIcon;
	/**
	 * The listener is built during construction. It reads the views only at tap time, so it does
	 * not matter that they are assigned later.
	 */
	private View.OnClickListener clickListener = new TencentWeiboClickListener(this);
	TencentShare weiboShare;

	private void initViews() {
		setTitleText("腾讯微博分享", rootView);
		shareView = rootView.findViewById(ViewIds.share);
		inviteView = rootView.findViewById(ViewIds.invite);
		shareIcon = (ImageView) rootView.findViewById(ViewIds.share_icon);
		inviteIcon = (ImageView) rootView.findViewById(ViewIds.invite_icon);
		// The title bar's right-hand button serves as the unbind button.
		unbindButton = (Button) rootView.findViewById(ViewIds.btn_top_right1);

		unbindButton.setText("解绑");
		shareIcon.setImageResource(DrawableIds.spider_tecent_weibo);
		inviteIcon.setImageResource(DrawableIds.spider_tecent_weibo);
		shareView.setOnClickListener(clickListener);
		inviteView.setOnClickListener(clickListener);
		unbindButton.setOnClickListener(clickListener);
		setBackButton(rootView.findViewById(ViewIds.btn_back));
	}

	private void loadBindStatus() {
		// The request repeats on each resume while the info is not loaded. The argument 2 sets
		// this screen apart from WeiboShareFragment, which passes 1.
		if (!ActivityStack.getInstance().isShareInfoLoaded())
			InviteApi.createInviteUrl(activity, UserInfo.getInstance().getUserId(),
					AppMetaData.getSpiderGameType(activity), 2, true,
					new TencentShareInfoCallback(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed on to weiboShare after the base class handles it.
		weiboShare.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(LayoutIds.tencent_weibo_layout, null);
		initViews();
		// weiboShare is created after initViews, and onResume and the click handlers need it
		// non-null. That holds because onCreateView runs before onResume.
		weiboShare = new TencentShare(activity);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Visibility is recomputed on every resume, for example after returning from
		// authorization.
		if (weiboShare.isSessionValid()) {
			unbindButton.setVisibility(View.VISIBLE);
		} else {
			unbindButton.setVisibility(View.GONE);
		}
		loadBindStatus();
	}
}
