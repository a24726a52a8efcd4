package com.lanveria.link.ui.find;

import static com.lanveria.link.ui.find.LinkTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.lanveria.link.StringResourceIds;
import com.lanveria.link.ui.SpiderMainActivity;
import com.lanveria.link.ui.chat.ChatFragment;
import com.lanveria.stubs.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Find → search a user (SearchFriendFragment) against the link stub: by phone, with the input
 * checks, and the card's button adding a stranger or opening the chat with a friend.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFriendFragmentTest {

	private long me, bob;
	private SpiderMainActivity activity;

	@Before
	public void setUp() throws Exception {
		startStubs();
		me = newUser(501, "Ann");
		bob = newUser(502, "Bob");
		bindPhone(bob, "13900000002");
		signIn(me, 501, "Ann");
	}

	@After
	public void tearDown() {
		StubServers.stop();
	}

	private void openSearch() {
		activity = openFriendScreen();
		click(activity, "main_head_find");
		click(activity, "search");
	}

	private void search(String input) {
		((EditText) view(activity, "sframe")).setText(input);
		click(activity, "btn_search");
	}

	private Callable<Boolean> toast(final int stringId) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.getString(stringId).equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	@Test
	public void searchingAPhoneShowsTheUserAndAddSendsTheRequest() throws Exception {
		openSearch();
		search("13900000002");
		idleUntil("result card", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shown(activity, "result_block");
			}
		});
		assertEquals("Bob", text(activity, "name"));
		assertEquals(activity.getString(StringResourceIds.friend_add), text(activity, "btn_send"));

		click(activity, "btn_send");
		idleUntil("request sent", toast(StringResourceIds.send_friend_msg_success));
		// Bob asking back now makes them friends at once: Ann's request is on the server.
		assertEquals(1, call("friend", "addFriendsPushMsg", "applyType", 10006, "uid", bob, "fromGameType", GAME,
				"apply_id", me, "contents", "hi").optInt("is_friend"));
	}

	@Test
	public void afterFindingThemselvesTheUserCanStillAddSomeoneElse() throws Exception {
		bindPhone(me, "13900000001");
		openSearch();
		search("13900000001");
		idleUntil("own card", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shown(activity, "result_block") && "Ann".equals(text(activity, "name"));
			}
		});
		assertFalse("no button to add oneself", shown(activity, "btn_send"));
		search("13900000002");
		idleUntil("Bob's card", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "Bob".equals(text(activity, "name"));
			}
		});
		assertTrue("Bob can be added", shown(activity, "btn_send"));
	}

	@Test
	public void inputIsCheckedBeforeAnyRequestAndUnknownUsersAreReported() throws Exception {
		openSearch();
		search("");
		assertEquals(activity.getString(StringResourceIds.friends_search_noempty), ShadowToast.getTextOfLatestToast());
		search("not an id");
		assertEquals(activity.getString(StringResourceIds.friends_search_noformat), ShadowToast.getTextOfLatestToast());
		search("13900000009");
		idleUntil("not found", toast(StringResourceIds.not_result_for_search));
		ShadowToast.reset();
		search("nobody@example.com");
		idleUntil("not found by e-mail", toast(StringResourceIds.not_result_for_search));
	}

	@Test
	public void aFriendFoundByGameIdOpensTheChat() throws Exception {
		makeFriends(me, bob);
		activity = openFriendScreen();
		// The friends list fills the local friend table when the friends tab is shown.
		click(activity, "main_head_friend");
		idleUntil("friends synced", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return com.lanveria.link.db.FriendDao.getInstance(activity).getFriendByUid(bob) != null;
			}
		});
		click(activity, "main_head_find");
		click(activity, "search");
		search("502");
		idleUntil("result card", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shown(activity, "result_block");
			}
		});
		assertEquals(activity.getString(StringResourceIds.send_msg), text(activity, "btn_send"));
		click(activity, "btn_send");
		idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("conversation") instanceof ChatFragment);
	}
}
