package com.lanveria.hall;

import android.view.View;
import android.widget.AdapterView;

/**
 * Lights the recent-play dot for the selected gallery position. Each position is one four-game
 * page, so page 2 lights the third dot, and onNothingSelected leaves the dots unchanged.
 */
class RecentPlaySelectListener implements
AdapterView.OnItemSelectedListener {
final HallFragment hallFragment;

RecentPlaySelectListener(HallFragment hallFragment) {
this.hallFragment = hallFragment;
}

@Override
public void onItemSelected(AdapterView adapterView, View view, int pos,
	long id) {
hallFragment.recentPlayDots.setSelected(pos);
}

@Override
public void onNothingSelected(AdapterView adapterView) {

}
}
