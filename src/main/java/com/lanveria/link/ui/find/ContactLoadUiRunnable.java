/*
 * Posted to the UI thread after a load, it hands the rebuilt contacts and ids to the adapter and
 * the new section letters to the side bar.
 */
package com.lanveria.link.ui.find;

class ContactLoadUiRunnable implements Runnable{

	final ContactLoadThread loadThread;
	
	ContactLoadUiRunnable(ContactLoadThread loadThread){
		this.loadThread = loadThread;
	}

	@Override
	public void run() {
		// show the loaded contact list
		loadThread.fragment.adapter.updateData(loadThread.fragment.contacts, loadThread.fragment.contactIds);
		loadThread.fragment.sideBar.setData(loadThread.fragment.listView, loadThread.fragment.sectionLetters);
	}
}
