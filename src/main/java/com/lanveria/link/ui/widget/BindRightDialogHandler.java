/*
 * Runs a two-step sequence: message 0 starts picView and schedules message 1 a second later, which
 * stops picView and dismisses the dialog.
 */
package com.lanveria.link.ui.widget;

import android.os.Handler;
import android.os.Message;

class BindRightDialogHandler extends Handler {
	final BindRightDialog dialog;
	
	BindRightDialogHandler(BindRightDialog dialog) {	
		this.dialog = dialog;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			dialog.picView.start();
			dialog.mHandler.sendEmptyMessageDelayed(1, 1000);
			break;
		case 1:
			dialog.picView.stop();
			dialog.dismissByAction();
			break;
		}
	};
}
