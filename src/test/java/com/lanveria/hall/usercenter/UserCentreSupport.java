package com.lanveria.hall.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lanveria.api.ResultCallback;
import com.lanveria.data.UserInfo;
import com.lanveria.db.DBHelper;
import com.lanveria.db.DbHelper;
import com.lanveria.http.HttpClient2;
import com.lanveria.http.HttpResponse2;
import com.lanveria.manager.LoginManager;
import com.lanveria.php.ApiRequest;
import com.lanveria.stubs.StubServers;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Shared by the user-centre and settings tests: a fresh app state against the stub servers, an
 * account made on the hall server, a login through LoginManager, and bounded waits on the main
 * looper.
 */
public class UserCentreSupport {

	public interface Condition {
		boolean holds() throws Exception;
	}

	/** A screen of the user centre, opened with its plain intent. */
	public static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	/** Stub servers emptied, singletons bound to this test's application, a tourist user. */
	public static void freshApp() throws Exception {
		StubServers.start();
		StubServers.reset();
		Context app = RuntimeEnvironment.getApplication();
		// A device with its storage mounted (head.jpg is written there before uploading).
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		Constructor<DBHelper> c = DBHelper.class.getDeclaredConstructor(Context.class);
		c.setAccessible(true);
		setStatic(DBHelper.class, "instance", c.newInstance(app));
		for (String name : new String[] { "instance", "userDao", "gameDao", "activityDao", "feedbackDao", "downloadDao" }) {
			setStatic(DbHelper.class, name, null);
		}
		setStatic(Class.forName("com.lanveria.manager.HallManager"), "instance", null);
		setStatic(LoginManager.class, "instance", null);
		for (String name : new String[] { "LinkDBHelper", "AreaDao", "ChatDao", "ContactDao", "AddMessageDao", "FriendDao" }) {
			Class<?> type = Class.forName("com.lanveria.link.db." + name);
			try {
				setStatic(type, "instance", null);
			} catch (NoSuchFieldException e) {
				// a dao without its own cached instance
			}
		}
		// Taps closer than 500 ms are dropped; the last one may be another test's.
		setStatic(com.lanveria.common.CountdownHelper.class, "lastTriggerTime", 0L);
		com.lanveria.common.CountdownHelper.stop();
		com.lanveria.link.user.UserInfo.getInstance().clear();
		com.lanveria.link.user.UserInfo.getInstance().setLinkLoggedIn(false);
		// A device has its location fix long before the user logs in; the link login waits for
		// one only on the very first login.
		app.getSharedPreferences("lanveria_link_sdk", Context.MODE_PRIVATE).edit()
				.putBoolean("login_need_location", false).commit();
		UserInfo.resetToTourist(app);
		UserInfo user = UserInfo.getInstance();
		user.phone = null;
		user.password = null;
		user.lastLoginTime = 0;
		user.sex = 0;
		user.state = 0;
	}

	public static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Runs the main looper until the condition holds, at most ms milliseconds. */
	public static boolean idleUntil(Condition condition, long ms) throws Exception {
		long deadline = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.holds()) {
				return true;
			}
			Thread.sleep(30);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return condition.holds();
	}

	/** Runs the main looper for ms milliseconds. */
	public static void idleFor(long ms) throws Exception {
		idleUntil(new Condition() {
			public boolean holds() {
				return false;
			}
		}, ms);
	}

	/** One signed hall API call, as the app's HttpApiTask makes it. */
	public static JSONObject hall(String method, Map<String, Object> params) throws Exception {
		Map<String, String> form = new HashMap<String, String>();
		form.put("api", ApiRequest.signRequest(method, "123456", params));
		HttpResponse2 r = HttpClient2.callApi(ApiRequest.hallBaseUrl, form, false);
		return new JSONObject(new String(r.body, "UTF-8"));
	}

	/** An own account (phone number) made on the hall server with a verification code. */
	public static void register(String phone, String password) throws Exception {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("email", "");
		p.put("phone", phone);
		p.put("flag", 1);
		hall("usercenter.token", p);
		p = new HashMap<String, Object>();
		p.put("platform", "ANDROID");
		p.put("phone", phone);
		p.put("pwd", password);
		p.put("token", StubServers.latestCode(phone));
		p.put("nickname", "Ann");
		JSONObject reply = hall("usercenter.register", p);
		assertEquals(200, reply.getJSONObject("dat").getInt("code"));
	}

	/** Logs in the own account as the login screen does, through the whole hall and link chain. */
	public static void login(String phone, String password) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		UserInfo.resetToTourist(app);
		UserInfo user = UserInfo.getInstance();
		user.phone = phone;
		user.password = password;
		user.type = 2;
		final int[] result = { 0 };
		LoginManager.getInstance(app).startLogin(false, new ResultCallback() {
			public void onResult(int code, Object data) {
				result[0] = code;
			}
		});
		assertTrue("login finishes", idleUntil(new Condition() {
			public boolean holds() {
				return result[0] != 0;
			}
		}, 20000));
		assertEquals("login succeeds", 1, result[0]);
	}

	/** The next activity the given one started, or null within ms. */
	public static Intent nextStarted(final Activity activity, long ms) throws Exception {
		final Intent[] next = { null };
		idleUntil(new Condition() {
			public boolean holds() {
				next[0] = shadowOf(activity).getNextStartedActivity();
				return next[0] != null;
			}
		}, ms);
		return next[0];
	}

	public static String className(Intent intent) {
		return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
	}

	/**
	 * Taps the head, picks "album" in the picker dialog, and answers the gallery with an image and
	 * the system crop with its 150x150 bitmap, as Android hands them back.
	 */
	public static void pickAvatarFromAlbum(Activity activity, int headId) throws Exception {
		activity.findViewById(headId).performClick();
		android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(android.net.Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(150, 150, android.graphics.Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff3366cc);
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
	}
}
