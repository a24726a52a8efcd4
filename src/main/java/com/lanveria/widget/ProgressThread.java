/*
 * Background thread that raises the bar's progress by one, 100 times, 400 ms apart, and posts a
 * redraw after each step.
 */
package com.lanveria.widget;

class ProgressThread extends Thread {

	final ProgressBar bar;

	ProgressThread(ProgressBar bar) {
		this.bar = bar;
	}

	@Override
	public void run() {
		for (int count = 100; count-- > 0; bar.postInvalidate()) {
			synchronized (bar) {
				bar.progress++;
			}

			try {
				Thread.sleep(400L);
			} catch (InterruptedException interruptedexception) {
				interruptedexception.printStackTrace();
			}
		}
	}
}
