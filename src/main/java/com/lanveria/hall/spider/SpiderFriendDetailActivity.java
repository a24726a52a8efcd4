/*
 * Shows a friend's details and an info editor in one container, starting with the detail screen
 * built from the launch intent's extras. FriendDetailListener pushes the detail fragment before
 * opening the editor. InfoEditListener then uses restoreFragment to reattach it, or rebuilds the
 * detail when nothing was pushed. Each show method detaches currentFragment under exitAnim,
 * replaces in a new fragment under enterAnim, commits and records it.
 */
package com.lanveria.hall.spider;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lanveria.LanveriaActivity;
import com.lanveria.hall.R;
import com.lanveria.link.ui.BaseFragment;
import com.lanveria.link.ui.friends.FriendDetailFragment;
import com.lanveria.link.ui.infoeditable.InfoEditFragment;

public class SpiderFriendDetailActivity extends LanveriaActivity {

	private FragmentManager mFragmentManager;
	private FragmentTransaction transaction;
	/**
	 * The fragment now displayed, read by FriendDetailListener so it can be pushed before the
	 * editor opens.
	 */
	BaseFragment currentFragment;


	/**
	 * Gives false with no screen change when nothing was pushed. Otherwise it detaches the current
	 * fragment and reattaches the popped one in its place.
	 */
	final boolean restoreFragment() {
		BaseFragment fragment = popFragment();
		boolean ret = true;
		if (null == fragment) {
			ret = false;
		} else {
			setEnterFromLeft();
			transaction = mFragmentManager.beginTransaction();
			if (currentFragment != null) {
				transaction.setCustomAnimations(exitAnim, exitAnim);
				transaction.detach(currentFragment);
			}
			transaction.setCustomAnimations(enterAnim, enterAnim);
			transaction.attach(fragment);
			transaction.commit();
			currentFragment = fragment;
		}
		return ret;
	}


	/**
	 * Builds a new detail fragment on each call, and the Bundle, possibly null, becomes its
	 * arguments.
	 */
	private void showFriendDetail(Bundle bundle) {
		transaction = mFragmentManager.beginTransaction();
		if (currentFragment != null) {
			transaction.setCustomAnimations(exitAnim, exitAnim);
			transaction.detach(currentFragment);
		}
		FriendDetailFragment fragment = new FriendDetailFragment();
        fragment.setArguments(bundle);
        fragment.setListener(new FriendDetailListener(this));

        transaction.setCustomAnimations(enterAnim, enterAnim);
        transaction.replace(R.id.content_layout, fragment, "friend_detail");
        transaction.commit();
        currentFragment = fragment;
	}


	/**
	 * Called on event 17 after FriendDetailListener pushes the detail fragment, so the detach here
	 * keeps that fragment available for restoreFragment.
	 */
	final void showInfoEdit(Bundle bundle) {
		transaction = mFragmentManager.beginTransaction();
		if (currentFragment != null) {
			transaction.setCustomAnimations(exitAnim, exitAnim);
			transaction.detach(currentFragment);
		}

		InfoEditFragment fragment = new InfoEditFragment();
		fragment.setArguments(bundle);
		fragment.setListener(new InfoEditListener(this));

		transaction.setCustomAnimations(enterAnim, enterAnim);
		transaction.replace(R.id.content_layout, fragment, "tencent_weibo");
		transaction.commit();
		currentFragment = fragment;
	}


	@Override
	public void onBackPressed() {
		// Back goes to the visible fragment; the default handling runs only before any fragment is
		// shown.
		if (null != currentFragment) {
			currentFragment.onBackPressed();
		} else {
			super.onBackPressed();
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spider_layout);
		// Assigned before showFriendDetail, which needs it for its transaction.
		mFragmentManager = getSupportFragmentManager();

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        showFriendDetail(bundle);
	}
}
