/*
 * Turns a save result, sent as a message code, into feedback for the edit fragment. The progress
 * dialog is dismissed first. Code 1 shows a saved toast and leaves the screen, 5 reports no
 * network, and 2 reports a failure.
 */
package com.lanveria.link.ui.infoeditable;

import android.os.Handler;
import android.os.Message;

import com.lanveria.link.StringResourceIds;

/**
 * 修改昵称和备注回调结果处理
 */
class InfoEditHandler extends Handler {
	final InfoEditFragment activity;

	InfoEditHandler(InfoEditFragment activity) {
		this.activity = activity;
	}

	/**
	 * This overrides dispatchMessage instead of handleMessage, so any Runnable or Callback
	 * attached to a message is never run. Every message dismisses the progress dialog, and a code
	 * other than 1, 2 or 5 shows no toast.
	 */
	public void dispatchMessage(Message msg) {
		// 去掉等待框
		activity.dialogHelper.dismissProgress();
		if (msg.what == 1) {
			activity.showToast(activity.getString(StringResourceIds.saved));
			activity.onBackPressed();
		} else if (msg.what == 5) {
			activity.showToast(activity.getString(StringResourceIds.network_unavailable));
		} else if (msg.what == 2) {// 修改好友信息失败
			activity.showToast(activity.getString(StringResourceIds.modify_fail));
		}
	}
}
