package com.lanveria.link.ui.find;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lanveria.link.php.PhpApi;
import com.lanveria.link.php.http.HttpResult;
import com.lanveria.link.php.http.HttpUtil;
import com.lanveria.link.ui.SpiderMainActivity;
import com.lanveria.link.ui.manager.ActivityStack;
import com.lanveria.link.user.UserInfo;
import com.lanveria.stubs.StubServers;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * What the find and friends tests share: the link stub server, link users made on it through
 * user.login as the app's login makes them, the signed-in session, and the friend screen opened
 * as the friend tab opens it (SpiderMainActivity with type 12).
 */
public final class LinkTestSupport {

	public static final int GAME = 9999;

	private LinkTestSupport() {
	}

	/** Starts the stub servers with empty state and points the link API at them. */
	public static void startStubs() throws InterruptedException {
		// The ports of the previous test's servers may take a moment to be free again.
		for (int i = 0;; i++) {
			try {
				StubServers.start();
				break;
			} catch (IllegalStateException e) {
				if (i == 50) {
					throw e;
				}
				Thread.sleep(100);
			}
		}
		StubServers.reset();
		String url = "http://" + StubServers.HOST + ":" + StubServers.HTTP_PORT + "/link/";
		PhpApi.baseUrl = url;
		PhpApi.phpUrl = url;
	}

	/** A signed request to the link server, as the app's FriendApi sends it. */
	public static JSONObject call(String module, String action, Object... kv) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			params.put((String) kv[i], kv[i + 1]);
		}
		HttpResult result = HttpUtil.post(RuntimeEnvironment.getApplication(), PhpApi.phpUrl,
				PhpApi.buildRequest(module, action, params));
		assertNotNull(result);
		return new JSONObject(new String(result.content, "UTF-8"));
	}

	/** A link account for game user guid, made by user.login; returns its uid. */
	public static long newUser(long guid, String nick) throws Exception {
		return call("user", "login", "gameid", GAME, "guid", guid, "gamenick", nick, "devid", "dev" + guid)
				.getLong("uid");
	}

	/** Binds phone to uid on the server with the code it sent (friend.bindPhone act 1, then 2). */
	public static void bindPhone(long uid, String phone) throws Exception {
		call("friend", "bindPhone", "uid", uid, "act", 1, "phone", phone, "code", "0");
		call("friend", "bindPhone", "uid", uid, "act", 2, "phone", phone, "code", StubServers.latestCode(phone));
	}

	/** Makes a and b friends on the server: a asks, b asks back. */
	public static void makeFriends(long a, long b) throws Exception {
		call("friend", "addFriendsPushMsg", "applyType", 10002, "uid", a, "fromGameType", GAME, "apply_id", b,
				"contents", "hi");
		call("friend", "addFriendsPushMsg", "applyType", 10002, "uid", b, "fromGameType", GAME, "apply_id", a,
				"contents", "hi");
	}

	/**
	 * The session after the link login: uid, the game (level) and game uid (last active time) as
	 * LoginHelper.performLogin stores them, logged in (notify enabled). The database helper of an
	 * earlier test and the UI state are dropped.
	 */
	public static void signIn(long uid, long guid, String nick) throws Exception {
		Field helper = Class.forName("com.lanveria.link.db.LinkDBHelper").getDeclaredField("instance");
		helper.setAccessible(true);
		helper.set(null, null);
		ActivityStack.getInstance().reset();
		UserInfo user = UserInfo.getInstance();
		user.clear();
		user.setUserId(uid);
		user.setLevel(GAME);
		user.setLastActiveTime(guid);
		user.setNickname(nick);
		user.setLinkLoggedIn(true);
		// As after the login: the area table the profiles read.
		final Context app = RuntimeEnvironment.getApplication();
		ActivityStack.getInstance().onLoginSuccess(app);
		idleUntil("areas", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return com.lanveria.link.db.AreaDao.getInstance(app).count() > 0;
			}
		});
	}

	/** The friend screen as the home's friend tab opens it (LoginHelper.openMainActivity). */
	public static SpiderMainActivity openFriendScreen() {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, SpiderMainActivity.class).putExtra("type", 12);
		SpiderMainActivity activity = Robolectric.buildActivity(SpiderMainActivity.class, intent).setup().get();
		idle();
		return activity;
	}

	/** Runs the main looper with the clock moved on 400 ms, so page animations end as on a device. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	/** Runs the main looper until the condition holds (at most 20 s). */
	public static void idleUntil(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.call()) {
				return;
			}
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** The view of the activity's window by its id name (R.id.name). */
	public static View view(Activity activity, String name) {
		int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
		View view = activity.getWindow().getDecorView().findViewById(id);
		assertNotNull("no view " + name, view);
		return view;
	}

	public static void click(Activity activity, String name) {
		view(activity, name).performClick();
		idle();
	}

	public static String text(Activity activity, String name) {
		return ((android.widget.TextView) view(activity, name)).getText().toString();
	}

	public static boolean shown(Activity activity, String name) {
		View v = view(activity, name);
		return v.isShown();
	}
}
