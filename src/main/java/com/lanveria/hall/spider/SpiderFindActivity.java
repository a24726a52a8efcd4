/*
 * Shows the find page from spider_find and expects that layout to provide a fragment tagged find.
 * onCreate wires the header back button and hooks that fragment to FindActivityListener, which
 * opens the chosen item screen.
 */
package com.lanveria.hall.spider;

import android.os.Bundle;
import android.util.Log;

import com.lanveria.LanveriaActivity;
import com.lanveria.hall.R;
import com.lanveria.link.ui.find.FindFragment;

public class SpiderFindActivity extends LanveriaActivity {

	private FindFragment findFragment;


	private void initHeader() {
		setTitle("发现");
		bindBackClick(findViewById(R.id.head_back));
	}


	private void initFragment() {
		// Looks the fragment up by tag, so this must run after setContentView has created it.
		findFragment = (FindFragment) getSupportFragmentManager()
				.findFragmentByTag("find");
		findFragment.setListener(new FindActivityListener(this));
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spider_find);
		Log.d("wanpg", "进入find页面");

		initHeader();
		initFragment();
	}
}
