/*
 * Builds the hall screen once: the title, a banner area sized to the screen, three galleries with
 * page dots, their adapters and the auto player. It then requests the hall version and reports a
 * launch event. onCreate runs init, which creates HallDataLoader, the database listener and the
 * handler. onCreateView then calls initViews, setupListeners and setupAdapters in that order, each
 * using fields the one before it set. Afterwards the handler reloads the banner list on database
 * changes, onResumeAgain reloads the recent list, and onResume and onPause hook the download
 * callback and wake or pause the auto player.
 */
package com.lanveria.hall;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanveria.LanveriaFragment;
import com.lanveria.apkdownload.DownloadCallback;
import com.lanveria.apkdownload.DownloadManager2;
import com.lanveria.common.ScreenAdapter;
import com.lanveria.db.DbHelper;
import com.lanveria.db.UpdateTimeDao;
import com.lanveria.home.HomeFragmentActivity;
import com.lanveria.link.ui.widget.DotsView;
import com.lanveria.manager.HallManager;
import com.lanveria.php.ApiRequest;
import com.lanveria.php.Digests;
import com.lanveria.thread.TaskPool;
import com.lanveria.thread.task.HttpApiTask;
import com.lanveria.utils.DeviceUtils;
import com.lanveria.widget.SlowGallery;

import java.util.HashMap;
import java.util.Map;

/**
 * 大厅界面
 */
public class HallFragment extends LanveriaFragment {
	protected static final int DEFAULT_FLAG = 0;
	private UpdateTimeDao dbHelper;

	// 根视图
	private View rootView;

	// 活动区域
	private View actArea;

	// 新游戏廊
	private SlowGallery newGamesGallery;

	// 最近游戏廊
	private SlowGallery recentPlayGallery;

	// 活动显示窗口
	private SlowGallery activityGallery;

	 /**
	  * Built in init with Handler's no-argument form, so it is bound to the looper of the thread
	  * running onCreate.
	  */
	 Handler handler;

	// 宿主 Activity
	HomeFragmentActivity hallActivity;

	/**
	 * ActivityClickListener indexes recommendedList by position, and the auto player holds the
	 * same list, so these must match what the banner adapter shows.
	 */
	HallDataLoader hallData;

	// 点位指示器
	DotsView newGamesDots;
	DotsView recentPlayDots;
	DotsView activityDots;

	// 活动当前显示第几个
	int activityPosition;

	// 自动播放器
	GalleryAutoPlayer autoPlayer;

	// 新游戏适配器
	HallGalleryGroupAdapter newGamesAdapter;

	// 最近游戏适配器
	private HallGalleryGroupAdapter recentPlayAdapter;

	// 活动适配器
	ActivityGalleryAdapter activityAdapter;

	// 活动个数
	int galleryCount;

	/**
	 * Registered with DownloadManager2 in onResume once newGamesAdapter exists, and cleared in
	 * onPause.
	 */
	DownloadCallback downloadListener = new HallDownloadListener(this);

	private void requestHallVersion() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("versioncode",
				String.valueOf(DeviceUtils.getVersionCode(hallActivity)));

