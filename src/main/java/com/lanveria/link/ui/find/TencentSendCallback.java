/*
 * Finishes a publish started by TencentWeiboClickListener: closes the progress dialog, then picks
 * a toast from the result code.
 */
package com.lanveria.link.ui.find;

import com.lanveria.link.share.ShareListener;

class TencentSendCallback implements ShareListener {
	final TencentWeiboClickListener clickHandler;

	TencentSendCallback(TencentWeiboClickListener clickHandler) {
		this.clickHandler = clickHandler;
	}

	@Override
	public void onResult(int result, Object data) {
		clickHandler.fragment.activity.loadingDialog.dismissProgress();
		// Result 0 shows one message, result 2 closes the dialog with no message, and any other
		// code shows the second message.
		if (result == 0) {
			clickHandler.fragment.showToast("发送成功");
		} else if (result != 2) {
			clickHandler.fragment.showToast("发送失败");
		}
	}

}
