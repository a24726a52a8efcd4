/*
 * Splash screen activity that shows the launch layout, starts HallManager initialization and hands
 * off to a background timer thread, which later opens the home screen.
 */
package com.lanveria.launch;

import android.os.Bundle;
import android.util.Log;

import com.lanveria.LanveriaActivity;
import com.lanveria.hall.R;
import com.lanveria.manager.HallManager;

public class LaunchActivity extends LanveriaActivity {
	
	private final int splashDelayMs = 2000;
	LaunchActivity hostActivity  = this;
	
	private void startSplashTimer() {
		SplashTimerThread thread = new SplashTimerThread(this);
		thread.start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launch);
		
		Log.d("dev.user", "LaunchActivity oncreate");
		
		HallManager manger = HallManager.getInstance(getApplication());
		manger.init();
		
		startSplashTimer();
	}

	/**
	 * Left empty so the back key cannot leave the splash screen before the timer moves on.
	 */
	@Override
	public void onBackPressed() {
	}
	
	
}
