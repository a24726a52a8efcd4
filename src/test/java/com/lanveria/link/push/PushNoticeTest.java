package com.lanveria.link.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lanveria.link.ViewIds;
import com.lanveria.link.api.FriendApi;
import com.lanveria.link.db.ChatDao;
import com.lanveria.link.db.FriendDao;
import com.lanveria.link.ui.LinkTestSupport;
import com.lanveria.link.ui.SpiderMainActivity;
import com.lanveria.link.ui.SpiderReceiver;
import com.lanveria.link.ui.chat.ChatFragment;
import com.lanveria.link.ui.friends.MessageListFragment;
import com.lanveria.push.lib.data.RecordBatch;
import com.lanveria.push.lib.data.TimedText;

/**
 * Incoming push as the push service hands it on: a chat batch to ChatObserver (stored, notified,
 * SPIDER_TO_GAME with the unread count) and friend events broadcast on
 * "com.lanveria.push.action.gameType9999" to PushMessageReceiver; each notification opens the
 * right page of SpiderMainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNoticeTest {

	private Context context;
	private long me;
	private final List<Integer> counts = new ArrayList<Integer>();

	private final SpiderReceiver game = new SpiderReceiver() {
		@Override
		public void onTrackFriend(String str) {
		}

		@Override
		public void onNewMessageCount(int count) {
			counts.add(count);
		}

		@Override
		public void onSync() {
		}

		@Override
		public void onModifyDetail(HashMap detail) {
		}

		@Override
		public void onSysGameNotice(String content, long time) {
		}
	};

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		LinkTestSupport.setUp(context);
		me = LinkTestSupport.login(context, 900001);
		context.registerReceiver(game, game.getFilter(), Context.RECEIVER_NOT_EXPORTED);
	}

	@After
	public void tearDown() {
		context.unregisterReceiver(game);
		LinkTestSupport.tearDown();
	}

	private Notification posted() {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> all = shadowOf(nm).getAllNotifications();
		assertFalse(all.isEmpty());
		return all.get(all.size() - 1);
	}

	private SpiderMainActivity open(Notification n) {
		Intent intent = shadowOf(n.contentIntent).getSavedIntent();
		return Robolectric.buildActivity(SpiderMainActivity.class, intent).setup().get();
	}

	@Test
	public void aPushedChatIsStoredNotifiedAndItsNotificationOpensTheChat() throws Exception {
		String chat = new JSONObject().put("type", 2)
				.put("sender", new JSONObject().put("fgameType", 9999).put("fid", 6006)
						.put("fname", "Ann").put("favatar", ""))
				.put("receiver", new JSONObject().put("tid", me))
				.put("body", new JSONObject().put("type", 1).put("content", "ping")).toString();
		RecordBatch batch = new RecordBatch();
		batch.setCode(7);
		batch.setSourceType(9999);
		batch.setEntries(new TimedText[] { new TimedText(System.currentTimeMillis(), chat) });
		ChatObserver.getInstance(context).update(null, batch);
		LinkTestSupport.play(200);

		assertEquals("ping", ((com.lanveria.link.api.data.ChatMessage) ChatDao.getInstance(context)
				.getMessages(9999, 6006).get(0)).getContent());
		assertEquals(Integer.valueOf(1), counts.get(counts.size() - 1));

		Intent saved = shadowOf(posted().contentIntent).getSavedIntent();
		assertEquals(3, saved.getIntExtra("type", 0));
		assertEquals(6006, saved.getLongExtra("friend_id", 0));
		SpiderMainActivity activity = open(posted());
		LinkTestSupport.play(300);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(ViewIds.main_contaier) instanceof ChatFragment);
	}

	private void verification(int bodyType, long fuid) throws Exception {
		String msg = new JSONObject().put("type", 101).put("receive_uid", me)
				.put("body", new JSONObject().put("type", bodyType).put("fuid", fuid)
						.put("fname", "Cid").put("content", "notice")).toString();
		Intent intent = new Intent("com.lanveria.push.action.gameType9999").setPackage(context.getPackageName())
				.putExtra("timestamp", System.currentTimeMillis()).putExtra("msg", msg).putExtra("type", 1);
		new PushMessageReceiver().onReceive(context, intent);
		LinkTestSupport.play(200);
	}

	@Test
	public void anAcceptedRequestOfAUserWithNoGamesSavesTheFriendAndPostsTheNotice() throws Exception {
		long dan = LinkTestSupport.otherDevice(900003);
		LinkTestSupport.makeFriends(me, dan);
		verification(PushMessageReceiver.BODY_TYPE_APPLY, dan);
		FriendDao dao = FriendDao.getInstance(context);
		long end = System.currentTimeMillis() + 15000;
		while (dao.getFriendByUid(dan) == null && System.currentTimeMillis() < end) {
			LinkTestSupport.play(200);
		}
		assertNotNull(dao.getFriendByUid(dan));
		assertEquals(18, shadowOf(posted().contentIntent).getSavedIntent().getIntExtra("type", 0));
	}

	@Test
	public void friendEventsSetTheFriendsStateAndANoticeOpensTheMessageList() throws Exception {
		// A friend on the stub, in the local list as the friends tab loads it.
		LinkTestSupport.logout(context);
		long cid = LinkTestSupport.login(context, 900002);
		LinkTestSupport.logout(context);
		me = LinkTestSupport.login(context, 900001);
		LinkTestSupport.makeFriends(me, cid);
		FriendApi.getFriendsPage(context, me, 0, 500, 9999, true, false, null);
		FriendDao dao = FriendDao.getInstance(context);
		assertTrue(dao.getFriendByUid(cid).isDouFri());

		verification(PushMessageReceiver.BODY_TYPE_ENABLE, cid);
		assertEquals(1, dao.getFriendByUid(cid).getOnline());
		verification(PushMessageReceiver.BODY_TYPE_DISABLE, cid);
		assertEquals(0, dao.getFriendByUid(cid).getOnline());
		verification(PushMessageReceiver.BODY_TYPE_OFFLINE, cid);
		assertFalse(dao.getFriendByUid(cid).isDouFri());

		verification(PushMessageReceiver.BODY_TYPE_CHAT, 6008);
		assertEquals(1, ChatDao.getInstance(context).getNoticeUnreadCount());
		Intent saved = shadowOf(posted().contentIntent).getSavedIntent();
		assertEquals(18, saved.getIntExtra("type", 0));
		assertNotNull(counts.isEmpty() ? null : counts.get(counts.size() - 1));
		SpiderMainActivity activity = open(posted());
		LinkTestSupport.play(300);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(ViewIds.main_contaier) instanceof MessageListFragment);
	}
}
