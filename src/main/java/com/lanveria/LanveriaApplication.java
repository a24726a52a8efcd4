/*
 * Application subclass that stores itself in a static field during onCreate, so getInstance
 * returns null until Application.onCreate has run.
 */
package com.lanveria;

import android.app.Application;

public class LanveriaApplication extends Application {

	public static final boolean DEBUG = false;
	public static boolean flagOne = false;
	public static boolean flagTwo = false;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	private static LanveriaApplication instance;

	public static LanveriaApplication getInstance() {
		return instance;
	}
}
