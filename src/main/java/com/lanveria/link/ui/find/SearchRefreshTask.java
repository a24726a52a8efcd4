/*
 * Runnable that applies ContactFriendsFragment's current search results. It shows the no-result
 * hint when the results are null or empty and hides it otherwise, then hands the results and the
 * owner's contactIds to the adapter.
 */
package com.lanveria.link.ui.find;

import android.view.View;

import com.lanveria.link.ViewIds;

class SearchRefreshTask implements Runnable {

	final ContactFriendsFragment owner;

	SearchRefreshTask(ContactFriendsFragment callback) {
		owner = callback;
	}

	@Override
	public void run() {
		if (owner.searchResults == null || owner.searchResults.size() == 0) {
			View emptyView = owner.rootView.findViewById(ViewIds.search_none_info);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			owner.rootView.findViewById(ViewIds.search_none_info).setVisibility(
					View.GONE);
		}
		owner.adapter.updateData(owner.searchResults, owner.contactIds);
	}
}
