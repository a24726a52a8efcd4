/*
 * Offers sharing and inviting through Sina Weibo via SinaShare, with an unbind button in the title
 * bar. WeiboClickListener handles all three views: it authorizes with shareCallback when there is
 * no session, and otherwise publishes or opens the invite screen. On every resume the button's
 * visibility follows the session, and the invite share info is requested until ActivityStack
 * reports it loaded, with WeiboShareInfoCallback storing the reply.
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
import com.lanveria.link.share.ShareListener;
import com.lanveria.link.share.SinaShare;
import com.lanveria.link.ui.BaseFragment;
import com.lanveria.link.ui.manager.ActivityStack;
import com.lanveria.link.user.UserInfo;

public class WeiboShareFragment extends BaseFragment {
	View shareView, inviteView;
	Button unbindButton;
	private View rootView;
	private ImageView shareIcon, inviteIcon;
	private View.OnClickListener clickListener = new WeiboClickListener(this);
	SinaShare weiboShare;
	/**
	 * WeiboClickListener passes this to authorize, so a valid session afterwards shows the unbind
	 * button.
	 */
	ShareListener shareCallback = new WeiboShareStateCallback(this);

	private void initViews() {
		setTitleText("新浪微博分享", rootView);
		shareView = rootView.findViewById(ViewIds.share);
		inviteView = rootView.findViewById(ViewIds.invite);
		shareIcon = (ImageView) rootView.findViewById(ViewIds.share_icon);
		inviteIcon = (ImageView) rootView.findViewById(ViewIds.invite_icon);
		unbindButton = (Button) rootView.findViewById(ViewIds.btn_top_right1);

		unbindButton.setText("解绑");
		shareIcon.setImageResource(DrawableIds.spider_weibo);
		inviteIcon.setImageResource(DrawableIds.spider_weibo);
		shareView.setOnClickListener(clickListener);
		inviteView.setOnClickListener(clickListener);
		unbindButton.setOnClickListener(clickListener);
		setBackButton(rootView.findViewById(ViewIds.btn_back));
	}

	private void loadBindStatus() {
		// The request repeats on each resume while the info is not loaded; the argument 1 sets
		// this screen apart from the Tencent one, which passes 2.
		if (!ActivityStack.getInstance().isShareInfoLoaded())
			InviteApi.createInviteUrl(activity, UserInfo.getInstance().getUserId(),
					AppMetaData.getSpiderGameType(activity), 1, true, new WeiboShareInfoCallback(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed on to weiboShare after the base class handles it.
		weiboShare.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// This screen uses the same layout as TencentWeiboShareFragment; only the title and icons
		// set in initViews differ.
		rootView = inflater.inflate(LayoutIds.tencent_weibo_layout, null);
		initViews();
		// weiboShare must exist before onResume and any tap, and onCreateView runs before both.
		weiboShare = new SinaShare(activity);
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
