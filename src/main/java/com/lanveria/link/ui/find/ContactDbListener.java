/*
 * Turns store changes of type contact into message 0, so the fragment reloads its list on the
 * handler's thread.
 */
package com.lanveria.link.ui.find;

import com.lanveria.link.db.ChangeListener;

class ContactDbListener implements ChangeListener{
	
	final ContactFriendsFragment fragment; 

	ContactDbListener(ContactFriendsFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onChanged(String type, long id) {
		if(type.equals("contact")){
			fragment.mHandler.sendEmptyMessage(0);
		}
	}
}
