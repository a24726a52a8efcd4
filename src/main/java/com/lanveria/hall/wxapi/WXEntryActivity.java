/*
 * Screen for inviting and sharing through WeChat. onCreate registers the activity in
 * ActivityStack, builds the WeChatShare helper, passes it the launch intent so replies reach
 * onResp, and binds both buttons to one WXShareClickListener. Each onResume requests the invite
 * data unless ActivityStack already reports it loaded. ShareInfoCallback then fills ActivityStack
 * with the text, images and link that shareWithScene sends. onPause closes the progress that
 * shareWithScene opens, and onDestroy unregisters the helper that onCreate registered.
 */
package com.lanveria.hall.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lanveria.hall.R;
import com.lanveria.link.api.InviteApi;
import com.lanveria.link.common.AppMetaData;
import com.lanveria.link.share.WeChatShare;
import com.lanveria.link.ui.BaseActivity;
import com.lanveria.link.ui.manager.ActivityStack;
import com.lanveria.link.user.UserInfo;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	WeChatShare shareHelper;
	View inviteButton;
	View shareButton;

	/**
	 * One listener serves both buttons and tells them apart by comparing the clicked view.
	 */
	private View.OnClickListener clickListener = new WXShareClickListener(this);

	private void initShareHelper() {
		shareHelper = new WeChatShare(this);
		// The launch intent is passed with this activity as handler, so a WeChat reply carried by
		// it is delivered to onResp.
		shareHelper.handleResponse(getIntent(), this);
		shareHelper.registerApp();
	}

	private void initViews() {
		setTitle(getString(R.string.title_txt_wechat));
		bindBackClick(findViewById(R.id.btn_back));

		inviteButton = findViewById(R.id.invite);
		shareButton = findViewById(R.id.share);

		inviteButton.setOnClickListener(clickListener);
		shareButton.setOnClickListener(clickListener);
	}

	private void loadInviteInfo() {
		// The request is skipped once the data is loaded, so coming back to the screen does not
		// fetch it again.
		if (ActivityStack.getInstance().isShareInfoLoaded()) {
			return;
		}
		long userId = UserInfo.getInstance().getUserId();
		int gameId = AppMetaData.getSpiderGameType(this);
		InviteApi.createInviteUrl(this, userId, gameId, 3, true,
				new ShareInfoCallback(this));
	}

	@Override
	public void onReq(BaseReq req) {
		// Every incoming request is ignored.
		switch (req.getType()) {
		default:
			break;
		}
	}
	
	/**
	 * scene is 0 from the invite button and 1 from the share button. The lanveria_name prefix is
	 * added unless the app name already contains it. Without a share URL, a remote image is shared
	 * instead of a web page.
	 */
	final void shareWithScene(int scene){
		String name = AppMetaData.getAppName(WXEntryActivity.this);
		if (!name.contains(this.getString(R.string.lanveria_name))) {
			name = this.getString(R.string.lanveria_name) + name;
		}
		ActivityStack stack = ActivityStack.getInstance();
		if (TextUtils.isEmpty(stack.getShareUrl())) {
			shareHelper.shareRemoteImage(name, stack.getContent(), stack.getImageUrl(), scene);
		} else {
			shareHelper.shareWebpageAsync(stack.getShareUrl(), name, stack.getImageTinyUrl(),
					stack.getContent(), scene);
		}
		// The progress stays up until onPause dismisses it when another app takes the foreground.
		sendingDialog.showProgress("正在打开微信...");
	}

	@Override
	public void onResp(BaseResp resp) {
		// Code 0 shows the success toast, -2 the cancel toast, -4 the deny toast, and any other
		// code the unknown toast.
		switch (resp.errCode) {
		case 0:
			Toast.makeText(this, R.string.errcode_success, Toast.LENGTH_SHORT)
					.show();
			break;
		case -2:
			Toast.makeText(this, R.string.errcode_cancel, Toast.LENGTH_SHORT)
					.show();
			break;
		case -4:
			Toast.makeText(this, R.string.errcode_deny, Toast.LENGTH_SHORT)
					.show();
			break;
		default:
			Toast.makeText(this, R.string.errcode_unknown, Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_wechat_activity);
		ActivityStack.getInstance().addActivity(this);

		initShareHelper();
		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registerApp call made in initShareHelper.
		shareHelper.unregisterApp();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this intent. The helper also receives it,
		// so a reply to an instance that is already running still reaches onResp.
		setIntent(intent);
		shareHelper.handleResponse(intent, this);
	}

	/** {@inheritDoc} */
	@Override
	public void onPause() {
		sendingDialog.dismissProgress();
		super.onPause();
	}

	/** {@inheritDoc} */
	@Override
	public void onResume() {
		super.onResume();
		loadInviteInfo();
	}

}
