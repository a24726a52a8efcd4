/*
 * Puts the full contact list and ids back into the adapter and hides the no-result view; posted to
 * the UI thread when the search keyword becomes empty.
 */
package com.lanveria.link.ui.find;

import android.view.View;

import com.lanveria.link.ViewIds;

class RefreshListRunnable implements Runnable{

	final ContactFriendsFragment fragment;
	
	RefreshListRunnable(ContactFriendsFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.adapter.updateData(fragment.contacts, fragment.contactIds);
		
		fragment.rootView.findViewById(ViewIds.search_none_info ).setVisibility(View.GONE);
	}
}
