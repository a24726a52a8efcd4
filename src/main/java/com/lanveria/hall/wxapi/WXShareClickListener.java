/*
 * Routes clicks on the WeChat screen: invite shares with scene 0 straight away, while share uses
 * scene 1 only if the helper reports API support and otherwise shows a version error.
 */
package com.lanveria.hall.wxapi;

import android.view.View;

import com.lanveria.hall.R;

class WXShareClickListener implements View.OnClickListener {

    final WXEntryActivity activity;

    WXShareClickListener(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(v == activity.inviteButton){
			activity.shareWithScene(0);
		}else if (v == activity.shareButton) {
			if(activity.shareHelper.isApiSupported()){
				activity.shareWithScene(1);
			}else{
				activity.showMessage(activity.getString(R.string.wechat_version_error));
			}
		}
	}
}
