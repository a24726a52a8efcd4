/*
 * Message 100 ends the count. Any other value is shown as the number of seconds left.
 */
package com.lanveria.link.ui.widget;

import android.os.Handler;
import android.os.Message;

class TimeCounterHandler extends Handler{
	final TimeCounterDialog dialog;
	
	TimeCounterHandler(TimeCounterDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 100) {
			dialog.onCountFinished();
		} else {
			dialog.counterView.setText(msg.what+"");
		}
	}
}
