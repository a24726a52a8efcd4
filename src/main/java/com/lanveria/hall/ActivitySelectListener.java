/*
 * Keeps the banner's dots and the auto player in step with the activity gallery's current item,
 * whether a user or the auto player moved it.
 */
package com.lanveria.hall;

import android.view.View;
import android.widget.AdapterView;

class ActivitySelectListener implements
		AdapterView.OnItemSelectedListener {
	final HallFragment hallFragment;

	ActivitySelectListener(HallFragment hallFragment) {
		this.hallFragment = hallFragment;
	}

	@Override
	public void onItemSelected(AdapterView adapterView, View view, int pos,
			long id) {
		hallFragment.activityPosition = pos;
		hallFragment.activityDots.setSelected(hallFragment.activityPosition);
		// Resetting the switch time makes AutoPlayTask wait nearly a full interval again before
		// its next automatic scroll.
		hallFragment.autoPlayer.lastSwitchTime = System.currentTimeMillis();
		hallFragment.autoPlayer.index = hallFragment.activityPosition;
	}

	@Override
	public void onNothingSelected(AdapterView adapterView) {

	}
}
