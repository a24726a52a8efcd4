/*
 * Maps message codes to fragment view changes on the handler's thread: 0 reload list, 1 bind page,
 * 2 reload then upload, 3 empty page, 4 title reset plus error toast.
 */
package com.lanveria.link.ui.find;

import android.os.Handler;
import android.os.Message;

import com.lanveria.link.StringResourceIds;

class FriendsHandler extends Handler{

	final ContactFriendsFragment fragment;
	
	FriendsHandler(ContactFriendsFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 0:
			fragment.loadContactList();
			break;
		case 3:
			fragment.showContactView();
			break;
		case 1:
			fragment.showBindView();
			break;
		// Upload runs second so its loading title replaces the one loadContactList sets.
		case 2:
			fragment.loadContactList();
			fragment.uploadContacts();
			break;
		case 4:
			fragment.setTitleText(fragment.activity.getString(StringResourceIds.title_txt_contact_friend), fragment.rootView);
			
			fragment.showToast("系统出错，无法获取通讯录！");
			break;
		}
	}
}
