/*
 * Thread that drives one scroll animation of the layout. It sends a start event, then 100 scroll
 * messages spaced duration/100 ms apart (5 ms for the default 500), then an end event, all through
 * the layout's handler.
 */
package com.lanveria.widget;

import android.os.Message;

class TranslationThread extends Thread {
	final TranslationLinearLayout layout;
	private final int endPercent;
	private final boolean reverse;
	private final int startPercent;

	TranslationThread(TranslationLinearLayout translationlinearlayout,
			int startPercent, int endPercent, boolean reverse) {
		this.layout = translationlinearlayout;
		this.startPercent = startPercent;
		this.endPercent = endPercent;
		this.reverse = reverse;
	}

	@Override
	public void run() {
		long sleepSpan = this.layout.duration
				/ 100;
		// startPercent is the final x offset and endPercent the final y offset; each is split into
		// hundredths.
		float endX = startPercent * 1.0F / 100.0F;
		float endY = endPercent * 1.0F / 100.0F;
		int start;
		if (reverse) {
			// Reverse runs steps -99 to 0 instead of 1 to 100; e.g. x 300 scrolls from -297 back
			// to 0, rather than from 3 out to 300.
			start = -100;
		} else {
			start = 0;
		}
		Message start_msg = this.layout.mHandler.obtainMessage();
		start_msg.what = 2;
		start_msg.obj = this.reverse;
		// Start and end events are sent only if a listener is set at that moment.
		if (this.layout.listener != null) {
			this.layout.mHandler.sendMessage(start_msg);
		}

		for (int i = 0; i < 100; i++) {
			int valueIndex = i + 1;
			Message msg = this.layout.mHandler.obtainMessage();
			msg.what = 1;
			msg.arg1 = ((int) ((valueIndex + start) * endX));
			msg.arg2 = ((int) ((valueIndex + start) * endY));
			this.layout.mHandler.sendMessage(msg);
			try {
				Thread.sleep(sleepSpan);
			} catch (Exception localException) {
				localException.printStackTrace();
			}
		}
		Message end_msg = this.layout.mHandler.obtainMessage();
		end_msg.what = 3;
		end_msg.obj = this.reverse;
		if (this.layout.listener != null) {
			this.layout.mHandler.sendMessage(end_msg);
		}
	}
}
