/*
 * Handler that applies animation messages on its looper: what 1 scrolls the layout to (arg1,
 * arg2), and 2 and 3 report start and end to the listener with the reverse flag.
 */
package com.lanveria.widget;

import android.os.Handler;
import android.os.Message;

class TranslationHandler extends Handler {

	final TranslationLinearLayout layout;

	TranslationHandler(TranslationLinearLayout layout) {
		this.layout = layout;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			this.layout.scrollTarget.scrollTo(msg.arg1, msg.arg2);
		} else if (msg.what == 2) {
			if (this.layout.listener != null) {
				this.layout.listener.onAnimationStart((Boolean) msg.obj);
			}
		} else if (msg.what == 3) {
			if (this.layout.listener != null) {
				this.layout.listener.onAnimationEnd((Boolean) msg.obj);
			}
		}
	}
}
