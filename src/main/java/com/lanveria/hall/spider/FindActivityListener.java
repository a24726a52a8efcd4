/*
 * Turns every event from the find fragment into a launch of SpiderFindItemActivity. The event code
 * is passed as the "type" extra, which picks the screen that activity shows.
 */
package com.lanveria.hall.spider;

import android.content.Intent;

import com.lanveria.hall.R;
import com.lanveria.link.ui.EventListener;

class FindActivityListener implements EventListener {

	final SpiderFindActivity findActivity;

	FindActivityListener(SpiderFindActivity findActivity) {
		this.findActivity = findActivity;
	}

	@Override
	public void onEvent(int event, Object object) {
		Intent intent = new Intent(findActivity, SpiderFindItemActivity.class);
		// No code is filtered here, and SpiderFindItemActivity shows nothing for a type it does
		// not map.
		intent.putExtra("type", event);
		findActivity.startActivity(intent);
		findActivity.overridePendingTransition(R.anim.slide_in_from_right,
				R.anim.slide_out_from_left);
	}
}
