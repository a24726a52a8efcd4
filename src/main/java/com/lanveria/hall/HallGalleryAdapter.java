/*
 * Drives an endlessly looping Gallery of game icons, each with a title, an update badge and a
 * download progress bar. getCount reports Integer.MAX_VALUE so the gallery can scroll without end.
 * getView maps each virtual position back onto the item list and onto a pool of four reused views.
 * Each bound progress bar is recorded with its game's download url in progressBars, so
 * updateProgress and onDownloadStatus can find and change the bar showing a given url.
 */
package com.lanveria.hall;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanveria.LanveriaActivity;
import com.lanveria.apkdownload.ApkInfo;
import com.lanveria.apkdownload.DownloadManager2;
import com.lanveria.common.BitmapMemoryCache;
import com.lanveria.common.ScreenAdapter;
import com.lanveria.common.SizeFormatter;
import com.lanveria.data.GameInfo;
import com.lanveria.db.DbHelper;
import com.lanveria.log.Logger;
import com.lanveria.thread.TaskPool;
import com.lanveria.thread.task.ImageLoadTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

public class HallGalleryAdapter extends BaseAdapter {
	private LanveriaActivity activity;
	private List items;
	private LayoutInflater inflater;

	private List recycledViews;
	/**
	 * Maps each ProgressBar to the download url it last showed; the keys are the pooled bars, so
	 * each bar keeps only its most recent url.
	 */
	private HashMap progressBars;

	/**
	 * Equals 1,000,000; getView measures positions relative to it when it picks a pooled view.
	 */
	static final int LOOP_OFFSET = 10 * 100 * 1000;

	private int imageSize = ScreenAdapter.scaleUnit(90);

	private int itemWidth = ScreenAdapter.scaleUnit(113);

	HallGalleryAdapter(LanveriaActivity activity, List items) {
		super();
		this.activity = activity;
		this.items = items;
		inflater = LayoutInflater.from(activity);
		recycledViews = new ArrayList();
		progressBars = new HashMap();
	}

	/**
	 * Scans for a bar bound to url. If several bars share it, the last one met in HashMap
	 * iteration order wins. Null means no pooled bar shows url.
	 */
	private ProgressBar findProgressBar(String url) {
		if (progressBars.containsValue(url)) {
			ProgressBar bar = null;
			Iterator it = progressBars.entrySet().iterator();
			while (it.hasNext()) {
				Entry entry = (Entry) it.next();
				if (((String) entry.getValue()).equals(url)) {
					bar = (ProgressBar) entry.getKey();
				}
			}
			return bar;
		}
		return null;
	}

	private void refreshProgressBars() {
		Iterator it = progressBars.entrySet().iterator();
		while (it.hasNext()) {
			Entry entry = (Entry) it.next();
			ProgressBar bar = (ProgressBar) entry.getKey();
			DownloadManager2 manager = DownloadManager2.getInstance();
			String url = (String) entry.getValue();
			if (!manager.isDownloading(url)) {
				bar.setVisibility(View.GONE);
			}
		}
	}

	void updateProgress(String url, int apkRetries, int apkFileSize) {
		ProgressBar bar = findProgressBar(url);
		if (bar != null) {
			int progress = SizeFormatter.percent(apkRetries, apkFileSize);
			// A zero size skips all bar changes and only logs, but notifyDataSetChanged below
			// still runs.
			if (apkFileSize == 0) {
				Logger.debug("CDH", "不可能走到这里 HallGallery update() apkFileSize == 0");
			} else {
				// Equal counts mean completion: the game's name, looked up by url through
				// DbHelper, goes into the completion message, and the bar is hidden.
				if (apkRetries == apkFileSize) {
					GameInfo g = DbHelper.getInstance().findGameByUrl(url);
					activity.showMessage(String.format(activity.getString(R.string.hall_recent_complete_download), g.name));
					bar.setVisibility(View.GONE);
				} else {
					bar.setProgress(progress);
				}
			}
			notifyDataSetChanged();
		}
	}

	public void onDownloadStatus(String url, int state, int type) {

		if (null != url) {
			// States 5 and 7 are the same two states for which getView hides the bar; a null url
			// instead rechecks every recorded bar against DownloadManager2.
			if (state == 5 || state == 7) {
				ProgressBar bar = findProgressBar(url);
				if (bar != null) {
					bar.setVisibility(View.GONE);
				}
			}
		} else {
			refreshProgressBars();
		}

	}

