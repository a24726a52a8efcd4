/*
 * Thread that runs LoginManager's login for the activity off the UI thread; onRestoreInstanceState
 * starts it.
 */
package com.lanveria;

import com.lanveria.manager.LoginManager;

class ManagerStartThread extends Thread {

	final LanveriaActivity activity;

	ManagerStartThread(LanveriaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		LoginManager.getInstance(activity).startLogin(true, null);
	}
}
