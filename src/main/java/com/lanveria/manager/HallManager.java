package com.lanveria.manager;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.lanveria.LanveriaActivity;
import com.lanveria.LanveriaApplication;
import com.lanveria.api.ResultCallback;
import com.lanveria.apkdownload.DownloadManager2;
import com.lanveria.common.ChannelInfo;
import com.lanveria.common.PrefKeys;
import com.lanveria.data.ActivityInfo2;
import com.lanveria.data.GameInfo;
import com.lanveria.data.HallGame;
import com.lanveria.data.UserInfo;
import com.lanveria.db.DbHelper;
import com.lanveria.db.GameDao;
import com.lanveria.debug.CrashHandler;
import com.lanveria.hall.R;
import com.lanveria.http.HttpClient2;
import com.lanveria.http.HttpResponse2;
import com.lanveria.log.Logger;
import com.lanveria.php.ApiRequest;
import com.lanveria.utils.DeviceUtils;
import com.lanveria.utils.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The hall's core: its settings, the hall update state and the start-up work.
 * <p>
 * init() (from the splash) installs the crash log, starts the login chain and, on a worker thread,
 * fills the game, hall_game and activity tables from the hall server, then sets initDone, which
 * the splash waits for. The three list requests (app.getgamelist, app.gethallgamelist,
 * app.getactivitylist) send the table's stored update time and get back
 * <pre>
 * {"ret":1,"dat":{"code":200,"result":{"updatetime":1700000000,"list":[...]}}}
 * </pre>
 * A reply whose updatetime is not newer than the stored one leaves the table as it is.
 */
public class HallManager {
	private static final String TAG = "HallManager";
	private static final String SIGN_KEY = "123456";

	/** Broadcast sent after a newly registered account has logged in. */
	public static final String ACTION_LOGIN_SUC = "com.lanveria.hall.broadcast.LOGIN_SUC";
	/** handler message: log in with the account just registered. */
	public static final int MSG_LOGIN_REGISTERED = 4;

	/** Manifest meta-data of the hall's app id and app key. */
	public static final String META_APP_ID = "APP_ID";
	public static final String META_APP_KEY = "APP_KEY";

	/** 渠道号 (meta-data CHANNEL, "id-name") */
	public static int channelId = -1;
	/** meta-data APP_KEY */
	public static String appKey = "";
	/** meta-data APP_ID */
	public static long appId;

	/** A newer hall version exists (set by UpdateParser). */
	public static boolean hasNewVersion;
	/** The newer version must be installed. */
	public static boolean forceUpdate;
	/** What is new, HTML. */
	public static String updateDescription;
	/** Version text of the newer hall. */
	public static String pendingText;
	/** Size of the newer hall apk in MB. */
	public static String packageSize;
	/** Download url (download key) of the newer hall apk. */
	public static String updatePackage;
	/** Local path of the newer hall apk once downloaded. */
	public static String extraText3;

	private static HallManager instance;

	private final Context context;
	/** True on the first start after installing. */
	public boolean firstLaunch;
	/** Set once init's work is over, whatever its outcome. */
	public volatile boolean initDone;
	private boolean initStarted;
	private AlertDialog offlineDialog;

	public final Handler handler = new HallHandler();

	private HallManager(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		loadSettings();
	}

	public static synchronized HallManager getInstance(Context context) {
		if (instance == null) {
			instance = new HallManager(context);
		}
		return instance;
	}

	/**
	 * The manager, created from the application when the splash never ran (process restore).
	 */
	public static HallManager obtainInstance() {
		return getInstance(LanveriaApplication.getInstance());
	}

