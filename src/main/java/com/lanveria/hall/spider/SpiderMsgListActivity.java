/*
 * Shows a MessageListFragment in content_layout of spider_layout and hands its events to
 * SpiderMsgListListener; the activity keeps no reference to the fragment.
 */
package com.lanveria.hall.spider;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lanveria.LanveriaActivity;
import com.lanveria.hall.R;
import com.lanveria.link.ui.friends.MessageListFragment;

public class SpiderMsgListActivity extends LanveriaActivity {

	private void showMsgList() {
		MessageListFragment msgListFragment = new MessageListFragment();
		msgListFragment.setListener(new SpiderMsgListListener(this));

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.content_layout, msgListFragment, "msg_list");
		transaction.commit();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before showMsgList, whose transaction needs content_layout from this layout.
		setContentView(R.layout.spider_layout);
		showMsgList();
	}
}
