/*
 * Raises event 4 on the knower fragment when its empty placeholder is tapped.
 */
package com.lanveria.link.ui.find;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final KnowerFriendsFragment fragment;

	RetryClickListener(KnowerFriendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.notifyListener(4, null);
	}
}
