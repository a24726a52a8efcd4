package com.lanveria.link.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lanveria.link.ViewIds;
import com.lanveria.link.api.data.AudioMessage;
import com.lanveria.link.db.ChatDao;
import com.lanveria.link.ui.LinkTestSupport;
import com.lanveria.link.ui.SpiderMainActivity;
import com.lanveria.link.ui.chat.FriendThreadsFragment;
import com.lanveria.link.ui.find.FindFragment;
import com.lanveria.link.ui.friends.FriendsFragment;
import com.lanveria.link.ui.manager.ActivityStack;
import com.lanveria.link.user.UserInfo;

/**
 * The friends hub as the friend tab opens it (LoginHelper.openMainActivity: SpiderMainActivity
 * with type 12) after the link login: the chat tab first, with its unread dot, the referrals
 * from friend.Referrals, the three tabs, and the exit to the game launcher once logged out.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsHubTest {

	private Context context;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		LinkTestSupport.setUp(context);
	}

	@After
	public void tearDown() {
		LinkTestSupport.tearDown();
	}

	/** A chat from another user, stored as ChatObserver stores it. */
	static void receiveChat(Context context, long from, String name, String text) throws Exception {
		LinkTestSupport.receiveChat(context, from, name, text, System.currentTimeMillis());
	}

	@Test
	public void theHubShowsChatsWithTheirDotSwitchesTabsAndExitsToTheGameWhenLoggedOut() throws Exception {
		LinkTestSupport.login(context, 300001);
		receiveChat(context, 4242, "Ann", "hello");

		Intent intent = new Intent(context, SpiderMainActivity.class).putExtra("type", 12)
				.putExtra("come", "notification");
		SpiderMainActivity activity = Robolectric.buildActivity(SpiderMainActivity.class, intent).setup().get();
		long end = System.currentTimeMillis() + 20000;
		while (ActivityStack.getInstance().getFindReferrals() == null && System.currentTimeMillis() < end) {
			LinkTestSupport.play(200);
		}
		// friend.Referrals answered: both lists are stored under the names the dots read.
		assertNotNull(ActivityStack.getInstance().getFindReferrals());
		assertNotNull(ActivityStack.getInstance().getFriendReferrals());

		assertEquals(View.VISIBLE, activity.findViewById(ViewIds.new_chat).getVisibility());
		assertTrue(content(activity) instanceof FriendThreadsFragment);

		activity.findViewById(ViewIds.main_head_friend).performClick();
		LinkTestSupport.play(300);
		assertTrue(content(activity) instanceof FriendsFragment);

		activity.findViewById(ViewIds.main_head_find).performClick();
		LinkTestSupport.play(300);
		assertTrue(content(activity) instanceof FindFragment);
		assertEquals(View.GONE, activity.findViewById(ViewIds.new_find).getVisibility());

		// Back from the main panel of a screen opened by a notification only leaves while the
		// link user is logged in, and returns to the game once the session is off.
		activity.findViewById(ViewIds.back).performClick();
		LinkTestSupport.play(200);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());

		UserInfo.getInstance().setLinkLoggedIn(false);
		activity = Robolectric.buildActivity(SpiderMainActivity.class, intent).setup().get();
		activity.findViewById(ViewIds.back).performClick();
		LinkTestSupport.play(200);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertNotNull(next);
		assertEquals("action.spider.to.game.launcher.activity", next.getAction());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backFromAChatReturnsToTheMainPanelAndThenLeaves() throws Exception {
		LinkTestSupport.login(context, 300002);
		receiveChat(context, 4343, "Bob", "hi");
		SpiderMainActivity activity = Robolectric.buildActivity(SpiderMainActivity.class,
				new Intent(context, SpiderMainActivity.class).putExtra("type", 12)).setup().get();
		LinkTestSupport.play(300);

		android.widget.ListView threads = (android.widget.ListView) activity.findViewById(ViewIds.thread_list);
		threads.performItemClick(threads.getAdapter().getView(0, null, threads), 0, 0);
		LinkTestSupport.play(300);
		assertNotNull(activity.findViewById(ViewIds.btn_send));

		activity.onBackPressed();
		LinkTestSupport.play(300);
		assertTrue(content(activity) instanceof FriendThreadsFragment);
		assertTrue(!activity.isFinishing());

		// The tab shown is tapped again: the hub keeps its panel and that tab.
		activity.findViewById(ViewIds.main_head_chat).performClick();
		LinkTestSupport.play(300);
		assertNotNull(activity.findViewById(ViewIds.main_head_chat));
		assertTrue(content(activity) instanceof FriendThreadsFragment);

		activity.onBackPressed();
		LinkTestSupport.play(200);
		// Not opened from a notification: the screen closes without starting the game.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aScreenRecreatedOverAChatKeepsOnlyTheNewMainPanel() throws Exception {
		LinkTestSupport.login(context, 300003);
		org.robolectric.android.controller.ActivityController<SpiderMainActivity> hub = Robolectric.buildActivity(
				SpiderMainActivity.class, new Intent(context, SpiderMainActivity.class).putExtra("type", 12)).setup();
		LinkTestSupport.play(300);
		hub.newIntent(new Intent(context, SpiderMainActivity.class).putExtra("type", 3)
				.putExtra("friend_id", 4242L).putExtra("friend_name", "Ann"));
		LinkTestSupport.play(300);

		// The device is turned: the activity is built again from its saved state.
		hub.recreate();
		LinkTestSupport.play(300);
		int panels = 0;
		for (Object page : hub.get().getSupportFragmentManager().getFragments()) {
			if (page instanceof FriendsMainFragment) {
				panels++;
			}
		}
		assertEquals(1, panels);
		assertTrue(content(hub.get()) instanceof FriendThreadsFragment);
	}

	private static Object content(SpiderMainActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(ViewIds.content_layout);
	}
}