	private void loadSettings() {
		channelId = ChannelInfo.getChannelId(context);
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle meta = info.metaData;
			if (meta != null) {
				Object key = meta.get(META_APP_KEY);
				if (key != null) {
					appKey = key.toString();
				}
				Object id = meta.get(META_APP_ID);
				if (id != null) {
					appId = Long.parseLong(id.toString().trim());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		SharedPreferences prefs = context.getSharedPreferences(PrefKeys.PREF_NAME, Context.MODE_PRIVATE);
		firstLaunch = !prefs.getBoolean(PrefKeys.KEY_INSTALLED, false);
		if (firstLaunch) {
			prefs.edit().putBoolean(PrefKeys.KEY_INSTALLED, true).commit();
		}
	}

	/**
	 * Start-up work. Runs once per process; a second call (the splash re-created) only waits for
	 * the first.
	 */
	public synchronized void init() {
		if (initStarted) {
			return;
		}
		initStarted = true;
		initDone = false;
		CrashHandler.getInstance().init(context);
		DownloadManager2.getInstance();
		// From the main thread the login runs on its own thread (see UserCenterApi.login).
		LoginManager.getInstance(context).startLogin(true, null);
		new Thread("hall-init") {
			@Override
			public void run() {
				try {
					if (NetworkUtils.isNetworkAvailable()) {
						syncGames();
						syncHallGames();
						syncActivities();
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					initDone = true;
				}
			}
		}.start();
	}

	/**
	 * Posts a list request with the stored update time of table and returns the reply's result
	 * object when it is newer, else null.
	 */
	private JSONObject fetchList(String api, String table) {
		long stored = DbHelper.getGameDao().getUpdateTime(table);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("platform", "ANDROID");
		params.put("channel", channelId);
		params.put("appkey", appKey);
		params.put("versioncode", DeviceUtils.getVersionCode(context));
		params.put("lang", context.getString(R.string.language));
		params.put("updatetime", stored);
		HttpResponse2 response = HttpClient2.callApi(ApiRequest.hallBaseUrl,
				ApiRequest.signRequestMap(api, SIGN_KEY, params), false);
		if (response == null || response.status != HttpResponse2.SUCCESS || response.body == null) {
			Logger.error(TAG, api + " failed, status " + (response == null ? 0 : response.status));
			return null;
		}
		try {
			JSONObject reply = new JSONObject(new String(response.body, "UTF-8"));
			JSONObject dat = reply.optJSONObject("dat");
			if (reply.optInt("ret") != 1 || dat == null || dat.optInt("code") != 200) {
				Logger.error(TAG, api + " refused: " + reply.optString("msg"));
				return null;
			}
			JSONObject result = dat.optJSONObject("result");
			if (result == null || result.optLong("updatetime") <= stored || result.optJSONArray("list") == null) {
				return null;
			}
			return result;
		} catch (Exception e) {
			Logger.error(TAG, api + " reply unreadable: " + e);
			return null;
		}
	}

	/**
	 * app.getgamelist: list items {id, name, image, big_image, packagename, onlinecount, size (MB),
	 * url, version, version_code, type, desc, state (3 = withdrawn), feedback_id, feedback_game}.
	 */
	private void syncGames() {
		JSONObject result = fetchList("app.getgamelist", "game");
		if (result == null) {
			return;
		}
		JSONArray list = result.optJSONArray("list");
		List games = new ArrayList();
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			if (o == null) {
				continue;
			}
			GameInfo game = new GameInfo();
			game.id = o.optLong("id");
			game.name = o.optString("name");
			game.imageUrl = o.optString("image");
			game.bigImageUrl = o.optString("big_image");
			game.packageName = o.optString("packagename");
			game.size = o.optString("size");
			game.onlineCount = o.optInt("onlinecount");
			game.url = o.optString("url");
			game.version = o.optString("version");
			game.versionCode = o.optInt("version_code");
			game.type = o.optString("type");
			game.description = o.optString("desc");
			game.state = o.optInt("state");
			games.add(game);
		}
		GameDao dao = DbHelper.getGameDao();
		dao.syncGames(games);
		dao.deleteGamesByState(3);
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			if (o != null && (o.has("feedback_id") || o.has("feedback_game"))) {
				ContentValues values = new ContentValues();
				values.put("feedback_id", o.optInt("feedback_id"));
				values.put("feedback_game", o.optString("feedback_game"));
				dao.updateGameValues(o.optLong("id"), values);
			}
		}
		dao.setUpdateTime("game", result.optLong("updatetime"));
	}

	/**
	 * app.gethallgamelist: list items {game_id, type (0 hot, 1 new)}; replaces the hall_game table.
	 */
	private void syncHallGames() {
		JSONObject result = fetchList("app.gethallgamelist", "hall_game");
		if (result == null) {
			return;
		}
		JSONArray list = result.optJSONArray("list");
		List hallGames = new ArrayList();
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			if (o == null) {
				continue;
			}
			HallGame game = new HallGame();
			game.gameId = o.optInt("game_id");
			game.type = o.optInt("type");
			hallGames.add(game);
		}
		GameDao dao = DbHelper.getGameDao();
		dao.replaceHallGames(hallGames);
		dao.setUpdateTime("hall_game", result.optLong("updatetime"));
	}

