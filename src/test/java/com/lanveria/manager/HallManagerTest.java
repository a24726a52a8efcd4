package com.lanveria.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lanveria.LanveriaApplication;
import com.lanveria.data.GameInfo;
import com.lanveria.db.DBHelper;
import com.lanveria.db.DbHelper;
import com.lanveria.db.GameDao;
import com.lanveria.php.ApiRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class HallManagerTest {
	private HttpServer server;
	/** method -> [HTTP status, reply body]; methods not listed are refused with ret 0. */
	private final Map<String, Object[]> replies = new ConcurrentHashMap<String, Object[]>();
	/** method -> the params of the last request, for requests that carried a valid sign. */
	private final Map<String, JSONObject> requests = new ConcurrentHashMap<String, JSONObject>();
	private Thread.UncaughtExceptionHandler defaultHandler;

	@Before
	public void setUp() throws Exception {
		// Robolectric keeps static fields from test to test: bind the singletons to this test's app.
		Constructor<DBHelper> c = DBHelper.class.getDeclaredConstructor(Context.class);
		c.setAccessible(true);
		setStatic(DBHelper.class, "instance", c.newInstance(RuntimeEnvironment.getApplication()));
		for (String name : new String[] { "instance", "userDao", "gameDao", "activityDao", "feedbackDao", "downloadDao" }) {
			setStatic(DbHelper.class, name, null);
		}
		setStatic(HallManager.class, "instance", null);
		setStatic(LoginManager.class, "instance", null);
		setStatic(Class.forName("com.lanveria.apkdownload.DownloadManager2"), "instance", null);
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/hall/api.php", this::serve);
		server.start();
		ApiRequest.hallBaseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/hall/api.php";
	}

	@After
	public void tearDown() {
		server.stop(0);
		Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	private static String md5(String s) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
		return String.format("%032x", new BigInteger(1, d));
	}

	/** The hall server: form field api = {"method","params","time","sign"}, checked as the server checks it. */
	private void serve(HttpExchange ex) throws java.io.IOException {
		int status = 200;
		String body = "{\"ret\":0,\"msg\":\"refused\"}";
		try {
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				bos.write(buf, 0, n);
			}
			String form = bos.toString("UTF-8");
			JSONObject api = new JSONObject(URLDecoder.decode(form.substring(form.indexOf("api=") + 4), "UTF-8"));
			String method = api.getString("method");
			JSONObject params = api.getJSONObject("params");
			StringBuilder base = new StringBuilder(method).append("&");
			TreeSet<String> keys = new TreeSet<String>();
			for (Iterator<String> it = params.keys(); it.hasNext();) {
				keys.add(it.next());
			}
			for (String k : keys) {
				base.append(base.charAt(base.length() - 1) == '&' ? "" : "&").append(k).append("=").append(params.get(k));
			}
			base.append("&").append(api.getLong("time")).append("&123456");
			if (md5(base.toString()).equals(api.getString("sign"))) {
				requests.put(method, params);
				Object[] reply = replies.get(method);
				if (reply != null) {
					status = (Integer) reply[0];
					body = (String) reply[1];
				}
			}
		} catch (Exception e) {
			body = "{\"ret\":0,\"msg\":\"" + e + "\"}";
		}
		byte[] out = body.getBytes("UTF-8");
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private void reply(String method, long updateTime, String list) {
		replies.put(method, new Object[] { 200,
				"{\"ret\":1,\"dat\":{\"code\":200,\"result\":{\"updatetime\":" + updateTime + ",\"list\":" + list + "}}}" });
	}

	private HallManager runInit() throws InterruptedException {
		HallManager manager = HallManager.getInstance(RuntimeEnvironment.getApplication());
		manager.init();
		long end = System.currentTimeMillis() + 20000;
		while (!manager.initDone) {
			shadowOf(Looper.getMainLooper()).idle();
			if (System.currentTimeMillis() > end) {
				fail("init did not end");
			}
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return manager;
	}

	private static List<Long> ids(List games) {
		List<Long> ids = new ArrayList<Long>();
		for (Object g : games) {
			ids.add(((GameInfo) g).id);
		}
		return ids;
	}

	private static List<Long> ids(long... values) {
		List<Long> ids = new ArrayList<Long>();
		for (long v : values) {
			ids.add(v);
		}
		return ids;
	}

	@Test
	public void initFillsTheTablesFromTheHallServer() throws Exception {
		reply("app.getgamelist", 1700000000L, "[{\"id\":1,\"name\":\"Tetris\",\"packagename\":\"com.example.tetris\","
				+ "\"size\":\"12.5\",\"url\":\"http://127.0.0.1/tetris.apk\",\"version_code\":3,\"type\":\"puzzle\",\"state\":1},"
				+ "{\"id\":2,\"name\":\"Chess\",\"state\":1,\"feedback_id\":5,\"feedback_game\":\"chess\"},"
				+ "{\"id\":3,\"name\":\"Gone\",\"state\":3}]");
		reply("app.gethallgamelist", 1700000001L, "[{\"game_id\":2,\"type\":0},{\"game_id\":1,\"type\":1}]");
		reply("app.getactivitylist", 1700000002L, "[{\"title\":\"Cup\",\"recommend\":1,\"gameid\":2,\"deadtime\":1800000000},"
				+ "{\"title\":\"Week\",\"recommend\":0}]");

		runInit();

		GameDao games = DbHelper.getGameDao();
		List page = games.getGamesPage(0, 10);
		assertEquals(ids(1, 2), ids(page));
		GameInfo tetris = (GameInfo) page.get(0);
		assertEquals("com.example.tetris", tetris.packageName);
		assertEquals("12.5", tetris.size);
		assertEquals("puzzle", tetris.type);
		assertEquals(5, games.getGame(2).feedbackId);
		assertEquals("chess", games.getGame(2).feedbackGame);
		Map hall = games.getHallGames();
		assertEquals(ids(2), ids((List) hall.get("hot")));
		assertEquals(ids(1), ids((List) hall.get("new")));
		assertEquals(2, DbHelper.getActivityDao().getAll().size());
		assertEquals(1, DbHelper.getActivityDao().getRecommended().size());
		assertEquals(1700000000L, games.getUpdateTime("game"));
		assertEquals(1700000002L, games.getUpdateTime("activity"));
		assertEquals(0L, requests.get("app.getgamelist").getLong("updatetime"));
	}

	@Test
	public void storedUpdateTimeDecidesWhatChanges() throws Exception {
		GameDao games = DbHelper.getGameDao();
		List stored = new ArrayList();
		for (long id = 8; id <= 9; id++) {
			GameInfo g = new GameInfo();
			g.id = id;
			g.name = "old";
			stored.add(g);
		}
		games.syncGames(stored);
		games.setUpdateTime("game", 100);
		games.setUpdateTime("hall_game", 60);
		reply("app.getgamelist", 200, "[{\"id\":9,\"name\":\"renamed\",\"state\":1},{\"id\":8,\"state\":3}]");
		reply("app.gethallgamelist", 60, "[{\"game_id\":9,\"type\":0}]");

		runInit();

		assertEquals(ids(9), ids(games.getGamesPage(0, 10)));
		assertEquals("renamed", games.getGame(9).name);
		assertEquals(200, games.getUpdateTime("game"));
		assertEquals(100, requests.get("app.getgamelist").getLong("updatetime"));
		assertEquals(0, games.countHallGames());
	}

	@Test
	public void failedRepliesLeaveTheTablesEmptyAndStillEndInit() throws Exception {
		replies.put("app.getgamelist", new Object[] { 200, "<html>busy</html>" });
		replies.put("app.gethallgamelist", new Object[] { 200, "{\"ret\":1,\"dat\":{\"code\":500,\"result\":{}}}" });
		replies.put("app.getactivitylist", new Object[] { 503, "{}" });

		runInit();

		assertTrue(requests.containsKey("app.getgamelist") && requests.containsKey("app.gethallgamelist")
				&& requests.containsKey("app.getactivitylist"));
		assertEquals(0, DbHelper.getGameDao().countAllGames());
		assertEquals(0, DbHelper.getGameDao().countHallGames());
		assertTrue(DbHelper.getActivityDao().getAll().isEmpty());
		assertEquals(0, DbHelper.getGameDao().getUpdateTime("game"));
	}

	@Test
	public void updateMineGameListsTheGameUnderMyGames() {
		GameInfo g = new GameInfo();
		g.id = 4;
		List list = new ArrayList();
		list.add(g);
		DbHelper.getGameDao().syncGames(list);
		LanveriaApplication.flagOne = false;

		HallManager.getInstance(RuntimeEnvironment.getApplication()).updateMineGame(4, 1700000000L);

		assertEquals(ids(4), ids(DbHelper.getGameDao().getGamesRange(0, 10)));
		assertTrue(LanveriaApplication.flagOne);
	}
}
