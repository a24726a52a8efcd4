/*
 * Forwards an update-time change to the fragment's handler as message 0, which HallHandler answers
 * by reloading the banner list. The null check matters because HallFragment.init registers this
 * listener before it creates the handler.
 */
package com.lanveria.hall;

import com.lanveria.db.UpdateTimeListener;

class HallDbListener implements UpdateTimeListener {
	final HallFragment hallFragment;

	HallDbListener(HallFragment hallFragment) {
		this.hallFragment = hallFragment;
	}

	@Override
	public void onUpdateTimeChanged(int updateTime) {
		if (hallFragment.handler != null) {
			hallFragment.handler.sendEmptyMessage(0);
		}
	}
}
