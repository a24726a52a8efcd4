package com.lanveria.hall;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanveria.data.UserInfo;
import com.lanveria.db.DBHelper;
import com.lanveria.db.DbHelper;
import com.lanveria.home.HomeFragmentActivity;
import com.lanveria.manager.HallManager;
import com.lanveria.manager.LoginManager;

import com.lanveria.stubs.StubServers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Shared set-up of the hall job tests: the singletons bound to the test's application, the tables
 * filled by HallManager.init from the stub server, and bounded waits on the main looper.
 */
public final class HallTestSupport {

	private HallTestSupport() {
	}

	/** Robolectric keeps static fields from test to test: bind the singletons to this test's app. */
	public static void resetSingletons() throws Exception {
		Constructor<DBHelper> c = DBHelper.class.getDeclaredConstructor(Context.class);
		c.setAccessible(true);
		setStatic(DBHelper.class, "instance", c.newInstance(RuntimeEnvironment.getApplication()));
		for (String name : new String[] { "instance", "userDao", "gameDao", "activityDao", "feedbackDao", "downloadDao" }) {
			setStatic(DbHelper.class, name, null);
		}
		setStatic(HallManager.class, "instance", null);
		setStatic(LoginManager.class, "instance", null);
		setStatic(Class.forName("com.lanveria.apkdownload.DownloadManager2"), "instance", null);
		HallManager.hasNewVersion = false;
		HallManager.forceUpdate = false;
		UserInfo.sessionExpired = false;
		UserInfo.getInstance().state = 0;
		UserInfo.getInstance().type = 0;
		// A device's storage is mounted (Robolectric starts with it removed): apks and images go there.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		// AppDirs fixed its folders in the first test of this JVM: keep the storage root there, so
		// that the FileProvider finds the apks under it.
		String apks = com.lanveria.common.AppDirs.APK_DIR;
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
				java.nio.file.Paths.get(apks.substring(0, apks.length() - "/.lanveria/hall/apks/".length())));
	}

	public static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Runs the splash's start-up work: the game, hall_game and activity tables from the stub. */
	public static void loadCatalogue() throws Exception {
		final HallManager manager = HallManager.getInstance(RuntimeEnvironment.getApplication());
		manager.init();
		if (!idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return manager.initDone;
			}
		}, 20000)) {
			throw new AssertionError("HallManager.init did not finish");
		}
	}

	/** Idles the main looper until condition holds or millis pass; true when it held. */
	public static boolean idleUntil(Callable<Boolean> condition, long millis) throws Exception {
		long deadline = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return true;
			}
			Thread.sleep(30);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return condition.call();
	}

	/** The texts of the shown text views under root. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	private static void collect(View view, List<String> texts) {
		if (view instanceof TextView && view.isShown()) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/**
	 * The home screen as the splash opens it, once the stub servers run and the tables hold the
	 * catalogue they serve.
	 */
	public static ActivityController<HomeFragmentActivity> openHome() throws Exception {
		StubServers.start();
		StubServers.reset();
		resetSingletons();
		loadCatalogue();
		return Robolectric.buildActivity(HomeFragmentActivity.class).setup();
	}

	/** Closes what openHome started: the banner's auto-play timer stops with the screen. */
	public static void close(ActivityController<HomeFragmentActivity> home) {
		home.pause();
		StubServers.stop();
	}

	/** Posts a form to a stub admin endpoint (e.g. "/admin/hallversion"). */
	public static void admin(String path, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + com.lanveria.stubs.StubServers.HTTP_PORT
				+ path).openConnection();
		conn.setDoOutput(true);
		OutputStream out = conn.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();
		if (conn.getResponseCode() != 200) {
			throw new AssertionError(path + " answered " + conn.getResponseCode());
		}
		conn.disconnect();
	}
}
