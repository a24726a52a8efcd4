/*
 * Invite screen that shares to WeChat. onCreate registers the WeChat helper and onDestroy
 * unregisters it. Each onResume asks the server for share data unless it is already loaded, and
 * ShareInfoCallback stores it in ActivityStack. The buttons call shareToWechat, which reads that
 * stored data.
 */
package com.lanveria.link.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanveria.link.LayoutIds;
import com.lanveria.link.StringResourceIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.api.InviteApi;
import com.lanveria.link.common.AppMetaData;
import com.lanveria.link.share.WeChatShare;
import com.lanveria.link.ui.BaseFragment;
import com.lanveria.link.ui.manager.ActivityStack;
import com.lanveria.link.user.UserInfo;

public class WechatShareFragment extends BaseFragment {
	
	private View.OnClickListener clickListener = new WechatShareClickListener(this);

	private View rootView;
	WeChatShare wechatShare;
	View inviteButton, shareButton;
	
	final void shareToWechat(int type) {
		// The app name is the share title, prefixed with the lanveria name string unless it
		// already contains it.
		String weibo = AppMetaData.getAppName(activity);
		if (!weibo.contains(getString(StringResourceIds.lanveria_name)))
			weibo = getString(StringResourceIds.lanveria_name)+weibo;
		
		ActivityStack stack = ActivityStack.getInstance();
		
		// Without a share URL, the full image is shared with the content text. With one, a webpage
		// share uses the tiny image instead.
		if (TextUtils.isEmpty(stack.getShareUrl())) {
			wechatShare.shareRemoteImage(weibo, stack.getContent(), stack.getImageUrl(), type);
		} else {
			wechatShare.shareWebpageAsync(stack.getShareUrl(), weibo, stack.getImageTinyUrl(), stack.getContent(), type);
		}
		// onPause clears this progress, for example when WeChat comes to the front.
		activity.loadingDialog.showProgress("正在打开微信...");
	}
	
	private void showHint(Object obj) {
		showToast("去显示消息");
		Log.d("sharelog", "去显示消息");
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registered in onCreate, so the helper exists before the views and click handlers use it.
		initShare();
	}
	
	private void initShare() {
		wechatShare = new WeChatShare(activity);
		wechatShare.registerApp();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(LayoutIds.find_wechat_activity, null);
		initViews();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		wechatShare.unregisterApp();
	}
	
	@Override
	public void onPause() {
		activity.loadingDialog.dismissProgress();
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		requestShareInfo();
	}
	
	private void initViews() {
		setTitleText(activity.getString(StringResourceIds.title_txt_wechat), rootView);
		setBackButton(rootView.findViewById(ViewIds.btn_back));
		inviteButton = rootView.findViewById(ViewIds.invite);
		shareButton = rootView.findViewById(ViewIds.share);
		inviteButton.setOnClickListener(clickListener);
		shareButton.setOnClickListener(clickListener);
	}
	
	private void requestShareInfo() {
		ActivityStack stack = ActivityStack.getInstance();
		// The loaded flag is kept in the singleton, so returning to this screen skips the request
		// once the data is in.
		if (!stack.isShareInfoLoaded()) {
			InviteApi.createInviteUrl(activity, 
					UserInfo.getInstance().getUserId(), 
					AppMetaData.getSpiderGameType(activity),
					3, true, new ShareInfoCallback(this));
		}
	}
	
	private void showSendHint() {
		showToast("去发送消息");
		Log.d("sharelog", "去发送消息");
	}

}
