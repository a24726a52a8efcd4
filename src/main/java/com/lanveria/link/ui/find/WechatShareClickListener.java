/*
 * Tells the two share buttons apart by identity. Invite shares with type 0. Share uses type 1 only
 * when isApiSupported reports support, and otherwise shows a toast.
 */
package com.lanveria.link.ui.find;

import android.view.View;

import com.lanveria.link.StringResourceIds;

class WechatShareClickListener implements View.OnClickListener {
	final WechatShareFragment host;

	WechatShareClickListener(WechatShareFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if (v == host.inviteButton) {
			host.shareToWechat(0);
		} else if (v == host.shareButton) {
			if (host.wechatShare.isApiSupported()) {
				host.shareToWechat(1);
			} else {
				host.showToast(host.getString(StringResourceIds.wechat_version_error));
			}
		}
	}
}
