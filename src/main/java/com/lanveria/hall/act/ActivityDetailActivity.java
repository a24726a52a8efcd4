/*
 * Detail screen for one activity, chosen by the act_id intent extra. onCreate loads the activity,
 * its game and that game's download record, then fills the title, text and banner and wires the
 * join button to a DetailButtonListener, which reads gameInfo and downloadManager. Each onResume
 * reloads the game and download record and sets the button label from them.
 */
package com.lanveria.hall.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanveria.LanveriaActivity;
import com.lanveria.apkdownload.ApkInfo;
import com.lanveria.apkdownload.DownloadManager2;
import com.lanveria.common.ImageFileCache;
import com.lanveria.common.ScreenAdapter;
import com.lanveria.data.ActivityInfo2;
import com.lanveria.data.GameInfo;
import com.lanveria.db.ActivityDao;
import com.lanveria.db.DbHelper;
import com.lanveria.hall.R;
import com.lanveria.thread.TaskPool;
import com.lanveria.thread.task.ImageLoadTask;

public class ActivityDetailActivity extends LanveriaActivity {

	private TextView detailText;
	private ImageView detailImage;
	private TextView titleText;

	private ActivityDao activityDao;
	private ActivityInfo2 activityInfo;

	private Button joinButton;

	DownloadManager2 downloadManager;
	GameInfo gameInfo;
	private ApkInfo downloadTask;

	private void initViews() {
		detailText = (TextView) findViewById(R.id.detail);
		titleText = (TextView) findViewById(R.id.act_title);
		detailImage = (ImageView) findViewById(R.id.act_detail_image);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) detailImage.getLayoutParams();
		int width = ScreenAdapter.width;
		// Full screen width at the 480:216 ratio; only the height is changed, the width stays as
		// the layout sets it.
		int height = width * 216 / 480;
		layoutParams.height = height;
		detailImage.setLayoutParams(layoutParams);
		joinButton = (Button) findViewById(R.id.act_detail_btn);
		setTitle(getString(R.string.act_info));
		detailText.setText(activityInfo.detail);
		titleText.setText(activityInfo.title);
		if (!TextUtils.isEmpty(activityInfo.url)) {
			// File cache first; on a miss the image loads asynchronously into the view.
			Bitmap bitmap = ImageFileCache.loadImage(activityInfo.url);
			if (bitmap != null) {
				detailImage.setImageBitmap(bitmap);
			} else {
				TaskPool.getInstance().submit(new ImageLoadTask(this, detailImage, activityInfo.url));
			}
		}
	}

	private void bindListeners() {
		joinButton.setOnClickListener(new DetailButtonListener(ActivityDetailActivity.this));
	}

	private void init() {
		downloadManager = DownloadManager2.getInstance();
		activityDao = DbHelper.getActivityDao();
		Intent intent = getIntent();
		int actId = 0;
		if (intent != null) {
			// A missing intent or extra falls back to id 0.
			actId = intent.getIntExtra("act_id", 0);
		}
		activityInfo = activityDao.findById(actId);
		gameInfo = DbHelper.getGameDao().getGame(activityInfo.gameId);
		downloadTask = downloadManager.getApkInfo(gameInfo.url);
	}

	private void refreshButtonState() {
		// Reloaded on every resume so changes made while this screen was hidden appear in the
		// label.
		gameInfo = DbHelper.getGameDao().getGame(activityInfo.gameId);
		downloadTask = downloadManager.getApkInfo(gameInfo.url);
		// updateTime above 0 gets the join label; otherwise the download label, replaced by the
		// in-progress label when a download record with state 2 exists.
		if (gameInfo.updateTime > 0) {
			joinButton.setText(getString(R.string.join_act));
		} else {
			joinButton.setText(getString(R.string.download_now));
			if (downloadTask != null) {
				if (downloadTask.state == 2) {
					joinButton.setText(getString(R.string.download_doing));
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Slide-right transition applied after the default back handling.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_detail);
		// Order matters: initViews and bindListeners read activityInfo and other fields set by
		// init.
		init();
		initViews();
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshButtonState();
	}

}