	@Override
	public int getCount() {
		// Any non-empty list yields Integer.MAX_VALUE virtual positions, which getView folds back
		// with position % items.size(); with 3 items, position 1,000,000 shows items.get(1).
		return items == null || items.size() == 0 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HallGalleryViewHolder holder;
		// The first four calls each inflate and pool a new view and ignore convertView; after
		// that, every position reuses one of those four.
		if (recycledViews.size() < 4) {
			convertView = inflater.inflate(R.layout.hall_gallery_item, null);

			holder = new HallGalleryViewHolder(this);
			holder.iconView = (ImageView) convertView.findViewById(R.id.image_item);
			holder.textView = (TextView) convertView.findViewById(R.id.image_item_text);
			holder.coverView = (ImageView) convertView.findViewById(R.id.update);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.hall_hot_progress_bar);
			ImageView projection = (ImageView) convertView.findViewById(R.id.image_item_projection);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
			layoutParams.topMargin = 8;
			holder.iconView.setLayoutParams(layoutParams);
			projection.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, ScreenAdapter.scaleUnit(15)));
			convertView.setTag(holder);

			recycledViews.add(convertView);
		} else {
			// map the virtual position onto one of the four recycled views
			int entry = position - LOOP_OFFSET;
			// Together with the branch below, this is a floor modulo. Position 999,999 gives entry
			// -1 and index 1, then 4 - 1 = 3. Position 1,000,005 gives entry 5 and index 1.
			int index = Math.abs(entry) % 4;
			if (entry < 0 && index != 0) {
				index = 4 - index;
			}

			convertView = (View) recycledViews.get(index);
			holder = (HallGalleryViewHolder) convertView.getTag();
		}

		// Cleared on each bind because the view is reused; the check below turns it back on only
		// when the installed package has a lower versionCode than the game.
		holder.coverView.setVisibility(View.GONE);

		GameInfo gameInfo = (GameInfo) items.get(position % items.size());

		try {
			PackageManager packageManager = activity.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(gameInfo.packageName, PackageManager.GET_ACTIVITIES);
			Logger.info("CDH", "更新 " + gameInfo.versionCode + " 当前版本" + packageInfo.versionCode);
			if (gameInfo.versionCode > packageInfo.versionCode) {
				holder.coverView.setVisibility(View.VISIBLE);
			}
		} catch (PackageManager.NameNotFoundException e) {
			// game not installed
		}
		// Rebinds this pooled bar to the current game's url, replacing whatever url it showed
		// before.
		progressBars.put(holder.progressBar, gameInfo.url);

		ApkInfo apkInfo = DownloadManager2.getInstance().getApkInfo(gameInfo.url);
		if (apkInfo == null || apkInfo.state == 7 || apkInfo.state == 5) {
			holder.progressBar.setVisibility(View.GONE);
		} else {
			holder.progressBar.setVisibility(View.VISIBLE);
			// Truncated percentage: retries 250 with fileSize 1000 gives 25, while 100 or more
			// hides the bar instead.
			int progress = (int) (apkInfo.retries * 1f / apkInfo.fileSize * 100);
			if (progress >= 100) {
				holder.progressBar.setVisibility(View.GONE);
			} else {
				holder.progressBar.setProgress(progress);
			}
		}

		holder.textView.setText(gameInfo.name);

		String url = gameInfo.imageUrl;
		if (!TextUtils.isEmpty(url)) {
			Bitmap cache = BitmapMemoryCache.get(url);
			if (cache != null) {
				holder.iconView.setImageBitmap(cache);
			} else {
				// Placeholder set, with the background cleared, before the ImageLoadTask for this
				// url is queued on the TaskPool.
				holder.iconView.setImageResource(R.drawable.small_default);
				holder.iconView.setBackgroundDrawable(null);
				TaskPool.getInstance().submit(new ImageLoadTask(activity, holder.iconView, url));
			}
		}

		return convertView;
	}

	/**
	 * Replaces the list without calling notifyDataSetChanged.
	 */
	public void setItems(List paramList) {
		items = paramList;
	}

}
