package com.lanveria.link.ui.friends;

import static com.lanveria.link.ui.find.LinkTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lanveria.link.StringResourceIds;
import com.lanveria.link.ui.SpiderMainActivity;
import com.lanveria.link.ui.chat.ChatFragment;
import com.lanveria.link.ui.infoeditable.InfoEditFragment;
import com.lanveria.stubs.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Profiles: another user's (FriendDetailFragment) from user.userinfo, with add, chat, remark and
 * the game links; and one's own (FriendDetailFragment2), opened as the hall's profile entry does.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendDetailFragmentTest {

	private long me, bob, eve;
	private SpiderMainActivity activity;

	@Before
	public void setUp() throws Exception {
		startStubs();
		me = newUser(1201, "Ann");
		bob = newUser(1202, "Bob");
		// Eve plays one of the catalogue's games, which her profile links to.
		eve = call("user", "login", "gameid", 101, "guid", 1203, "gamenick", "Eve", "devid", "d1203").getLong("uid");
		makeFriends(me, bob);
		signIn(me, 1201, "Ann");
	}

	@After
	public void tearDown() {
		StubServers.stop();
	}

	private int id(String name) {
		return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
	}

	private void waitForName(final String name) throws Exception {
		idleUntil("profile of " + name, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return name.equals(text(activity, "name"));
			}
		});
	}

	@Test
	public void aStrangersProfileAddsThemAndOpensTheirGame() throws Exception {
		activity = openFriendScreen();
		click(activity, "main_head_find");
		click(activity, "knower");
		final ListView list = (ListView) view(activity, "near_list");
		idleUntil("Eve recommended", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter().getCount() == 1;
			}
		});
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		idle();
		waitForName("Eve");
		assertEquals(activity.getString(StringResourceIds.friend_add), text(activity, "button"));

		click(activity, "button");
		idleUntil("request sent", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.getString(StringResourceIds.send_friend_msg_success)
						.equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(1, call("friend", "addFriendsPushMsg", "applyType", 10002, "uid", eve, "fromGameType", GAME,
				"apply_id", me, "contents", "hi").optInt("is_friend"));

		LinearLayout games = (LinearLayout) view(activity, "recent_play_icons");
		games.getChildAt(0).performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertTrue(open.getDataString().endsWith(".apk"));
	}

	@Test
	public void aFriendsProfileOpensTheChatAndTheRemarkEditor() throws Exception {
		activity = openFriendScreen();
		click(activity, "main_head_friend");
		final ExpandableListView list = (ExpandableListView) view(activity, "friends_expend_list");
		idleUntil("friends", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getExpandableListAdapter().getGroupCount() == 1;
			}
		});
		list.getExpandableListAdapter().getChildView(0, 0, false, null, list).findViewById(id("head_icon"))
				.performClick();
		idle();
		waitForName("Bob");
		assertEquals(activity.getString(StringResourceIds.friend_send), text(activity, "button"));
		assertEquals("Gold：", text(activity, "coin_name"));

		click(activity, "btn_top_right");
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		AdapterView<?> items = (AdapterView<?>) popup.getContentView().findViewById(id("pop_list"));
		items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
		idle();
		InfoEditFragment editor = (InfoEditFragment) activity.getSupportFragmentManager().findFragmentByTag("tencent_weibo");
		assertEquals(bob, editor.getArguments().getLong("uid"));
		activity.onBackPressed();
		idle();

		waitForName("Bob");
		click(activity, "button");
		ChatFragment chat = (ChatFragment) activity.getSupportFragmentManager().findFragmentByTag("conversation");
		assertEquals(bob, chat.getArguments().getLong("uid"));
	}

	@Test
	public void ownProfileShowsTheServersRecord() throws Exception {
		call("user", "modifuser", "uid", me, "city", "110000,110105", "signature", "Chess at noon");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpiderMainActivity.class).putExtra("type", 15);
		activity = Robolectric.buildActivity(SpiderMainActivity.class, intent).setup().get();
		idleUntil("location from the server", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(activity, "location").contains("Chaoyang");
			}
		});
		assertEquals("Ann", text(activity, "name"));
		assertTrue(text(activity, "location").contains("Beijing"));
		assertEquals("Chess at noon", text(activity, "sign"));
		assertEquals("Gold:", text(activity, "coin_name"));
		assertEquals(View.GONE, view(activity, "button").getVisibility());
	}
}
