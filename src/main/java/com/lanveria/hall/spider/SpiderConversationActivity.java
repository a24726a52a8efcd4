/*
 * Hosts a single ChatFragment in content_layout, built from the launching intent's extras. The
 * fragment's events come back through ConversationListener, and back presses go to backToHome.
 */
package com.lanveria.hall.spider;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lanveria.LanveriaActivity;
import com.lanveria.hall.R;
import com.lanveria.link.ui.chat.ChatFragment;

public class SpiderConversationActivity extends LanveriaActivity {

	private void showConversation(Bundle bundle) {
		ChatFragment chatFragment = new ChatFragment();
		// The intent extras become the fragment's arguments as they are; getExtras gives null when
		// the intent carried none.
		chatFragment.setArguments(bundle);
		chatFragment.setListener(new ConversationListener(this));

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.content_layout, chatFragment, "conversation");
		transaction.commit();
	}


	@Override
	public void onBackPressed() {
		// Back is routed to backToHome rather than to the default finish.
		backToHome();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, because showConversation targets R.id.content_layout
		// inside it.
		setContentView(R.layout.spider_layout);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        showConversation(bundle);
	}
}
