/*
 * Routes the fragment's button clicks: the clear icon empties the search box, the top-right button
 * reports code 11 with the bound phone, and the bind button reports 13 in bind mode, otherwise 5.
 */
package com.lanveria.link.ui.find;

import android.view.View;

class ButtonClickListener implements View.OnClickListener{

	final ContactFriendsFragment fragment;
	
	ButtonClickListener(ContactFriendsFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if(v==fragment.clearIcon){
			fragment.searchInput.setText("");
		}else if(v==fragment.topRightButton){
			fragment.notifyListener(11, fragment.boundPhone);
		}else if(v==fragment.bindStartButton){
			if(fragment.bindMode){
				fragment.notifyListener(13, null);
			}else{
				fragment.notifyListener(5, null);
			}
		}
	}
}
