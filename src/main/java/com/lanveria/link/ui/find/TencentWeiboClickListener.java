/*
 * One listener serves the share, invite and unbind views of TencentWeiboShareFragment, and it
 * picks the action by comparing the tapped view's identity.
 */
package com.lanveria.link.ui.find;

import android.os.Bundle;
import android.view.View;

import com.lanveria.link.ui.manager.ActivityStack;

class TencentWeiboClickListener implements View.OnClickListener {
	final TencentWeiboShareFragment fragment;

	TencentWeiboClickListener(TencentWeiboShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (v == fragment.shareView) {
			// Share publishes without checking the session first. The content and image URL are
			// whatever ActivityStack holds, which is empty until the share info has loaded.
			fragment.activity.loadingDialog.showProgress("正在发送...");
			ActivityStack stack = ActivityStack.getInstance();
			fragment.weiboShare.publishWithImageUrl(stack.getShareContent(), stack.getShareImageUrl(), null, null,
					new TencentSendCallback(this));
		} else if (v == fragment.inviteView) {
			if (!fragment.weiboShare.isSessionValid()) {
				// authorize gets no callback here, so the unbind button's visibility is refreshed
				// only on the next onResume.
				fragment.weiboShare.authorize();
			} else {
				Bundle args = new Bundle();
				// Type 1 goes with code 22 for the invite screen; WeiboClickListener sends 0 for
				// the same code.
				args.putInt("type", 1);
				fragment.notifyListener(22, args);
			}
		} else if (v == fragment.unbindButton) {
			fragment.weiboShare.logout(new TencentUnbindCallback(this));
		}
	}

}
