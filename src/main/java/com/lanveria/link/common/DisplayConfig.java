package com.lanveria.link.common;

import android.app.Activity;

/**
 * Screen metrics of the app, set up once from the first activity; {@link ScreenAdapter} keeps
 * them.
 */
public class DisplayConfig {

	/**
	 * True until {@link #init(Activity)} has run.
	 */
	public static boolean isUninitialized() {
		return ScreenAdapter.isUninitialized();
	}

	public static void init(Activity activity) {
		ScreenAdapter.init(activity);
	}
}
