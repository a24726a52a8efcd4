/*
 * Handles the share, invite and unbind taps of WeiboShareFragment, picking the action by the
 * tapped view's identity.
 */
package com.lanveria.link.ui.find;

import android.os.Bundle;
import android.view.View;

import com.lanveria.link.ui.manager.ActivityStack;

class WeiboClickListener implements View.OnClickListener {
	final WeiboShareFragment fragment;

	WeiboClickListener(WeiboShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (v == fragment.shareView) {
			// Without a valid session, both share and invite only start authorization, passing
			// shareCallback so the unbind button can appear. The requested action is not
			// performed, so the user has to tap again.
			if (!fragment.weiboShare.isSessionValid()) {
				fragment.weiboShare.authorize(fragment.shareCallback);
			} else {
				fragment.activity.loadingDialog.showProgress("正在发送...");
				ActivityStack stack = ActivityStack.getInstance();
				// The content and image URL come from what WeiboShareInfoCallback stored in
				// ActivityStack.
				fragment.weiboShare.publishWithImageUrl(stack.getShareContent(), stack.getShareImageUrl(), null, null,
						new WeiboSendCallback(this));
			}
		} else if (v == fragment.inviteView) {
			if (!fragment.weiboShare.isSessionValid()) {
				fragment.weiboShare.authorize(fragment.shareCallback);
			} else {
				Bundle args = new Bundle();
				// Type 0 goes with code 22 for the invite screen, where the Tencent screen sends
				// 1.
				args.putInt("type", 0);
				fragment.notifyListener(22, args);
			}
		} else if (v == fragment.unbindButton) {
			fragment.weiboShare.logout(new WeiboUnbindCallback(this));
		}
	}

}
