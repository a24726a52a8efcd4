/*
 * Background thread that polls HallManager.initDone every 100 ms and pads the wait to at least 2
 * seconds. It then posts StartHomeRunnable to the UI thread.
 */
package com.lanveria.launch;

import com.lanveria.manager.HallManager;

class SplashTimerThread extends Thread {
	SplashTimerThread(LaunchActivity activity) {
		this.activity = activity;
	}
	final LaunchActivity activity;

	@Override
	public void run() {
		
		long now = System.currentTimeMillis();
		HallManager manager = HallManager
				.getInstance(activity.getApplication());
		while (!manager.initDone) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 启动页至少显示2秒
		long elapsed = System.currentTimeMillis() - now;
		// Timing starts when run begins: if initialization took 700 ms it sleeps another 1300 ms,
		// and if it took 2500 ms there is no extra wait.
		if (elapsed < 2000L) {
			try {
				Thread.sleep(2000L - elapsed);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		activity.hostActivity.runOnUiThread(new StartHomeRunnable(this));
	}

}
