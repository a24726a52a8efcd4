package com.lanveria.db;

import android.content.Context;

import com.lanveria.LanveriaApplication;
import com.lanveria.common.PrefKeys;
import com.lanveria.data.GameInfo;
import com.lanveria.data.UserInfo;

/**
 * Facade over the hall's DAOs (the database itself is DBHelper). Each DAO exists once per process.
 * getUpdateTimeDao returns the ActivityDao, so a listener set there hears ActivityDao.saveAll.
 */
public class DbHelper {
	private static DbHelper instance;
	private static UserInfoDao userDao;
	private static GameDao gameDao;
	private static ActivityDao activityDao;
	private static FeedbackDao feedbackDao;
	private static DownloadRecordStore downloadDao;

	public DbHelper() {
	}

	public static synchronized DbHelper getInstance() {
		if (instance == null) {
			instance = new DbHelper();
		}
		return instance;
	}

	public static synchronized UserInfoDao getUserDao() {
		if (userDao == null) {
			userDao = new UserInfoDao();
		}
		return userDao;
	}

	public static synchronized GameDao getGameDao() {
		if (gameDao == null) {
			gameDao = new GameDao();
		}
		return gameDao;
	}

	public static synchronized ActivityDao getActivityDao() {
		if (activityDao == null) {
			activityDao = new ActivityDao();
		}
		return activityDao;
	}

	/**
	 * The activity table's DAO: the update-time listener set here is told when the activities are
	 * replaced.
	 */
	public static UpdateTimeDao getUpdateTimeDao() {
		return getActivityDao();
	}

	public static synchronized FeedbackDao getFeedbackDao() {
		if (feedbackDao == null) {
			feedbackDao = new FeedbackDao();
		}
		return feedbackDao;
	}

	/**
	 * The apk download records (apk_info / apk_item).
	 */
	public static synchronized DownloadRecordStore getDownloadDao() {
		if (downloadDao == null) {
			downloadDao = new DownloadRecordStore();
		}
		return downloadDao;
	}

	/**
	 * Adds the game to the recently played games.
	 */
	public void saveLaunchedGame(GameInfo info) {
		getGameDao().addRecentGame(info);
	}

	public void updateGameState(long id, int state) {
		getGameDao().updateGameState(id, state);
	}

	/**
	 * The game whose download url is url, or null.
	 */
	public GameInfo findGameByUrl(String url) {
		return getGameDao().getGameByUrl(url);
	}

	/**
	 * Stores the account type used by the next automatic login (PrefKeys.KEY_LOGIN_TYPE).
	 */
	public void saveLoginType(int type) {
		LanveriaApplication.getInstance().getSharedPreferences(PrefKeys.PREF_NAME, Context.MODE_PRIVATE).edit()
				.putInt(PrefKeys.KEY_LOGIN_TYPE, type).commit();
	}

	/**
	 * Stores the user's profile in the row of its account type.
	 */
	public void saveUser(UserInfo user) {
		getUserDao().updateUser(user);
	}
}
