package com.lanveria.link.ui.find;

import static com.lanveria.link.ui.find.LinkTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanveria.link.StringResourceIds;
import com.lanveria.link.ui.SpiderMainActivity;
import com.lanveria.link.ui.friends.FriendDetailFragment;
import com.lanveria.stubs.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Find → people you may know (KnowerFriendsFragment) from friend.recommend: strangers only, each
 * greeted from its row or opened in the profile page.
 */
@RunWith(RobolectricTestRunner.class)
public class KnowerFriendsFragmentTest {

	private SpiderMainActivity activity;
	private KnowerFriendsFragment page;

	@After
	public void tearDown() {
		StubServers.stop();
	}

	@Test
	public void recommendedStrangersAreListedGreetedAndOpened() throws Exception {
		startStubs();
		long me = newUser(801, "Ann");
		long bob = newUser(802, "Bob");
		long carl = newUser(803, "Carl");
		makeFriends(me, carl);
		signIn(me, 801, "Ann");
		activity = openFriendScreen();
		click(activity, "main_head_find");
		click(activity, "knower");
		page = (KnowerFriendsFragment) activity.getSupportFragmentManager().findFragmentByTag("knower_friend");
		idleUntil("recommendations", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return page.knowerList.size() > 0;
			}
		});
		assertEquals(1, page.knowerList.size());
		ListView list = (ListView) view(activity, "near_list");
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Bob", ((TextView) row.findViewById(id("name"))).getText().toString());
		assertEquals(View.GONE, view(activity, "near_list_empty").getVisibility());

		row.findViewById(id("btn_sb")).performClick();
		idleUntil("greeting sent", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.getString(StringResourceIds.send_friend_msg_success)
						.equals(ShadowToast.getTextOfLatestToast());
			}
		});

		list.performItemClick(row, 0, 0);
		idle();
		final FriendDetailFragment detail = (FriendDetailFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("friend_detail");
		assertEquals(bob, detail.getArguments().getLong("uid"));
		idleUntil("profile", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "Bob".equals(text(activity, "name"));
			}
		});
	}

	private int id(String name) {
		return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
	}
}
