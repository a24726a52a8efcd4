/*
 * Handles the invite publish result. It dismisses the progress shown by InviteClickListener, then
 * toasts success, or toasts failure unless the code is 2.
 */
package com.lanveria.link.ui.find;

import com.lanveria.link.share.ShareListener;

class InviteCallback implements ShareListener {
	final InviteClickListener host;

	InviteCallback(InviteClickListener host) {
		this.host = host;
	}

	@Override
	public void onResult(int code, Object result) {
		
		host.host.host.activity.loadingDialog.dismissProgress();
		if (code == 0) {
			host.host.host.showToast("发送成功");
		} else {
			if (code != 2)
				host.host.host.showToast("发送失败，请重试！");
		}
	}
}
