/*
 * Hosts every find and share sub-screen in one content_layout container. The first screen is
 * chosen by the intent's type extra; after that, the listener attached to each fragment decides.
 * Every show method keeps the same order: detach currentFragment under the exit animation, then
 * add the new fragment under the enter animation, commit, and record it as currentFragment.
 * Search, contact, nearby and known-friend fragments are cached in fields and reattached on later
 * visits, while the others are built anew on each call. Listeners push the current fragment when
 * they want a way back, and restoreFragment pops it and reattaches it.
 */
package com.lanveria.hall.spider;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.lanveria.LanveriaActivity;
import com.lanveria.hall.R;
import com.lanveria.link.ui.BaseFragment;
import com.lanveria.link.ui.find.BindPhoneFragment;
import com.lanveria.link.ui.find.ContactFriendsFragment;
import com.lanveria.link.ui.find.KnowerFriendsFragment;
import com.lanveria.link.ui.find.NearPeopleFragment;
import com.lanveria.link.ui.find.SearchFriendFragment;
import com.lanveria.link.ui.find.TencentWeiboShareFragment;
import com.lanveria.link.ui.find.UnbindPhoneFragment;
import com.lanveria.link.ui.find.VerifyCodeFragment;
import com.lanveria.link.ui.find.WeiboFriendFragment;
import com.lanveria.link.ui.find.WeiboShareFragment;
import com.lanveria.link.ui.find.WechatShareFragment;

public class SpiderFindItemActivity extends LanveriaActivity {

	/**
	 * Set in onCreate and used by every show method, so no show method may run before onCreate.
	 */
	private FragmentManager mFragmentManager;
	/**
	 * Shared by all show methods. Each one begins a fresh transaction here and commits it before
	 * returning, so no work carries over between calls.
	 */
	private FragmentTransaction transaction;
	/**
	 * The fragment now in content_layout, package-private so listeners can push it before
	 * switching. It is null until the first show method runs, and stays null if onCreate's type
	 * matched no case.
	 */
	BaseFragment currentFragment;

	/**
	 * Builds a new BindPhoneFragment on each call, with phone stored under the phone key. phone
	 * may be null, as ContactListener passes it.
	 */
	final void showBindPhone(String phone) {
		transaction = mFragmentManager.beginTransaction();
		if (currentFragment != null) {
			// Animations set here apply only to the detach that follows; the second
			// setCustomAnimations call covers the new fragment.
			transaction.setCustomAnimations(exitAnim, exitAnim);
			// Detaching instead of removing keeps the old fragment in the FragmentManager, so
			// restoreFragment can attach it again later.
			transaction.detach(currentFragment);
		}
		BindPhoneFragment fragment = new BindPhoneFragment();
		Bundle bundle = new Bundle();
		bundle.putString("phone", phone);
		fragment.setArguments(bundle);
		fragment.setListener(new BindPhoneListener(this));
		transaction.setCustomAnimations(enterAnim, enterAnim);
		transaction.replace(R.id.content_layout, fragment, "bind_phone");
		transaction.commit();
		// Recorded after commit so the next show method detaches this fragment.
		currentFragment = fragment;
	}


	/**
	 * Follows the same steps as showBindPhone, using an UnbindPhoneFragment and
	 * UnbindPhoneListener. That listener's event 0 returns to whatever fragment was pushed before
	 * this call.
	 */
	final void showUnbindPhone(String phone) {
		transaction = mFragmentManager.beginTransaction();
		if (currentFragment != null) {
			transaction.setCustomAnimations(exitAnim, exitAnim);
			transaction.detach(currentFragment);
		}
		UnbindPhoneFragment fragment = new UnbindPhoneFragment();
		Bundle bundle = new Bundle();
		bundle.putString("", phone);
		fragment.setArguments(bundle);
		fragment.setListener(new UnbindPhoneListener(this));
		transaction.setCustomAnimations(enterAnim, enterAnim);
		transaction.replace(R.id.content_layout, fragment, "unbind_phone");
		transaction.commit();
		currentFragment = fragment;
	}


