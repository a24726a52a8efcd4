/*
 * Rebuilds the fragment's contact lists off the UI thread: contacts from
 * ContactManager.loadContacts are sorted with SortKeyComparator, split into tag 2 entries and the
 * rest, and written into the fragment's existing lists, after which ContactLoadUiRunnable is
 * posted to show them. A null or empty load sends message 3 for the empty page instead and leaves
 * the lists untouched.
 */
package com.lanveria.link.ui.find;

import com.lanveria.link.api.ContactManager;
import com.lanveria.link.api.data.PhoneContact;
import com.lanveria.link.db.FriendDao;
import com.lanveria.link.user.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class ContactLoadThread extends Thread{

	final ContactFriendsFragment fragment;
	
	ContactLoadThread(ContactFriendsFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// A store change and the server's answer can both start a load: they take turns on the
		// fragment's lists.
		synchronized (fragment) {
			load();
		}
	}

	private void load() {
		List loadedList = ContactManager.loadContacts(fragment.activity);
		if(loadedList!=null&&loadedList.size()>=1){
			Collections.sort(loadedList, new SortKeyComparator(fragment));
			
			if(fragment.boundContacts==null){
				fragment.boundContacts = new ArrayList();
			}else{
				fragment.boundContacts.clear();
			}
			if(fragment.contacts==null){
				fragment.contacts = new ArrayList();
			}else{
				fragment.contacts.clear();
			}
			if(fragment.sectionLetters==null){
				fragment.sectionLetters = new ArrayList();
			} else {
				fragment.sectionLetters.clear();
			}
			
			PhoneContact c;
			String firstChar;
			Iterator iterator = loadedList.iterator();
			
			FriendDao friendDao = FriendDao.getInstance(fragment.activity);
			UserInfo user = UserInfo.getInstance();
			while(iterator.hasNext()){
				c = (PhoneContact) iterator.next();
				
				// Tag 2 entries get the fixed first character and add no section letter, so the
				// side bar indexes only the entries before them.
				if(c.getTag()==2){
					// bound contacts are collected apart and appended at the end
					fragment.boundContacts.add(c);
					
					c.setFirstChar("已");
					// An entry whose uid has no stored friend clears the user's synced flag; the
					// check is skipped once the flag is false.
					if(user.isFriendsSynced()){
						if(friendDao.getFriendByUid(c.getUid())==null){
							user.setFriendsSynced(false);
						}
					}
				}else{
					firstChar = c.getFirstChar();
					// Only the last letter is compared, which relies on the sort grouping equal
					// first characters: A, A, B, B gives [A, B].
					if(fragment.sectionLetters.size()<1){
						fragment.sectionLetters.add(firstChar);
					}else{
						if(!fragment.sectionLetters.get(fragment.sectionLetters.size()-1).equals(firstChar)){
							fragment.sectionLetters.add(firstChar);
						}
					}
					fragment.contacts.add(c);
				}
			}
			if(fragment.boundContacts.size()>0){
				fragment.contacts.addAll(fragment.boundContacts);
			}
			
			fragment.activity.runOnUiThread(new ContactLoadUiRunnable(this));
		}else{
			fragment.mHandler.sendEmptyMessage(3);
		}
	}
}
