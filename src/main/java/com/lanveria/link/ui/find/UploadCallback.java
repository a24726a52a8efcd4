/*
 * Handles the upload result: state 1 counts as success and, after a six-second sleep on the
 * calling thread, asks the server for contacts with fromCache false; any other state shows a toast
 * with state and text.
 */
package com.lanveria.link.ui.find;

import android.util.Log;

import com.lanveria.link.php.PhpCallback;

class UploadCallback implements PhpCallback{

	final ContactFriendsFragment fragment;
	
	UploadCallback(ContactFriendsFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onResult(int state, String result) {
		Log.d("contacts_log", "ContactsUpload.upload：state="+state+" content="+result);
			if(state==1){
				//upload contacts success, download now
				try {
					Thread.sleep(6000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				fragment.fetchContacts(false);
			}else{
				fragment.activity.showToast(state,result);
			}
	}
}