	/**
	 * overridePendingTransition has to follow finish so that it replaces this activity's closing
	 * animation.
	 */
	final void closeActivity() {
		finish();
		overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_from_right);
	}


	// find methods
	private SearchFriendFragment searchFragment;
	/**
	 * Creates the search fragment and its listener only on the first visit. Later calls reattach
	 * the cached instance after another show method has detached it.
	 */
	private void showSearchFriend() {
		transaction = mFragmentManager.beginTransaction();
		if (currentFragment != null) {
			transaction.setCustomAnimations(exitAnim, exitAnim);
			transaction.detach(currentFragment);
		}

		transaction.setCustomAnimations(enterAnim, enterAnim);
		if (searchFragment == null) {
			searchFragment = new SearchFriendFragment();
			searchFragment.setListener(new SearchFriendListener(this));
			transaction.replace(R.id.content_layout, searchFragment,
					"search_friend");
		} else {
			transaction.attach(searchFragment);
		}
		transaction.commit();
		currentFragment = searchFragment;
	}


	private ContactFriendsFragment contactFragment;
	/**
	 * Package-private because the verify, unbind and friend listeners switch to it. For example,
	 * after contact, bind phone and then event 4 from verify, contactFragment is non-null, so it
	 * is attached with its earlier state rather than recreated.
	 */
	final void showContact() {
		transaction = mFragmentManager.beginTransaction();
		if (currentFragment != null) {
			transaction.setCustomAnimations(exitAnim, exitAnim);
			transaction.detach(currentFragment);
		}

		transaction.setCustomAnimations(enterAnim, enterAnim);
		if (contactFragment == null) {
			contactFragment = new ContactFriendsFragment();
			contactFragment.setListener(new ContactListener(this));
			transaction
					.replace(R.id.content_layout, contactFragment, "contact");
		} else {
			transaction.attach(contactFragment);
		}
		transaction.commit();
		currentFragment = contactFragment;
	}


	private KnowerFriendsFragment knowerFragment;
	/**
	 * Reached only from onCreate with type 6; like the other cached screens, it is built once and
	 * reattached afterwards.
	 */
	private void showKnowerFriend() {
		transaction = mFragmentManager.beginTransaction();
		if (currentFragment != null) {
			transaction.setCustomAnimations(exitAnim, exitAnim);
			transaction.detach(currentFragment);
		}

		transaction.setCustomAnimations(enterAnim, enterAnim);
		if (knowerFragment == null) {
			knowerFragment = new KnowerFriendsFragment();
			knowerFragment.setListener(new KnowerFriendListener(this));
			transaction.replace(R.id.content_layout, knowerFragment,
					"knower_friend");
		} else {
			transaction.attach(knowerFragment);
		}
		transaction.commit();
		currentFragment = knowerFragment;
	}


	private NearPeopleFragment nearFragment;
	/**
	 * Also reached from ContactListener event 5 and reuses the instance made on the first visit.
	 */
	final void showNearFriend() {
		transaction = mFragmentManager.beginTransaction();
		if (currentFragment != null) {
			transaction.setCustomAnimations(exitAnim, exitAnim);
			transaction.detach(currentFragment);
		}

		transaction.setCustomAnimations(enterAnim, enterAnim);
		if (nearFragment == null) {
			nearFragment = new NearPeopleFragment();
			nearFragment.setListener(new NearFriendListener(this));
			transaction.replace(R.id.content_layout, nearFragment,
					"near_friend");
		} else {
			transaction.attach(nearFragment);
		}
		transaction.commit();
		currentFragment = nearFragment;
	}


	/**
	 * The Bundle from BindPhoneListener becomes the new VerifyCodeFragment's arguments unchanged,
	 * and a fresh fragment is built on every call.
	 */
	final void showBindVerify(Bundle bundle) {
		transaction = mFragmentManager.beginTransaction();
		if (currentFragment != null) {
			transaction.setCustomAnimations(exitAnim, exitAnim);
			transaction.detach(currentFragment);
		}
		VerifyCodeFragment fragment = new VerifyCodeFragment();
		fragment.setArguments(bundle);
		fragment.setListener(new BindVerifyListener(this));
		transaction.setCustomAnimations(enterAnim, enterAnim);
		transaction.replace(R.id.content_layout, fragment, "bind_verify");
		transaction.commit();
		currentFragment = fragment;
	}


	// share methods
	private void showWechat() {
		// Share screens are rebuilt on every call. WechatListener only closes the activity, so
		// nothing is pushed for a return.
		transaction = mFragmentManager.beginTransaction();
		if (currentFragment != null) {
			transaction.setCustomAnimations(exitAnim, exitAnim);
			transaction.detach(currentFragment);
		}
		WechatShareFragment fragment = new WechatShareFragment();
		fragment.setListener(new WechatListener(this));
		transaction.setCustomAnimations(enterAnim, enterAnim);
		transaction.replace(R.id.content_layout, fragment, "wechat");
		transaction.commit();
		currentFragment = fragment;
	}


	/**
	 * WeiboListener may push this fragment before it shows the Weibo friend list, so
	 * restoreFragment can attach this instance again.
	 */
	private void showSinaWeibo() {
		transaction = mFragmentManager.beginTransaction();
		if (currentFragment != null) {
			transaction.setCustomAnimations(exitAnim, exitAnim);
			transaction.detach(currentFragment);
		}
		WeiboShareFragment fragment = new WeiboShareFragment();
		fragment.setListener(new WeiboListener(this));
		transaction.setCustomAnimations(enterAnim, enterAnim);
		transaction.replace(R.id.content_layout, fragment, "sina_weibo");
		transaction.commit();
		currentFragment = fragment;
	}


	/**
	 * Returns false without touching the screen when popFragment gives null, leaving the fallback
	 * to the caller. Otherwise the popped fragment is brought back with attach, because it was
	 * only detached. For example, with contact pushed and unbind showing, the pop yields
	 * contactFragment, unbind is detached and contact is reattached.
	 */
	final boolean restoreFragment() {
		BaseFragment fragment = popFragment();
		boolean ret = true;
		if (null == fragment) {
			ret = false;
		} else {
			// Runs before enterAnim and exitAnim are read below, so the restore uses whatever
			// animation state it sets.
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
	 * Reached from WeiboListener and TencentWeiboListener after they push the share fragment.
	 * BackHandlerListener then restores that fragment on event 0, or closes the activity if
	 * nothing is left.
	 */
	void showWeiboFriend(Bundle bundle) {
		transaction = mFragmentManager.beginTransaction();
		if (currentFragment != null) {
			transaction.setCustomAnimations(exitAnim, exitAnim);
			transaction.detach(currentFragment);
		}
		WeiboFriendFragment fragment = new WeiboFriendFragment();
		fragment.setArguments(bundle);
		fragment.setListener(new BackHandlerListener(this));
		transaction.setCustomAnimations(enterAnim, enterAnim);
		transaction.replace(R.id.content_layout, fragment, "weibo_friend");
		transaction.commit();
		currentFragment = fragment;
	}


	/**
	 * Built fresh each time, with TencentWeiboListener deciding whether to push it before moving
	 * to the friend list.
	 */
	protected void showTencentWeibo() {
		transaction = mFragmentManager.beginTransaction();
		if (currentFragment != null) {
			transaction.setCustomAnimations(exitAnim, exitAnim);
			transaction.detach(currentFragment);
		}

		TencentWeiboShareFragment fragment = new TencentWeiboShareFragment();
		fragment.setListener(new TencentWeiboListener(this));

		transaction.setCustomAnimations(enterAnim, enterAnim);
		transaction.replace(R.id.content_layout, fragment, "tencent_weibo");
		transaction.commit();
		currentFragment = fragment;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Hands every result to the fragment now showing, and requires currentFragment to be set,
		// which holds once onCreate has matched a type.
		currentFragment.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void onBackPressed() {
		// The visible fragment decides what back does; the default handling runs only when no
		// fragment is shown.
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
		// Must be assigned before the switch below calls any show method.
		mFragmentManager = getSupportFragmentManager();
		Log.d("wanpg", "进入find页面");

		// A missing type extra defaults to 8, the search screen. A value outside the listed cases
		// shows no fragment and leaves currentFragment null.
		int type = getIntent().getIntExtra("type", 8);

		switch (type) {
			case 8:
				showSearchFriend();
				break;
			case 4:
				showContact();
				break;
			case 5:
				showNearFriend();
				break;
			case 6:
				showKnowerFriend();
				break;
			case 7:
				showWechat();
				break;
			case 20:
				showSinaWeibo();
				break;
			case 21:
				showTencentWeibo();
				break;
		}
	}
}
