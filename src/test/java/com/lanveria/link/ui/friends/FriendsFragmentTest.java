package com.lanveria.link.ui.friends;

import static com.lanveria.link.ui.find.LinkTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.lanveria.link.DrawableIds;
import com.lanveria.link.StringResourceIds;
import com.lanveria.link.api.data.Friend;
import com.lanveria.link.common.AppMetaData;
import com.lanveria.link.common.BitmapMemoryCache;
import com.lanveria.link.ui.SpiderMainActivity;
import com.lanveria.link.ui.chat.ChatFragment;
import com.lanveria.link.ui.widget.RoundHead;
import com.lanveria.stubs.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * The friends tab (FriendsFragment): friends from friend.getFriends grouped by whether they play
 * this game, the local search, a chat, tracking a friend into the game, deleting one.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsFragmentTest {

	private static final String TO_GAME = "com.lanveria.link.action.SPIDER_TO_GAME";

	private long me, bob, dan;
	private SpiderMainActivity activity;
	private ExpandableListView list;

	@Before
	public void setUp() throws Exception {
		startStubs();
		me = newUser(1101, "Ann");
		bob = newUser(1102, "Bob");
		dan = call("user", "login", "gameid", 1002, "guid", 1103, "gamenick", "Dan", "devid", "d1103").getLong("uid");
		makeFriends(me, bob);
		makeFriends(me, dan);
		signIn(me, 1101, "Ann");
		activity = openFriendScreen();
		click(activity, "main_head_friend");
		list = (ExpandableListView) view(activity, "friends_expend_list");
		idleUntil("friends", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getExpandableListAdapter().getGroupCount() == 2;
			}
		});
	}

	@After
	public void tearDown() {
		StubServers.stop();
	}

	private Friend child(int group, int child) {
		return (Friend) list.getExpandableListAdapter().getChild(group, child);
	}

	private View row(int group, int child) {
		return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
	}

	private int id(String name) {
		return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
	}

	private Intent toGame() {
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (TO_GAME.equals(i.getAction())) {
				return i;
			}
		}
		return null;
	}

	@Test
	public void friendsAreGroupedSearchedAndChattedWith() throws Exception {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		String game = AppMetaData.getAppName(activity);
		assertEquals("Bob", child(0, 0).getName());
		assertEquals("Dan", child(1, 0).getName());
		View played = adapter.getGroupView(0, true, null, list);
		assertEquals(String.format(activity.getString(StringResourceIds.played), game),
				((android.widget.TextView) played.findViewById(id("friend_group_title"))).getText().toString());

		((EditText) view(activity, "sframe")).setText("Da");
		idle();
		assertEquals(1, list.getExpandableListAdapter().getGroupCount());
		assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
		assertEquals("Dan", child(0, 0).getName());
		click(activity, "clear_icon");
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());

		row(0, 0).performClick();
		idle();
		ChatFragment chat = (ChatFragment) activity.getSupportFragmentManager().findFragmentByTag("conversation");
		assertEquals(bob, chat.getArguments().getLong("uid"));
	}

	@Test
	public void trackingAFriendTellsTheGameAndLeaves() throws Exception {
		row(0, 0).findViewById(id("btn_track")).performClick();
		idleUntil("track broadcast", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return toGame() != null;
			}
		});
		assertEquals(0, toGame().getIntExtra("key_type", -1));
		assertTrue(toGame().getStringExtra("key_trackfriend").contains("\"uid\":" + bob));
		idleUntil("back to the game", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.isFinishing();
			}
		});
	}

	@Test
	public void aLongPressDeletesTheFriendAfterConfirming() throws Exception {
		View row = row(1, 0);
		new android.widget.FrameLayout(activity).addView(row);
		row.performLongClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil("deleted", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.getString(StringResourceIds.del_suc).equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(0, call("friend", "is_friend", "uid", me, "fuid", dan).getInt("is_friend"));
		idleUntil("list without Dan", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getExpandableListAdapter().getGroupCount() == 1;
			}
		});
		assertFalse("Dan".equals(child(0, 0).getName()));
	}

	@Test
	public void aRecycledRowKeepsTheHeadOfItsNewFriend() throws Exception {
		// The row asks for one head, then is bound to a friend whose head is cached before the
		// first one has arrived.
		String files = "http://" + StubServers.HOST + ":" + StubServers.HTTP_PORT + "/files/icon/";
		final String late = files + "102.png";
		String cached = files + "103.png";
		BitmapMemoryCache.put(cached, android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));
		RoundHead head = (RoundHead) row(0, 0).findViewById(id("head_icon"));
		head.loadHead(late, DrawableIds.spider_head);
		head.loadHead(cached, DrawableIds.spider_head);
		idleUntil("the first head", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return BitmapMemoryCache.peek(late) != null;
			}
		});
		Thread.sleep(300);
		idle();
		java.lang.reflect.Field key = RoundHead.class.getDeclaredField("cacheKey");
		key.setAccessible(true);
		assertEquals(cached, key.get(head));
	}
}