	/**
	 * app.getactivitylist: list items {url (banner image), type (1 running), order, title, detail,
	 * gameid, deadtime, recommend (1 = on the hall banner), redirect_uri}; replaces the activity
	 * table.
	 */
	private void syncActivities() {
		JSONObject result = fetchList("app.getactivitylist", "activity");
		if (result == null) {
			return;
		}
		JSONArray list = result.optJSONArray("list");
		List activities = new ArrayList();
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			if (o == null) {
				continue;
			}
			ActivityInfo2 info = new ActivityInfo2();
			info.url = o.optString("url");
			info.type = o.optInt("type");
			info.order = o.optInt("order");
			info.title = o.optString("title");
			info.detail = o.optString("detail");
			info.gameId = o.optInt("gameid");
			info.deadTime = o.optLong("deadtime");
			info.recommend = o.optInt("recommend");
			info.redirectUri = o.optString("redirect_uri");
			activities.add(info);
		}
		DbHelper.getActivityDao().saveAll(activities);
		DbHelper.getActivityDao().setUpdateTime("activity", result.optLong("updatetime"));
	}

	/**
	 * Marks the game as one of "my games" since time (column mine_game) and tells the games tab to
	 * reload them.
	 */
	public void updateMineGame(long gameId, long time) {
		ContentValues values = new ContentValues();
		values.put("mine_game", time);
		DbHelper.getGameDao().updateGameValues(gameId, values);
		LanveriaApplication.flagOne = true;
	}

	/**
	 * Leaves the app: pauses the downloads and ends the process.
	 */
	public void exitApp() {
		DownloadManager2.getInstance().release();
		synchronized (this) {
			initStarted = false;
			initDone = false;
		}
		Process.killProcess(Process.myPid());
	}

	/**
	 * Shows the "logged in elsewhere / session expired" notice over activity: confirm logs in again
	 * with the stored account, cancel switches to the tourist account and logs in with it.
	 */
	public void showOfflineNotice(final LanveriaActivity activity) {
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.isFinishing() || (offlineDialog != null && offlineDialog.isShowing())) {
					return;
				}
				// This notice replaces the one the friend tab would show for the same expiry.
				UserInfo.sessionExpired = false;
				offlineDialog = new AlertDialog.Builder(activity)
						.setTitle(activity.getString(R.string.notice_offline_title))
						.setMessage(activity.getString(R.string.notice_error_info_06))
						.setCancelable(false)
						.setPositiveButton(activity.getString(R.string.confirm), new OfflineConfirmListener(context))
						.setNegativeButton(activity.getString(R.string.cancel), new OfflineCancelListener(context))
						.create();
				offlineDialog.show();
			}
		});
	}

	/**
	 * Handles MSG_LOGIN_REGISTERED on the main thread.
	 */
	private class HallHandler extends Handler {
		HallHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_LOGIN_REGISTERED) {
				LoginManager.getInstance(context).startLogin(false, new RegisteredLoginCallback());
			}
		}
	}

	/**
	 * Tells the screens that the new account has logged in.
	 */
	private class RegisteredLoginCallback implements ResultCallback {
		@Override
		public void onResult(int code, Object data) {
			if (code == ResultCallback.SUCCESS) {
				Intent intent = new Intent(ACTION_LOGIN_SUC);
				intent.setPackage(context.getPackageName());
				context.sendBroadcast(intent);
			}
		}
	}
}
