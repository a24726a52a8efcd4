/*
 * Handles the logout started by the Tencent unbind button. Result 0 shows a toast and hides the
 * button; any other result changes nothing and shows no message.
 */
package com.lanveria.link.ui.find;

import android.view.View;

import com.lanveria.link.share.ShareListener;

class TencentUnbindCallback implements ShareListener {
	final TencentWeiboClickListener clickHandler;

	TencentUnbindCallback(TencentWeiboClickListener clickHandler) {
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
