/*
 * After an authorization attempt, shows the unbind button when SinaShare reports a valid session.
 * It ignores the result code and data, and it never hides the button.
 */
package com.lanveria.link.ui.find;

import android.view.View;

import com.lanveria.link.share.ShareListener;

class WeiboShareStateCallback implements ShareListener {
	final WeiboShareFragment fragment;

	WeiboShareStateCallback(WeiboShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(int result, Object data) {
		if (fragment.weiboShare.isSessionValid()) {
			fragment.unbindButton.setVisibility(View.VISIBLE);
		}
	}

}
