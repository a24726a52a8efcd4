package com.lanveria.link.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import com.lanveria.link.LocationTracker;
import com.lanveria.link.api.data.AudioMessage;
import com.lanveria.link.db.ChatDao;
import com.lanveria.link.db.FriendDao;
import com.lanveria.link.php.PhpApi;
import com.lanveria.link.php.PhpCallback;
import com.lanveria.link.push.ChatObserver;
import com.lanveria.link.ui.manager.NotificationHelper;
import com.lanveria.push.lib.PushManager;
import com.lanveria.push.lib.service.PushService;
import com.lanveria.link.user.UserInfo;
import com.lanveria.stubs.StubServers;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/**
 * What the link tests share: the stub servers, the singletons bound to this test's application,
 * the device clock played while waiting, and a link login as LoginManager.loginLink makes it.
 */
public class LinkTestSupport {

	public static void setUp(Context context) throws Exception {
		StubServers.start();
		StubServers.reset();
		PhpApi.init(context);
		// Robolectric keeps static fields from test to test: bind the singletons to this app.
		setStatic(LocationTracker.class, "instance", null);
		setStatic(ChatObserver.class, "instance", null);
		setStatic(NotificationHelper.class, "instance", null);
		setStatic(ChatDao.class, "instance", null);
		setStatic(FriendDao.class, "mInstance", null);
		setStatic(Class.forName("com.lanveria.link.db.LinkDBHelper"), "instance", null);
		UserInfo.getInstance().clear();
		context.getSharedPreferences("lanveria_link_sdk", Context.MODE_PRIVATE).edit()
				.putBoolean("login_need_location", false).commit();
	}

	public static void tearDown() {
		com.lanveria.link.HeartBeat.getInstance().stop();
		StubServers.stop();
	}

	/** The app's push service, started and bound as the device binds it for PushManager. */
	public static PushService startPushService(Application app) throws Exception {
		setStatic(PushManager.class, "instance", null);
		PushService service = Robolectric.buildService(PushService.class).create().get();
		service.onStartCommand(new Intent(PushService.class.getName()), 0, 1);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PushService.class),
				service.onBind(new Intent(PushService.class.getName())));
		return service;
	}

	/** Stops the push service, then clears up as {@link #tearDown()}. */
	public static void tearDown(PushService service) {
		try {
			if (service != null)
				service.onDestroy();
		} finally {
			tearDown();
		}
	}

	/** The chat with a friend, opened as a chat notification opens it (SpiderMainActivity type 3). */
	public static SpiderMainActivity openChat(Context context, long friend, String name) throws Exception {
		Intent intent = new Intent(context, SpiderMainActivity.class).putExtra("type", 3)
				.putExtra("friend_id", friend).putExtra("friend_name", name);
		SpiderMainActivity activity = Robolectric.buildActivity(SpiderMainActivity.class, intent).setup().get();
		play(300);
		return activity;
	}

	/** A chat from another user, stored as ChatObserver stores it. */
	public static void receiveChat(Context context, long from, String name, String text, long time) throws Exception {
		JSONObject push = new JSONObject().put("type", 2)
				.put("sender", new JSONObject().put("fgameType", 9999).put("fid", from)
						.put("fname", name).put("favatar", ""))
				.put("body", new JSONObject().put("type", 1).put("content", text));
		AudioMessage msg = new AudioMessage();
		msg.parseFromJson(time, push.toString());
		ChatDao.getInstance(context).saveChatMessages(new ArrayList<AudioMessage>(Collections.singletonList(msg)));
	}

	public static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Plays the device's clock until the code arrives or 20 s have passed. */
	public static int await(AtomicInteger code) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (code.get() == 0 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return code.get();
	}

	/** Plays the device's clock for a while. */
	public static void play(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	public static PhpCallback into(final AtomicInteger code) {
		return new PhpCallback() {
			@Override
			public void onResult(int result, String content) {
				code.set(result);
			}
		};
	}

	public static LoginInfo tourist(long hallId) {
		LoginInfo info = new LoginInfo();
		info.userId = hallId;
		info.loginType = 9999;
		info.nickname = "token-" + hallId;
		info.token = "Tourist " + hallId;
		return info;
	}

	/** Logs the link user out as LoginManager.logout does. */
	public static void logout(Context context) throws Exception {
		AtomicInteger code = new AtomicInteger();
		LoginHelper.refreshAccount(context, true, into(code));
		if (await(code) != 1) {
			throw new AssertionError("link logout gave " + code.get());
		}
	}

	/**
	 * A link user of the hall tourist hallId that logged in on another device (it has never
	 * registered push on this one); returns its uid. A later login of hallId here is that user.
	 */
	public static long otherDevice(long hallId) throws Exception {
		Object s = store();
		Object user = s.getClass().getMethod("newLinkUser", int.class, long.class).invoke(s, 9999, hallId);
		return user.getClass().getField("uid").getLong(user);
	}

	private static Object store() throws Exception {
		Field running = StubServers.class.getDeclaredField("running");
		running.setAccessible(true);
		Object servers = running.get(null);
		Field store = StubServers.class.getDeclaredField("store");
		store.setAccessible(true);
		return store.get(servers);
	}

	/** Two link users become friends on the stub (what an accepted friend request leaves). */
	public static void makeFriends(long a, long b) throws Exception {
		Object s = store();
		s.getClass().getMethod("makeFriends", long.class, long.class).invoke(s, a, b);
	}

	/** Logs the hall tourist hallId in to link and returns the link uid. */
	public static long login(Context context, long hallId) throws Exception {
		AtomicInteger code = new AtomicInteger();
		LoginHelper.login(context, tourist(hallId), into(code));
		if (await(code) != 1) {
			throw new AssertionError("link login gave " + code.get());
		}
		// The push registration that the login starts completes in the background.
		play(1000);
		return UserInfo.getInstance().getUserId();
	}
}