		// HallUpdateCallback receives the reply and moves its handling to the UI thread.
		String url = ApiRequest.signRequest("app.gethallversion", "123456", params);
		TaskPool.getInstance().submit(
				new HttpApiTask(ApiRequest.hallBaseUrl, url, new HallUpdateCallback(this),
						true));
	}

	private void reportUserOperation() {
		// The first launch reports INSTALL, and any other launch reports REGISTER.
		String type = HallManager.obtainInstance().firstLaunch ? "INSTALL"
				: "REGISTER";
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("platform", "ANDROID");
		params.put("devid", Digests.md5(DeviceUtils.getDeviceId(hallActivity)));
		params.put("optype", type);
		params.put("appid", HallManager.appId);
		params.put("channel", HallManager.channelId);
		params.put("appkey", HallManager.appKey);
		params.put("lang", this.getString(R.string.language));
		params.put("versioncode", DeviceUtils.getVersionCode(hallActivity));
		params.put("mac", DeviceUtils.getMacAddress());
		params.put("imei", DeviceUtils.getImei(hallActivity));
		params.put("phone", DeviceUtils.getVersionCode(hallActivity));

		String url = ApiRequest.signRequest("app.getuseroplog", "123456", params);
		// No callback is passed, so this code never sees the reply.
		TaskPool.getInstance().submit(new HttpApiTask(ApiRequest.hallBaseUrl, url, null));
	}

	private void initViews() {
		rootView.findViewById(R.id.head_back).setVisibility(View.GONE);
		setTitleText("示例大厅", rootView);
		actArea = rootView.findViewById(R.id.act_area);
		// 适配活动区域高度
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) actArea.getLayoutParams();
		// Keeps a 480:216 width-to-height ratio with integer division: a 720-pixel-wide screen
		// gives 720 * 216 / 480 = 324.
		linearParams.height = (ScreenAdapter.width * 216) / 480;
		actArea.setLayoutParams(linearParams);

		newGamesGallery = (SlowGallery) rootView
				.findViewById(R.id.hall_new_games);
		recentPlayGallery = (SlowGallery) rootView
				.findViewById(R.id.hall_recent_play);
		activityGallery = (SlowGallery) rootView.findViewById(R.id.activity);

		newGamesDots = (DotsView) rootView.findViewById(R.id.new_dots);
		activityDots = (DotsView) rootView.findViewById(R.id.activity_gallery_dots);
		recentPlayDots = (DotsView) rootView.findViewById(R.id.recent_play_dots);

		// The auto player shares recommendedList and fixes its item count from the list's size at
		// this point.
		autoPlayer = new GalleryAutoPlayer(hallActivity, activityGallery,
				hallData.recommendedList);
	}

	private void setupListeners() {
		newGamesGallery
				.setOnItemSelectedListener(new NewGameSelectListener(this));

		recentPlayGallery
		.setOnItemSelectedListener(new RecentPlaySelectListener(this));

		
		// Dots are counted from recommendedList at setup. HallHandler recounts them when the list reloads.
		galleryCount = hallData.recommendedList.size();
		int unselectColor = getResources().getColor(R.color.dot_unselect);
		// Here the selected dot is white, while the other two rows use dot_select.
		activityDots.configure(galleryCount, 5, 5, Color.WHITE, unselectColor);
		// activityPosition is 0 until ActivitySelectListener sets it, so the first dot starts
		// selected.
		activityDots.setSelected(activityPosition);
		activityGallery
				.setOnItemSelectedListener(new ActivitySelectListener(this));
		activityGallery.setOnItemClickListener(new ActivityClickListener(this));
	}

	private void setupAdapters() {
		// Dots appear only for more than one page: pages = ceil(size / 4), so 9 games give
		// ceil(2.25) = 3 dots, and 4 or fewer configure none.
		if (hallData.mergedList.size() > 4) {
			int selectColor = getResources().getColor(R.color.dot_select);
			int unselectColor = getResources().getColor(R.color.dot_unselect);
			newGamesDots.configure((int) Math.ceil(hallData.mergedList.size() / 4.0),//初始化dots
					5, 5, selectColor, unselectColor);
		}
		
		if (hallData.recentList.size() > 4) {
			int selectColor = getResources().getColor(R.color.dot_select);
			int unselectColor = getResources().getColor(R.color.dot_unselect);
			recentPlayDots.configure((int) Math.ceil(hallData.recentList.size() / 4.0), //初始化dots
					5, 5, selectColor, unselectColor);
		}

		newGamesAdapter = new HallGalleryGroupAdapter(hallActivity,
				newGamesGallery, hallData.mergedList);
		newGamesGallery.setAdapter(newGamesAdapter);
		
		recentPlayAdapter = new HallGalleryGroupAdapter(
				hallActivity, recentPlayGallery, hallData.recentList);
		recentPlayGallery.setAdapter(recentPlayAdapter);

		activityAdapter = new ActivityGalleryAdapter(hallActivity,
				hallData.recommendedList);
		activityGallery.setAdapter(activityAdapter);

		// The first tick comes PLAY_INTERVAL after this call. This must run only once per init,
		// because a TimerTask can be scheduled only once.
		autoPlayer.play();
	}

	private void init() {
		dbHelper = DbHelper.getUpdateTimeDao();
		// The listener exists before the handler, and HallDbListener guards against that gap.
		dbHelper.setListener(new HallDbListener(this));
		hallData = new HallDataLoader();
		hallData.init();
		handler = new HallHandler(this);
	}

	@Override
	public void onResumeAgain() {
		// A null adapter means the view was never built, so there is nothing to reload.
		if (recentPlayAdapter != null) 
		{
			hallData.loadRecentList();
			
			// When the reloaded list has 4 or fewer games, configure is skipped and the dots keep
			// their earlier setup.
			if (hallData.recentList.size() > 4) {
				int selectColor = getResources().getColor(R.color.dot_select);
				int unselectColor = getResources().getColor(R.color.dot_unselect);
				recentPlayDots.configure((int) Math.ceil(hallData.recentList.size() / 4.0), //初始化dots
						5, 5, selectColor, unselectColor);
			}
			
			recentPlayAdapter.setItems(hallData.recentList);
			recentPlayAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onBackPressed() {
		hallActivity.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		hallActivity = (HomeFragmentActivity) getActivity();

		com.flurry.android.g.bS(DeviceUtils.getImei(hallActivity));

		init();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built once and cached. On later calls it is detached from its old parent
		// first, because a view can have only one parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.hall, null);

			initViews();
			setupListeners();
			setupAdapters();
			// Network requests go out only when the view is first built.
			requestHallVersion();
			reportUserOperation();
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}

		return rootView;
	}

	@Override
	public void onDestroy() {
		DownloadManager2.getInstance().release();
		// Cancelling the Timer ends its thread, and no further ticks run.
		autoPlayer.stop();

		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();

		// This only sets a flag: the timer keeps ticking, but AutoPlayTask skips its work.
		autoPlayer.pause();

		// Progress stops reaching the adapter while paused.
		DownloadManager2.getInstance().setCallback(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		autoPlayer.wakeup();

		if (newGamesAdapter != null) {
			DownloadManager2.getInstance().setCallback(downloadListener);
			// Redraws the new-games pages so download state that changed while the callback was
			// cleared is shown.
			newGamesAdapter.notifyDataSetChanged();
		}
	}
}
