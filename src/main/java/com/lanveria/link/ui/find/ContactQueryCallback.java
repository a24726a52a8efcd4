package com.lanveria.link.ui.find;

import com.lanveria.link.api.ResultCallback;

import java.util.List;

class ContactQueryCallback implements ResultCallback{

	final ContactFriendsFragment fragment;
	
	ContactQueryCallback(ContactFriendsFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(List result) {
		// 0 is MSG_SHOW_LIST: the list and its title come back also when no contact matched (the
		// store then stays as it was and sends no change).
		fragment.mHandler.sendEmptyMessage(0);
	}

	@Override
	public void onError(int code, String result) {
		// 4 is MSG_NETWORK_ERROR. Posting to the handler keeps the title and toast work off this
		// callback's thread.
		fragment.mHandler.sendEmptyMessage(4);
	}
}
