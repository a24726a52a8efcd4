/*
 * Handles the logout started by the Sina unbind button. Result 0 shows a toast and hides the
 * button; any other result changes nothing and shows no message.
 */
package com.lanveria.link.ui.find;

import android.view.View;

import com.lanveria.link.share.ShareListener;

class WeiboUnbindCallback implements ShareListener {
	final WeiboClickListener clickHandler;

	WeiboUnbindCallback(WeiboClickListener clickHandler) {
		this.clickHandler = clickHandler;
	}

	@Override
	public void onResult(int result, Object data) {
		if (result == 0) {
			clickHandler.fragment.showToast("解绑成功");
			clickHandler.fragment.unbindButton.setVisibility(View.GONE);
		}
	}

}
