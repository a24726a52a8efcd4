package com.lanveria.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.lanveria.data.GameInfo;
import com.lanveria.data.HallGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameDaoTest {
	private GameDao dao;

	/** Robolectric keeps static fields from test to test: bind the database singletons to this test's app. */
	static void resetDatabase() throws Exception {
		Constructor<DBHelper> c = DBHelper.class.getDeclaredConstructor(Context.class);
		c.setAccessible(true);
		setStatic(DBHelper.class, "instance", c.newInstance(RuntimeEnvironment.getApplication()));
		for (String name : new String[] { "instance", "userDao", "gameDao", "activityDao", "feedbackDao", "downloadDao" }) {
			setStatic(DbHelper.class, name, null);
		}
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	private static GameInfo game(long id, int state) {
		GameInfo g = new GameInfo();
		g.id = id;
		g.name = "game" + id;
		g.packageName = "com.example.game" + id; // the package name, as GameDao stores it
		g.size = "12.5"; // the size in MB
		g.url = "http://127.0.0.1/game" + id + ".apk";
		g.versionCode = 3;
		g.type = "puzzle";
		g.state = state;
		return g;
	}

	private static List games(int from, int to) {
		List list = new ArrayList();
		for (int id = from; id <= to; id++) {
			list.add(game(id, 1));
		}
		return list;
	}

	private static List<Long> ids(List games) {
		List<Long> ids = new ArrayList<Long>();
		for (Object g : games) {
			ids.add(((GameInfo) g).id);
		}
		return ids;
	}

	@Before
	public void setUp() throws Exception {
		resetDatabase();
		dao = DbHelper.getGameDao();
	}

	@Test
	public void serverListIsPagedByOffsetAndCount() {
		dao.syncGames(games(1, 25));

		List first = dao.getGamesPage(0, 10);
		assertEquals(10, first.size());
		assertEquals(Long.valueOf(1), ids(first).get(0));
		assertEquals(ids(games(21, 25)), ids(dao.getGamesPage(20, 10)));
		assertEquals(25, dao.countAllGames());

		GameInfo g = (GameInfo) first.get(2);
		assertEquals("com.example.game3", g.packageName);
		assertEquals("12.5", g.size);
		assertEquals(g.id, dao.getGameByPackageName("com.example.game3").id);
		assertEquals(g.id, DbHelper.getInstance().findGameByUrl("http://127.0.0.1/game3.apk").id);
	}

	@Test
	public void updateStateIsStoredAndSurvivesTheNextSync() {
		dao.syncGames(games(1, 3));
		DbHelper.getInstance().updateGameState(2, 1);

		List again = games(1, 3);
		((GameInfo) again.get(1)).name = "renamed";
		dao.syncGames(again);

		assertEquals(1, dao.getUpdateState(2));
		GameInfo g = dao.getGame(2);
		assertEquals("renamed", g.name);
		assertEquals(1, g.updateState);
		assertEquals(0, dao.getUpdateState(99));
	}

	@Test
	public void withdrawnGamesAreNotAddedAndAreDeleted() {
		dao.syncGames(games(1, 2));
		List next = new ArrayList();
		next.add(game(2, 3));
		next.add(game(3, 3));
		dao.syncGames(next);
		assertNull(dao.getGame(3));

		dao.deleteGamesByState(3);
		assertEquals(ids(games(1, 1)), ids(dao.getGamesPage(0, 10)));
	}

	@Test
	public void hallGamesSplitIntoHotAndNewWithoutWithdrawnOnes() {
		dao.syncGames(games(1, 4));
		ContentValues withdrawn = new ContentValues();
		withdrawn.put("state", 3);
		dao.updateGameValues(4, withdrawn);
		List hall = new ArrayList();
		int[][] rows = { { 2, HallGame.TYPE_HOT }, { 1, HallGame.TYPE_NEW }, { 4, HallGame.TYPE_HOT }, { 3, 7 } };
		for (int[] row : rows) {
			HallGame h = new HallGame();
			h.gameId = row[0];
			h.type = row[1];
			hall.add(h);
		}
		dao.replaceHallGames(hall);

		Map result = dao.getHallGames();
		assertEquals(ids(games(2, 2)), ids((List) result.get("hot")));
		assertEquals(ids(games(1, 1)), ids((List) result.get("new")));
		assertEquals(4, dao.countHallGames());
	}

	@Test
	public void recommendationsAreFourOtherGamesOnceFiveExist() {
		dao.syncGames(games(1, 4));
		assertTrue(dao.getRecommendedGames(1).isEmpty());

		dao.syncGames(games(5, 5));
		List rec = dao.getRecommendedGames(1);
		HashSet<Long> distinct = new HashSet<Long>(ids(rec));
		assertEquals(4, distinct.size());
		assertFalse(distinct.contains(1L));
	}

	@Test
	public void recentGamesListTheLastPlayedFirstAndOnlyInstalledOnes() {
		for (long id : new long[] { 9, 2, 5 }) {
			PackageInfo pi = new PackageInfo();
			pi.packageName = "com.example.game" + id;
			if (id != 5) {
				shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
			}
		}
		DbHelper db = DbHelper.getInstance();
		db.saveLaunchedGame(game(9, 1));
		db.saveLaunchedGame(game(2, 1));
		db.saveLaunchedGame(game(5, 1));
		db.saveLaunchedGame(game(2, 1));

		List recent = dao.getRecentGames();
		List<Long> expected = new ArrayList<Long>();
		expected.add(2L);
		expected.add(9L);
		assertEquals(expected, ids(recent));
		assertNotNull(((GameInfo) recent.get(0)).packageName);
	}
}
