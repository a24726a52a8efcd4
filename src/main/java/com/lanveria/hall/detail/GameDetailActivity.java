/*
 * Shows one game's detail page: init loads the game by id or package name plus its recommended
 * games, initViews builds the screenshots, the recommendation row and a download panel whose look
 * follows the download state, and initListeners wires the clicks. The download state comes from
 * the live DownloadManager2 entry, then from the stored record, then from a fresh ApkInfo built
 * from the game's size. The download callback is registered only between onResume and onPause.
 * onResumeAgain re-reads the manager state to switch the panel to start, install or failure. The
 * listener classes in this package read and write the activity's package-private fields directly.
 */
package com.lanveria.hall.detail;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanveria.LanveriaActivity;
import com.lanveria.apkdownload.ApkInfo;
import com.lanveria.apkdownload.DownloadCallback;
import com.lanveria.apkdownload.DownloadManager2;
import com.lanveria.common.ImageFileCache;
import com.lanveria.common.SizeFormatter;
import com.lanveria.db.DbHelper;
import com.lanveria.db.DownloadRecordStore;
import com.lanveria.db.GameDao;
import com.lanveria.hall.R;
import com.lanveria.link.ui.widget.DotsView;
import com.lanveria.log.Logger;
import com.lanveria.manager.HallManager;
import com.lanveria.php.ApiRequest;
import com.lanveria.php.Digests;
import com.lanveria.thread.TaskPool;
import com.lanveria.thread.task.HttpApiTask;
import com.lanveria.thread.task.ImageLoadTask;
import com.lanveria.utils.DeviceUtils;
import com.lanveria.widget.TranslationLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameDetailActivity extends LanveriaActivity {
	public static final String TAG = GameDetailActivity.class.getSimpleName();

	/**
	 * Id from the "game_id" extra; it is -1 when the extra is absent, which makes init look the
	 * game up by package name instead.
	 */
	long gameId;
	com.lanveria.data.GameInfo game;

	private com.lanveria.db.GameDao gameDao;

	private String packageName;

	/**
	 * Recommended games shown in the guess-like row; each row view's tag is its index in this
	 * list.
	 */
	List guessLikeList;

	com.lanveria.db.DownloadRecordStore downloadDao;
	com.lanveria.apkdownload.DownloadManager2 apkDownloadManager;
	private DownloadCallback downloadListener;

	com.lanveria.apkdownload.ApkInfo downloadInfo;
	/**
	 * True when downloadInfo came from the live DownloadManager2 entry rather than the stored
	 * record or a fresh ApkInfo; for state 2 it decides between showing progress and a continue
	 * label.
	 */
	boolean downloadFromManager;

	AlertDialog alertDialog;

	private Gallery gallery;
	DotsView dotsView;

	LinearLayout downloadBlock;
	ImageView downloadArrow;
	LinearLayout extandBlock;
	/**
	 * Whether the extra panel is open; toggleExtand reads and flips it, so code that wants the
	 * panel collapsed sets it true before calling toggleExtand.
	 */
	boolean extandOpen;
	TranslationLinearLayout moveBlock;
	private View titleBlock;
	private View topBlock;
	private View bottomBlock;
	ScrollView scrollBlock;

	private ImageView topImage;
	private LinearLayout guessLikeBlock;

	ImageView downFailImage;
	ProgressBar progressBar;
	TextView text1;
	TextView text2;
	TextView text3;

	TextView operationPauseText;
	TextView downloadText;
	Button extandPauseButton;
	Button extandDeleteButton;
	View pauseView;
	View deleteView;
	boolean paused;
	boolean deleted;
	private TextView descView;

	/**
	 * Lets the listener classes reach the activity as activity.self.
	 */
	GameDetailActivity self = this;

	@Override
	public void onBackClick(View v) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Runs after super.onBackPressed so the right-slide transition applies to leaving this
		// page.
		super.onBackPressed();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_detail);
		gameId = getIntent().getLongExtra("game_id", -1);
		com.flurry.android.g.bT("Activity-进入详情页，查看游戏："
				+ gameId);
		// Order matters: init loads game, which initViews reads, and initViews finds the views
		// that initListeners binds.
		init();
		initViews();
		initListeners();
	}

	@Override
	protected void onResumeAgain() {
		// Re-reads the live manager entry for this game's url; with no entry the panel is left as
		// it is.
		com.lanveria.apkdownload.ApkInfo apkInfo = com.lanveria.apkdownload.DownloadManager2.getInstance().getApkInfo(game.url);

		if (apkInfo != null) {
			downloadInfo.state = apkInfo.state;
			switch (apkInfo.state) {
			case 5:
				// downloadReported makes the DOWNLOAD report and the mine-game update happen once
				// per activity instance, however often this runs.
				if (!downloadReported) {
					reportDownloadOp(game.id, "DOWNLOAD");
					com.lanveria.manager.HallManager.obtainInstance().updateMineGame(game.id, System.currentTimeMillis());
					downloadReported = true;
				}
				// Installed: back to the idle panel with a start label and the panel collapsed;
				// the new listener replaces the GameDetailClickListener, so a click now launches
				// the game.
				if (isPackageInstalled(game.packageName)) {
					resetDownloadView();
					downloadArrow
							.setBackgroundResource(R.drawable.all_games_start_bg);
					downloadText.setText(getString(R.string.all_game_start));
					if (extandOpen) {
						moveBlock.animateTo(0,
								this.extandBlock.getHeight(), true);
						extandOpen = false;
					}
			        downloadBlock.setOnClickListener(new DownloadClickListener(this));
				} else {
					// Not installed: shows 100% with an install label, and a click now tries to
					// install the downloaded file.
					progressBar.setProgress(100);
					text3.setText("100%");
					downloadArrow
							.setBackgroundResource(R.drawable.all_games_install_bg);
					downloadText.setText(getString(R.string.all_game_install));
					if (extandOpen) {
						moveBlock.animateTo(0,
								this.extandBlock.getHeight(), true);
						extandOpen = false;
					}
					downloadBlock.setOnClickListener(new InstallFailClickListener(this));
				}
				break;
			case 7:
				showMessage(self.getString(R.string.download_fail));
				downloadArrow.setBackgroundResource(R.drawable.download_bg);
				operationPauseText.setText(getString(R.string.all_game_try));
				downloadFailed = true;
				// falls through to show the failure state
			case 100:
			case 101:
			case 102:
			case 103:
			case 104:
				// Setting extandOpen true makes toggleExtand take its closing branch, so the panel
				// collapses and the down arrow shows.
				downFailImage.setVisibility(View.VISIBLE);
				text1.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				text3.setVisibility(View.GONE);
				extandOpen = true;
				toggleExtand();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The singleton manager holds this page's callback only while the page is in front;
		// clearing it here stops updates to these views.
		DownloadManager2.getInstance().setCallback(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// downloadListener is created in initListeners during onCreate, so it is already set by
		// the first onResume.
		DownloadManager2.getInstance().setCallback(downloadListener);
	}

	private void init() {
		gameDao = new GameDao();
		// A positive id wins; otherwise the game is found by the packageName extra.
		if (gameId > 0) {
			game = gameDao.getGame(gameId);
		} else {
			packageName = getIntent().getStringExtra("packageName");
			game = gameDao.getGameByPackageName(packageName);
		}

		// The description is a format template; placeholders receive type, version and size
		// in that order.
		if (!TextUtils.isEmpty(game.description)) {
			game.description = String.format(game.description, game.type,
					game.version, game.size);
		}

		guessLikeList = gameDao.getRecommendedGames(game.id);

		downloadDao = new DownloadRecordStore();
		apkDownloadManager = DownloadManager2.getInstance();
	}

	private void initViews() {
		setTitle(getString(R.string.detail_title));
		TextView briefTitle = (TextView) findViewById(R.id.game_detail_brief);
		briefTitle.getPaint().setFakeBoldText(true);
		TextView guessLikeTitle = (TextView) findViewById(R.id.game_detail_guess_like);
		guessLikeTitle.getPaint().setFakeBoldText(true);

		guessLikeBlock = (LinearLayout) findViewById(R.id.game_detail_guess_like_block);
		// With no list the recommendation row stays empty.
		if (guessLikeList != null) {
			LayoutInflater inflater = LayoutInflater.from(self);
			GuessLikeClickListener clickListener = new GuessLikeClickListener(this);
			int index = 0;
			for (com.lanveria.data.GameInfo gi : (List<com.lanveria.data.GameInfo>) guessLikeList) {
				LinearLayout block = (LinearLayout) inflater.inflate(
						R.layout.game_detail_guess_like_item, null);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.weight = 1;
				block.setLayoutParams(layoutParams);
				ImageView iconImage = (ImageView) block
						.findViewById(R.id.image_item);
				// The icon comes from the file cache at once when present; otherwise an
				// ImageLoadTask on TaskPool fills the ImageView later.
				if (!TextUtils.isEmpty(gi.imageUrl)) {
					Bitmap bitmap = ImageFileCache.loadImage(gi.imageUrl);
					if (bitmap != null) {
						iconImage.setImageBitmap(bitmap);
					} else {
						TaskPool.getInstance().submit(
								new ImageLoadTask(self, iconImage, gi.imageUrl));
					}
				}
				TextView nameText = (TextView) block
						.findViewById(R.id.image_item_text);
				nameText.setText(gi.name);
				guessLikeBlock.addView(block);
				// The index tag lets GuessLikeClickListener find this row's game in guessLikeList.
				block.setTag(index++);
				block.setOnClickListener(clickListener);
			}
		}

		gallery = (Gallery) findViewById(R.id.game_detail_gallery);
		List<String> bigImages = new ArrayList<String>();
		// Screenshot urls are ';'-separated and empty pieces are dropped, so "a.png;;b.png" yields
		// two pages and two dots.
		if (!TextUtils.isEmpty(game.bigImageUrl)) {
			for (String bu : game.bigImageUrl.split(";")) {
				if (!TextUtils.isEmpty(bu))
					bigImages.add(bu);
			}
		}
		gallery.setAdapter(new GameDetailAdapter(self, bigImages));

		dotsView = (DotsView) findViewById(R.id.detail_gallery_dots);

		int selectedColor = getResources().getColor(R.color.dot_select);
		int unselectedColor = getResources().getColor(R.color.dot_unselect);
		// The dot count matches the number of gallery pages.
		dotsView.configure(bigImages.size(), 6, 6, selectedColor, unselectedColor);

		downloadBlock = (LinearLayout) findViewById(R.id.download);
		downloadArrow = (ImageView) findViewById(R.id.download_arrow);

		topImage = (ImageView) findViewById(R.id.game_detail_top_image);
		if (!TextUtils.isEmpty(game.imageUrl)) {
			Bitmap bitmap = ImageFileCache.loadImage(game.imageUrl);
			if (bitmap != null) {
				topImage.setImageBitmap(bitmap);
			} else {
				TaskPool.getInstance().submit(
						new ImageLoadTask(self, topImage, game.imageUrl));
			}
		}

		extandBlock = (LinearLayout) findViewById(R.id.game_detail_extand_block);
		titleBlock = findViewById(R.id.game_detail_title_block);
		topBlock = findViewById(R.id.game_detail_top_block);
		moveBlock = (TranslationLinearLayout) findViewById(R.id.game_detail_move_block);
		moveBlock.setDuration(200);
		scrollBlock = (ScrollView) findViewById(R.id.game_detail_scroll_block);

		TextView titleText = (TextView) findViewById(R.id.game_detail_title);
		titleText.setText(game.name);

		pauseView = findViewById(R.id.game_detail_pause);
		deleteView = findViewById(R.id.game_detail_delete);

		downFailImage = (ImageView) findViewById(R.id.down_fail);
		text1 = (TextView) findViewById(R.id.game_detail_text1);
		text2 = (TextView) findViewById(R.id.game_detail_text2);
		text3 = (TextView) findViewById(R.id.game_detail_text3);
		operationPauseText = (TextView) findViewById(R.id.game_detail_operation_pause);
		downloadText = (TextView) findViewById(R.id.detail_download_text);
		extandPauseButton = (Button) findViewById(R.id.game_detail_extand_pause);
		extandDeleteButton = (Button) findViewById(R.id.game_detail_extand_del);
		progressBar = (ProgressBar) findViewById(R.id.game_detail_progress_bar);
		progressBar.setVisibility(View.VISIBLE);

		int progress = 0;
		// Lookup order: live manager entry, then the stored record by url, then a fresh ApkInfo
		// built from the game's size.
		downloadInfo = apkDownloadManager.getApkInfo(game.url);
		downloadFromManager = true;
		if (downloadInfo == null) {
			downloadFromManager = false;
			downloadInfo = downloadDao.findByUrl(game.url);
		}
		if (downloadInfo == null) {
			// fileSize stays 0 when size is null or not a plain integer.
			int fileSize = 0;
			if (game.size != null) {
				try {
					fileSize = Integer.parseInt(game.size);
				} catch (NumberFormatException e) {
				}
			}
			downloadInfo = new ApkInfo(game.url, fileSize, 0, null);
		}

		isInstalled = false;
		// Sets the idle panel first; the state switch below overrides only the parts it needs.
		resetDownloadView();
		// For an installed game, feedbackId is synced with the installed version. It is set to 1
		// and saved when the game's versionCode is newer and feedbackId was 0, and reset to 0 and
		// saved when it is not newer. Any other value, such as 2, is kept while the game's version
		// is newer.
		if (isPackageInstalled(game.packageName)) {
			isInstalled = true;
			try {
				PackageInfo pi = getPackageManager().getPackageInfo(game.packageName,
						PackageManager.GET_ACTIVITIES);
				if (game.versionCode > pi.versionCode) {
					if (game.feedbackId == 0) {
						game.feedbackId = 1;
						DbHelper.getInstance().updateGameState(game.id,
								game.feedbackId);
					}
				} else if (game.feedbackId != 0) {
					game.feedbackId = 0;
					DbHelper.getInstance().updateGameState(game.id,
							game.feedbackId);
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		// Percent of downloadInfo.retries over fileSize, used by the progress labels below.
		progress = SizeFormatter.percent(downloadInfo.retries,
				downloadInfo.fileSize);

		switch (downloadInfo.state) {
		// Only a live manager entry shows running progress; a stored record in this state offers
		// continue instead.
		case 2:
			if (downloadFromManager) {
				downloadArrow.setBackgroundResource(R.drawable.arrow_down);
				downloadText.setText("");
				progressBar.setVisibility(View.VISIBLE);
				text3.setVisibility(View.VISIBLE);
				text2.setText(SizeFormatter.formatSize(downloadInfo.retries, 2)
						+ "/"
						+ SizeFormatter.formatSize(downloadInfo.fileSize, 2));
				text3.setText(progress + "%");
				progressBar.setProgress(progress);
				break;
			} else {
				downloadArrow
						.setBackgroundResource(R.drawable.all_games_down_bg);
				downloadText.setText(getString(R.string.all_game_continu));
			}
			break;
		case 5:
			// When installed, feedbackId 1 shows update and any value other than 2 shows start;
			// feedbackId 2 or a missing install shows install.
			if (game.feedbackId != 2 && isInstalled) {
				if (game.feedbackId == 1) {
					downloadArrow
							.setBackgroundResource(R.drawable.download_udpate_bg);
					downloadText.setText(getString(R.string.all_game_update));
				} else {
					downloadArrow
							.setBackgroundResource(R.drawable.all_games_start_bg);
					downloadText.setText(getString(R.string.all_game_start));
				}
			} else {
				downloadArrow
						.setBackgroundResource(R.drawable.all_games_install_bg);
				downloadText.setText(getString(R.string.all_game_install));
			}
			break;
		case 7:
			downFailImage.setVisibility(View.VISIBLE);
			text1.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			text3.setVisibility(View.GONE);
			// As in onResumeAgain, extandOpen true followed by toggleExtand collapses the panel.
			extandOpen = true;
			toggleExtand();
			break;
		case 3:
			// The paused flag is set, and the pause controls switch to the continue label and
			// background.
			paused = true;
			downloadArrow.setBackgroundResource(R.drawable.arrow_down);
			downloadText.setText("");
			operationPauseText.setText(getString(R.string.all_game_continu));
			extandPauseButton
					.setBackgroundResource(R.drawable.detail_continu_bg);
			text2.setText(SizeFormatter.formatSize(downloadInfo.retries, 2)
					+ "/"
					+ SizeFormatter.formatSize(downloadInfo.fileSize, 2));
			text3.setVisibility(View.VISIBLE);
			text3.setText(progress + "%");
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(progress);
			break;
		case 8:
			// Same progress view as a live state 2, without setting the paused flag.
			downloadArrow.setBackgroundResource(R.drawable.arrow_down);
			downloadText.setText("");
			text2.setText(SizeFormatter.formatSize(downloadInfo.retries, 2)
					+ "/"
					+ SizeFormatter.formatSize(downloadInfo.fileSize, 2));
			text3.setVisibility(View.VISIBLE);
			text3.setText(progress + "%");
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(progress);
			break;
		default:
			// Any other state: update if installed with feedbackId 1, start if installed,
			// otherwise download.
			if (isInstalled && game.feedbackId == 1) {
				downloadArrow
						.setBackgroundResource(R.drawable.download_udpate_bg);
				downloadText.setText(getString(R.string.all_game_update));
			} else if (isInstalled) {
				downloadArrow
						.setBackgroundResource(R.drawable.all_games_start_bg);
				downloadText.setText(getString(R.string.all_game_start));
			} else {
				downloadArrow.setBackgroundResource(R.drawable.download_bg);
				downloadText.setText(R.string.all_game_download);
			}
			break;
		}

		descView = (TextView) findViewById(R.id.game_detail_desc);
		if (!TextUtils.isEmpty(game.description)) {
			// The description is rendered as HTML after init has filled its format placeholders.
			descView.setText(Html.fromHtml(game.description));
		}
	}

	private void initListeners() {
		GameDetailClickListener clickListener = new GameDetailClickListener(this);
		moveBlock.setAnimationListener(new PanelLayoutListener(this));
		downloadBlock.setOnClickListener(clickListener);
		pauseView.setOnClickListener(clickListener);
		extandPauseButton.setOnClickListener(clickListener);
		deleteView.setOnClickListener(clickListener);
		extandDeleteButton.setOnClickListener(clickListener);

		gallery.setOnItemSelectedListener(new GalleryItemSelectedListener(this));
		gallery.setOnItemClickListener(new GalleryItemClickListener(this));

		// Created here but only handed to the manager in onResume.
		downloadListener = new DetailDownloadCallback(this);
	}

	boolean downloadFailed;
	boolean downloadReported;

	/**
	 * Builds the operation report from the hashed device id, the app id, channel, app key,
	 * language and device fields. It signs the request with ApiRequest.signRequest and queues an
	 * HttpApiTask on TaskPool, so the caller does not wait for the request.
	 */
	void reportDownloadOp(long appId, String optype) {
		com.lanveria.log.Logger.error("jane.doe" , "开始上报用户下载的游戏。。。。");

		HashMap<String , Object> param = new HashMap<String, Object>();
		param.put("platform", "ANDROID");
		param.put("devid", Digests.md5(DeviceUtils.getDeviceId(this)));
		param.put("optype", optype);
		param.put("appid", appId);
		param.put("channel", HallManager.channelId);
		param.put("appkey", HallManager.appKey);
		param.put("lang", getString(R.string.language));
		param.put("versioncode", DeviceUtils.getVersionCode(this));
		param.put("mac", DeviceUtils.getMacAddress());
		param.put("imei", DeviceUtils.getImei(this));
		param.put("phone", DeviceUtils.getVersionCode(this));
		String url = ApiRequest.signRequest("app.getuseroplog", "123456", param);
		TaskPool.getInstance().submit(new HttpApiTask(ApiRequest.hallBaseUrl, url, null));
	}

	boolean isInstalled;

	/**
	 * Idle panel: download label, online count, package size, and the progress bar reset to 0 and
	 * hidden.
	 */
	final void resetDownloadView() {
		downloadArrow.setBackgroundResource(R.drawable.download_bg);
		downloadText.setText(getString(R.string.all_game_download));
		text1.setText(String.format(getString(R.string.online_count), game.onlineCount));
		// size is the figure shown here in MB, and init also parses it as the fallback file
		// size.
		String text = getString(R.string.package_size) + "："
				+ game.size + getString(R.string.unit_mb);
		text2.setText(text);
		progressBar.setProgress(0);
		progressBar.setVisibility(View.GONE);
		text3.setVisibility(View.GONE);
	}

	/**
	 * Opening slides moveBlock up by the extra block's height and shows the up arrow; closing
	 * slides it back down. Both branches clear the label.
	 */
	final void toggleExtand() {
		if (extandOpen) {
			extandOpen = false;
			downloadArrow.setBackgroundResource(R.drawable.arrow_down);
			downloadText.setText("");
			moveBlock.animateTo(0, extandBlock.getHeight(), true);
		} else {
			extandOpen = true;
			downloadArrow.setBackgroundResource(R.drawable.arrow_top);
			downloadText.setText("");
			moveBlock.animateTo(0, -extandBlock.getHeight(), false);
		}
	}
}
