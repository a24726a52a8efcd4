package com.lanveria.link.ui.friends;

import static com.lanveria.link.ui.find.LinkTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.lanveria.link.StringResourceIds;
import com.lanveria.link.api.data.ChatMessage;
import com.lanveria.link.api.data.FriendApplyMessage;
import com.lanveria.link.db.ChatDao;
import com.lanveria.link.ui.SpiderMainActivity;
import com.lanveria.link.ui.find.LinkTestSupport;
import com.lanveria.link.ui.manager.ActivityStack;
import com.lanveria.stubs.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * New-friend messages (MessageListFragment), reached from the friends tab's new-friends block: a
 * request agreed to (friend.applyFriends), a suggested user added, and clearing the list.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListFragmentTest {

	private long me, eve, zoe;
	private SpiderMainActivity activity;
	private ListView list;
	private String unread;

	@Before
	public void setUp() throws Exception {
		startStubs();
		me = newUser(1301, "Ann");
		eve = newUser(1302, "Eve");
		zoe = newUser(1303, "Zoe");
		call("friend", "addFriendsPushMsg", "applyType", 10002, "uid", eve, "fromGameType", GAME, "apply_id", me,
				"contents", "hi");
		signIn(me, 1301, "Ann");
		// Eve's request as the push receiver keeps it.
		FriendApplyMessage request = new FriendApplyMessage();
		request.setType(100);
		request.setContentType(1);
		request.setSenderId(eve);
		request.setReceiverId(me);
		request.setName("Eve");
		request.setAvatar("");
		request.setApplyType(10002);
		request.setGameType(GAME);
		request.setContent("hi");
		request.setSendState(1);
		request.setTime(System.currentTimeMillis());
		List<ChatMessage> notices = new ArrayList<ChatMessage>();
		notices.add(request);
		ChatDao.getInstance(RuntimeEnvironment.getApplication()).saveNoticeMessages(notices);
	}

	@After
	public void tearDown() {
		StubServers.stop();
	}

	private void openMessages() throws Exception {
		activity = openFriendScreen();
		click(activity, "main_head_friend");
		assertTrue(shown(activity, "new_friends_block"));
		unread = text(activity, "unread_count");
		click(activity, "new_friends_block");
		list = (ListView) view(activity, "message_list");
	}

	private Button action(int position) {
		View row = list.getAdapter().getView(position, null, list);
		return (Button) row.findViewById(activity.getResources().getIdentifier("btn_agree", "id",
				activity.getPackageName()));
	}

	@Test
	public void aRequestIsAgreedToFromTheNewFriendsList() throws Exception {
		// No suggestions this session, so friend.Referrals adds none while the list opens.
		ActivityStack.getInstance().setSystemReferrals(new ArrayList<Map<String, Object>>());
		ActivityStack.getInstance().setReferralsLoaded(true);
		openMessages();
		assertEquals("1", unread);
		assertEquals(1, list.getAdapter().getCount());
		action(0).performClick();
		idleUntil("agreed", new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return LinkTestSupport.call("friend", "is_friend", "uid", me, "fuid", eve).getInt("is_friend") == 1
						&& ChatDao.getInstance(activity).getNotice(eve).getStatus() == 5;
			}
		});
		idle();
		assertEquals(View.GONE, action(0).getVisibility());
	}

	@Test
	public void aSuggestedUserIsAddedAndClearEmptiesTheList() throws Exception {
		List<Map<String, Object>> suggested = new ArrayList<Map<String, Object>>();
		Map<String, Object> zoeMap = new HashMap<String, Object>();
		zoeMap.put("uid", zoe);
		zoeMap.put("name", "Zoe");
		zoeMap.put("avatar", "");
		suggested.add(zoeMap);
		// The suggestions this session already got from friend.Referrals.
		ActivityStack.getInstance().setSystemReferrals(suggested);
		ActivityStack.getInstance().setReferralsLoaded(true);
		openMessages();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(activity.getString(StringResourceIds.add_friend), action(0).getText().toString());
		action(0).performClick();
		idleUntil("suggestion added", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ActivityStack.getInstance().getCachedList().isEmpty();
			}
		});
		// Zoe asking back now makes them friends at once: Ann's request is on the server.
		assertEquals(1, call("friend", "addFriendsPushMsg", "applyType", 10002, "uid", zoe, "fromGameType", GAME,
				"apply_id", me, "contents", "hi").optInt("is_friend"));

		click(activity, "btn_top_right1");
		idleUntil("cleared", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ChatDao.getInstance(activity).getNoticeCount() == 0 && list.getAdapter().getCount() == 0;
			}
		});
	}
}
