package com.lanveria.link.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanveria.link.api.data.Friend;
import com.lanveria.link.db.FriendDao;
import com.lanveria.link.php.LinkServer;
import com.lanveria.link.php.PhpApi;
import com.lanveria.link.php.PhpCallback;
import com.lanveria.link.user.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * FriendApi's requests reaching a link server started here, which checks the signature that
 * PhpApi builds and answers from the parameters it got.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendApiTest {

	private static final int GAME = 9999;
	private static long nextUid = 300;

	private long me;
	private Context context;
	private LinkServer server;
	private volatile boolean refuse;
	private volatile boolean fail;

	/** What a PhpCallback or ResultListener got. */
	static class Result implements PhpCallback, ResultListener {
		final CountDownLatch done = new CountDownLatch(1);
		int code;
		String content;
		List list;

		@Override
		public void onResult(int code, String content) {
			this.code = code;
			this.content = content;
			done.countDown();
		}

		@Override
		public void onResult(int code, String message, List list) {
			this.list = list;
			onResult(code, message);
		}

		Result await() throws Exception {
			assertTrue("no callback", done.await(20, TimeUnit.SECONDS));
			return this;
		}
	}

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		UserInfo.getInstance().clear();
		me = ++nextUid;
		UserInfo.getInstance().setUserId(me);
		server = new LinkServer(new LinkServer.Answer() {
			@Override
			public String answer(String method, JSONObject p) throws Exception {
				if (fail) {
					return null;
				}
				if (refuse) {
					return "{\"ret\":-1,\"msg\":\"busy\"}";
				}
				JSONObject reply = new JSONObject().put("ret", 1);
				if (method.equals("friend.getFriends") && p.getLong("uid") == me) {
					JSONArray info = new JSONArray()
							.put(new JSONObject().put("uid", 21).put("gmid", 121).put("name", "Zed").put("tag", 1)
									.put("online", 1).put("type", 1).put("gameid", new JSONArray().put(GAME))
									.put("current_game", new JSONArray()))
							.put(new JSONObject().put("uid", 0).put("gmid", 600).put("tag", 0).put("type", 2));
					return reply.put("info", info.toString()).toString();
				}
				if (method.equals("friend.getGameFriendInfo")) {
					JSONObject info = new JSONObject();
					for (String gmid : p.getString("gameuserid").split(",")) {
						info.put(gmid, new JSONObject().put("nick", "Player" + gmid).put("avatar", "http://a/" + gmid)
								.put("gender", 1));
					}
					return reply.put("info", info.toString()).toString();
				}
				if (method.equals("friend.remarkFriend") && p.getLong("uid") == me) {
					return reply.toString();
				}
				if (method.equals("friend.addFriends") && p.getLong("uid") == me) {
					return p.getLong("tomid") == 600 ? reply.put("is_friend", "0").toString()
							: "{\"ret\":-1111,\"msg\":\"refused\"}";
				}
				if (method.equals("friend.findwithphone") && p.getString("phone").equals("13800138000")
						|| method.equals("friend.findwithemail") && p.getString("email").equals("zed@example.com")) {
					return reply.put("info", new JSONObject().put("uid", 21)).toString();
				}
				if (method.equals("friend.findwithgame")) {
					return "{\"ret\":-1141,\"msg\":\"no user " + p.getString("gameuserid") + "\"}";
				}
				return "{\"ret\":0,\"msg\":\"unknown\"}";
			}
		});
		PhpApi.baseUrl = server.url();
		PhpApi.phpUrl = server.url();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void theFriendListIsFetchedCompletedWithGameProfilesAndStored() throws Exception {
		Result result = new Result();
		FriendApi.getFriendsPage(context, me, 0, 500, GAME, true, true, result);
		result.await();

		assertEquals(1, result.code);
		assertEquals(2, result.list.size());
		JSONObject sent = server.params("friend.getFriends", 0);
		assertEquals(me, sent.getLong("uid"));
		assertEquals(500, sent.getInt("num"));
		assertEquals(GAME, sent.getInt("gameid"));
		assertEquals(1, sent.getInt("force_refresh"));
		assertEquals("600", server.params("friend.getGameFriendInfo", 0).getString("gameuserid"));
		assertEquals(0, server.refused.size());

		List<Friend> stored = FriendDao.getInstance(context).queryFriends(0, 10, me);
		assertEquals(2, stored.size());
		assertEquals("Zed", stored.get(0).getName());
		Friend contact = FriendDao.getInstance(context).getFriendByMid(600);
		assertEquals("Player600", contact.getName());
		assertTrue(!contact.isFriend());
	}

	@Test
	public void theFriendListComesFromTheStoreWithinFiveHoursAndReportsEachFailure() throws Exception {
		FriendApi.getFriendsPage(context, me, 0, 500, GAME, true, false, new Result());
		Result cached = new Result();
		FriendApi.getFriendsPage(context, me, 0, 500, GAME, false, false, cached);
		assertEquals(1, cached.await().code);
		assertEquals(2, cached.list.size());
		assertEquals("the second page came from the store", 1, server.count("friend.getFriends"));

		Result badUid = new Result();
		FriendApi.getFriendsPage(context, 0, 0, 500, GAME, true, false, badUid);
		assertEquals(4, badUid.await().code);

		refuse = true;
		Result refused = new Result();
		FriendApi.getFriendsPage(context, me, 0, 500, GAME, true, false, refused);
		assertEquals(2, refused.await().code);
		assertEquals("busy", refused.content);
		assertEquals("a refusal keeps the stored friends", 2,
				FriendDao.getInstance(context).queryFriends(0, 10, me).size());

		fail = true;
		Result httpError = new Result();
		FriendApi.getFriendsPage(context, me, 0, 500, GAME, true, false, httpError);
		assertEquals(3, httpError.await().code);

		ServerSocket closed = new ServerSocket(0);
		PhpApi.phpUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/link/api.php";
		closed.close();
		Result unreachable = new Result();
		FriendApi.getFriendsPage(context, me, 0, 500, GAME, true, false, unreachable);
		assertEquals(5, unreachable.await().code);
	}

	@Test
	public void aRemarkIsSavedLocallyOnlyAfterTheServerTakesIt() throws Exception {
		FriendApi.getFriendsPage(context, me, 0, 500, GAME, true, false, new Result());

		Result ok = new Result();
		FriendApi.remarkFriendAsync(context, me, 21, "老板", true, ok);
		assertEquals(1, ok.await().code);
		JSONObject sent = server.params("friend.remarkFriend", 0);
		assertEquals(21, sent.getLong("fuid"));
		assertEquals("老板", sent.getString("remark"));
		assertEquals("老板", FriendDao.getInstance(context).getFriendByUid(21).getRemark());

		refuse = true;
		Result refused = new Result();
		FriendApi.remarkFriendAsync(context, me, 21, "Nope", false, refused);
		assertEquals(2, refused.await().code);
		assertEquals("老板", FriendDao.getInstance(context).getFriendByUid(21).getRemark());
	}

	@Test
	public void addingAFriendByGameMemberIdReachesTheServer() throws Exception {
		Result result = new Result();
		FriendApi.addFriends(context, me, 77, GAME, "Me", 600, GAME, "Player600", 1, "hello", true, result);
		assertEquals(1, result.await().code);
		assertEquals("0", result.content);
		JSONObject sent = server.params("friend.addFriends", 0);
		assertEquals(600, sent.getLong("tomid"));
		assertEquals(77, sent.getLong("mid"));
		assertEquals("hello", sent.getString("contents"));

		Result refused = new Result();
		FriendApi.addFriends(context, me, 77, GAME, "Me", 601, GAME, "Nobody", 1, "hello", false, refused);
		assertEquals(7, refused.await().code);
	}

	@Test
	public void aSearchGoesByPhoneEmailOrGameIdAndReportsNoSuchUser() throws Exception {
		Result phone = new Result();
		FriendApi.findFriendsByInput(context, true, GAME, "13800138000", phone);
		assertEquals(1, phone.await().code);
		assertEquals(21, new JSONObject(phone.content).getJSONObject("info").getLong("uid"));

		Result email = new Result();
		FriendApi.findFriendsByInput(context, false, GAME, "zed@example.com", email);
		assertEquals(1, email.await().code);

		Result none = new Result();
		FriendApi.findFriendsByInput(context, false, GAME, "12345", none);
		assertEquals(6, none.await().code);
		assertEquals(GAME, server.params("friend.findwithgame", 0).getInt("gameid"));
	}
}
