/*
 * Runs on the UI thread: it sets the application flag, launches HomeFragmentActivity, finishes the
 * splash activity and applies a fade transition.
 */
package com.lanveria.launch;

import android.content.Intent;

import com.lanveria.LanveriaApplication;
import com.lanveria.hall.R;
import com.lanveria.home.HomeFragmentActivity;

class StartHomeRunnable implements Runnable {
	final SplashTimerThread timerThread;

	StartHomeRunnable(SplashTimerThread thread) {
		this.timerThread = thread;
	}

	@Override
	public void run() {
		LanveriaApplication.flagTwo = true;
		Intent intent = new Intent(timerThread.activity.hostActivity,
				HomeFragmentActivity.class);
		timerThread.activity.hostActivity.startActivity(intent);
		timerThread.activity.hostActivity.finish();
		// Called after startActivity and finish so the fade pair replaces the default transition
		// for this switch.
		timerThread.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
}
