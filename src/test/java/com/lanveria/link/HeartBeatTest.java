package com.lanveria.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.lanveria.link.php.LinkServer;
import com.lanveria.link.php.PhpApi;
import com.lanveria.link.user.UserInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The heartbeat as the app runs it: start() with the game and user, then onRestart() posts one
 * beat on the "heart_beat" thread, which posts user.spiderHeart and acts on the reply's ret.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartBeatTest {

	private static final int GID = 9999;
	private static final long UID = 5001;

	private volatile String heartReply;
	private LinkServer server;
	private Context context;
	private HeartBeat heartBeat;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		server = new LinkServer(new LinkServer.Answer() {
			@Override
			public String answer(String method, JSONObject params) throws Exception {
				if (method.equals("user.spiderHeart")) {
					return heartReply;
				}
				if (method.equals("user.login")) {
					return new JSONObject().put("ret", 1).put("uid", 7000 + params.getLong("guid"))
							.put("nickname", "again").toString();
				}
				return "{\"ret\":0}";
			}
		});
		PhpApi.baseUrl = server.url();
		PhpApi.phpUrl = server.url();
		UserInfo.getInstance().clear();
		heartBeat = HeartBeat.getInstance();
		heartBeat.setListener(null);
		heartBeat.intervalMs = 5 * 60 * 1000;
		heartBeat.start(context, GID, UID);
	}

	@After
	public void tearDown() {
		heartBeat.stop();
		server.stop();
	}

	/** One beat posted by onRestart, waited for on the heart_beat looper. */
	private void beat() throws Exception {
		heartBeat.onRestart();
		final CountDownLatch done = new CountDownLatch(1);
		heartBeat.handler.post(new Runnable() {
			@Override
			public void run() {
				done.countDown();
			}
		});
		assertTrue(done.await(20, TimeUnit.SECONDS));
	}

	@Test
	public void ret1SendsTheBeatAndTakesTheServersInterval() throws Exception {
		heartReply = "{\"ret\":1,\"time\":120}";
		beat();

		JSONObject sent = server.params("user.spiderHeart", 0);
		assertEquals(GID, sent.getInt("gid"));
		assertEquals(UID, sent.getLong("uid"));
		assertEquals(2, sent.getInt("state")); // not the top task under the test host
		assertFalse(sent.getString("devid").isEmpty());
		assertEquals(120 * 1000, heartBeat.intervalMs);

		heartReply = "{\"ret\":1,\"time\":0}";
		beat();
		assertEquals("no time keeps the interval", 120 * 1000, heartBeat.intervalMs);
	}

	@Test
	public void ret2LogsInAgainOnTheMainThread() throws Exception {
		UserInfo user = UserInfo.getInstance();
		user.setLevel(GID);
		user.setLastActiveTime(42); // the game uid, sent as guid
		user.setLinkLoggedIn(true);
		context.getSharedPreferences("lanveria_link_sdk", Context.MODE_PRIVATE).edit()
				.putBoolean("login_need_location", false).commit();
		heartReply = "{\"ret\":2}";
		beat();
		assertFalse(user.isLinkLoggedIn());

		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 200 && !user.isLinkLoggedIn(); i++) {
			Thread.sleep(50);
		}
		assertEquals(42, server.params("user.login", 0).getLong("guid"));
		assertTrue(user.isLinkLoggedIn());
		assertEquals(7042, user.getUserId());
	}

	@Test
	public void ret3EndsTheSessionAndStopsBeating() throws Exception {
		UserInfo.getInstance().setUserId(UID);
		UserInfo.getInstance().setLinkLoggedIn(true);
		final CountDownLatch expired = new CountDownLatch(1);
		heartBeat.setListener(new SessionExpiredListener() {
			@Override
			public void onSessionExpired() {
				expired.countDown();
			}
		});
		heartReply = "{\"ret\":3}";
		beat();

		assertTrue(expired.await(5, TimeUnit.SECONDS));
		assertEquals(0, UserInfo.getInstance().getUserId());
		assertFalse(UserInfo.getInstance().isLinkLoggedIn());
		beat();
		assertEquals(1, server.count("user.spiderHeart"));
	}
}
