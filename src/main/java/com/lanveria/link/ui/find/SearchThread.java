/*
 * One background loop serves successive keywords: until searchCancelled is set it takes each
 * pending keyword, scans the fragment's contacts and reports through onSearchFinished, unless a
 * newer keyword arrived mid-scan.
 */
package com.lanveria.link.ui.find;

import android.util.Log;

import com.lanveria.link.api.data.PhoneContact;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

class SearchThread extends Thread{

	final ContactFriendsFragment fragment;
	
	SearchThread(ContactFriendsFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		PhoneContact c;
		fragment.searching = true;
		while(!fragment.searchCancelled){
			if(fragment.searchPending){
				fragment.searchPending = false;
				
				// Both sides are lower-cased with Locale.US, so matching does not depend on the
				// device locale.
				String keyword = fragment.searchKeyword.toLowerCase(Locale.US);
				
				if(fragment.searchResults==null){
					fragment.searchResults = new ArrayList();
				}else{
					fragment.searchResults.clear();
				}
				
				Iterator iterator = fragment.contacts.iterator();
				while(iterator.hasNext()){
					if(fragment.searchPending){
						//冲刷了新的待搜索内容，退出搜索，继续
						break;
					}
					c = (PhoneContact) iterator.next();
					
					// The else-if chain adds a contact once even when several fields match:
					// keyword an with name Ann and pinyin ann gives one entry.
					if(c.getName().toLowerCase(Locale.US).contains(keyword)){
						// search by name
						fragment.searchResults.add(c);
					}else if(c.getPinyin().toLowerCase(Locale.US).contains(keyword)){
						// search by letter
						fragment.searchResults.add(c);
					}else if(c.getPhone().toLowerCase(Locale.US).contains(keyword)){
						// search by the phone number
						fragment.searchResults.add(c);
					}
				}
				
				if(!fragment.searchPending){
					//搜索结束，通知刷新搜索结果
					fragment.onSearchFinished();
				}
			}
		}
		
		fragment.searching = false;
		Log.d("contacts_log", "搜索终于结束了...");
	}
}
