/*
 * Lays out a Gallery as screen-wide pages of four game slots. Each slot has a title, an icon, an
 * update badge and an optional download progress bar. getCount gives the number of pages, and
 * getView fills slots position*4 through position*4+3 from the list, hiding slots past the end.
 * Only two page views are ever inflated, and pages alternate between them by parity. progressBars
 * ties each bound bar to its game's url so updateProgress and onDownloadStatus can find it. The
 * list and its cached size count must be changed together through setItems.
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
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanveria.LanveriaActivity;
import com.lanveria.apkdownload.ApkInfo;
import com.lanveria.apkdownload.DownloadManager2;
import com.lanveria.common.BitmapMemoryCache;
import com.lanveria.common.ScreenAdapter;
import com.lanveria.data.GameInfo;
import com.lanveria.log.Logger;
import com.lanveria.thread.TaskPool;
import com.lanveria.thread.task.ImageLoadTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

public class HallGalleryGroupAdapter extends BaseAdapter {
	LanveriaActivity activity;
	Gallery gallery;
	/**
	 * A quarter of ScreenAdapter.width, set once in the constructor.
	 */
	int itemWidth;
	List items;
	private HashMap progressBars;
	private List recycledViews;
	private View.OnTouchListener touchListener;
	private LayoutInflater inflater;
	/**
	 * Cached items.size(), the bound that getView checks each slot index against. It is set only
	 * in the constructor and setItems, so replacing or mutating the list any other way leaves it
	 * stale.
	 */
	private int count;
	/**
	 * False leaves every holder progress field null and skips all progress work in getView.
	 */
	private boolean showProgress;

	HallGalleryGroupAdapter(LanveriaActivity activity, Gallery gallery, List items) {
		this(activity, gallery, items, true);
	}

	HallGalleryGroupAdapter(LanveriaActivity activity, Gallery gallery, List items, boolean showProgress) {
		super();
		// Created up front, but installed on the gallery only when there are items, either here or
		// later in setItems.
		touchListener = new GameItemTouchListener(this);
		this.activity = activity;
		this.gallery = gallery;
		this.showProgress = showProgress;
		this.items = items;
		recycledViews = new ArrayList();
		progressBars = new HashMap();
		inflater = LayoutInflater.from(activity);
		if (this.items != null && this.items.size() > 0) {
			this.gallery.setOnTouchListener(touchListener);
		}
		itemWidth = ScreenAdapter.width / 4;
		count = this.items != null ? this.items.size() : 0;
	}

	/**
	 * Returns the bar whose url equals url, the last match in HashMap iteration order if several
	 * share it, or null when none does.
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

	/**
	 * Runs for a status callback with a null url; hides each recorded bar that DownloadManager2
	 * reports as not downloading.
	 */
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

	/**
	 * True only when a package is installed under paramGameInfo.packageName with a lower versionCode than
	 * paramGameInfo's. An absent package gives false.
	 */
	final boolean isUpdateAvailable(GameInfo paramGameInfo) {
		boolean isAvailable = false;
		try {
			PackageManager packageManager = activity.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(paramGameInfo.packageName, PackageManager.GET_ACTIVITIES);
			Logger.info("CDH", "更新 " + paramGameInfo.versionCode + " 当前版本" + packageInfo.versionCode);
			// Only a strictly greater versionCode counts; an equal version shows no badge.
			if (paramGameInfo.versionCode > packageInfo.versionCode) {
				isAvailable = true;
			} else {
				isAvailable = false;
			}
		} catch (PackageManager.NameNotFoundException e) {
			isAvailable = false;
		}
		return isAvailable;
	}

	void updateProgress(String url, int apkRetries, int apkFileSize) {
		ProgressBar bar = findProgressBar(url);
		if (bar != null) {
			// Same truncated percentage as getView: 999 of 1000 gives 99 and shows the bar, while
			// 1000 of 1000 gives 100 and hides it. The bar is made visible again here, so an
			// update can bring back a bar that was hidden earlier.
			int progress = (int) (apkRetries * 1f / apkFileSize * 100);
			if (progress >= 100) {
				bar.setVisibility(View.GONE);
			} else {
				bar.setVisibility(View.VISIBLE);
				bar.setProgress(progress);
			}
			// A redraw is requested whenever a bar for url exists, even if the percentage did not
			// change.
			notifyDataSetChanged();
		}
	}

	public void onDownloadStatus(String url, int state, int id) {
		if (null != url) {

			// States 5 and 7 hide the bar for url, matching the states for which getView hides it;
			// other states leave it as is.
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
		// Rounds up to whole pages of four: 10 items give 10 / 4 = 2, plus 1 for the remainder, so
		// 3 pages; 8 items give exactly 2; a null list gives 0.
		int count = 0;
		if (items != null) {
			count += items.size() / 4;
			if (items.size() % 4 != 0) {
				count += 1;
			}
		}
		return count;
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
		GroupViewHolder holder;
		// The first two calls inflate and pool a page and ignore convertView; after that, even
		// pages reuse the first pooled view and odd pages the second.
		if (recycledViews.size() < 2) {
			convertView = inflater.inflate(R.layout.hall_gallery_group_item, null);
			convertView.setLayoutParams(new Gallery.LayoutParams(ScreenAdapter.width, Gallery.LayoutParams.FILL_PARENT));

			holder = new GroupViewHolder(this);
			holder.firstIcon = (ImageView) convertView.findViewById(R.id.image_item_1);
			holder.firstTitle = (TextView) convertView.findViewById(R.id.image_item_text_1);

			holder.secondIcon = (ImageView) convertView.findViewById(R.id.image_item_2);
			holder.secondTitle = (TextView) convertView.findViewById(R.id.image_item_text_2);

			holder.thirdIcon = (ImageView) convertView.findViewById(R.id.image_item_3);
			holder.thirdTitle = (TextView) convertView.findViewById(R.id.image_item_text_3);

			holder.fourthIcon = (ImageView) convertView.findViewById(R.id.image_item_4);
			holder.fourthTitle = (TextView) convertView.findViewById(R.id.image_item_text_4);

			holder.firstBadge = (ImageView) convertView.findViewById(R.id.update1);
			holder.secondBadge = (ImageView) convertView.findViewById(R.id.update2);
			holder.thirdBadge = (ImageView) convertView.findViewById(R.id.update3);
			holder.fourthBadge = (ImageView) convertView.findViewById(R.id.update4);

			// Without showProgress these four stay null, so every progress step below sits behind
			// the same flag.
			if (this.showProgress) {
				holder.firstProgress = (ProgressBar) convertView.findViewById(R.id.progress_bar_1);
				holder.secondProgress = (ProgressBar) convertView.findViewById(R.id.progress_bar_2	);
				holder.thirdProgress = (ProgressBar) convertView.findViewById(R.id.progress_bar_3);
				holder.fourthProgress = (ProgressBar) convertView.findViewById(R.id.progress_bar_4);
			}

			convertView.setTag(holder);

			recycledViews.add(convertView);
		} else {
			// For example, page 3 gets pooled view 1, the same view page 1 used, and all four
			// slots are rebound below.
			int index = position % 2;

			convertView = (View) recycledViews.get(index);
			holder = (GroupViewHolder) convertView.getTag();
		}

		// Badges are cleared for every slot because the page view is reused; isUpdateAvailable
		// turns them back on for each filled slot.
		holder.firstBadge.setVisibility(View.GONE);
		holder.secondBadge.setVisibility(View.GONE);
		holder.thirdBadge.setVisibility(View.GONE);
		holder.fourthBadge.setVisibility(View.GONE);

		// Slots use list indices position*4 to position*4+3. With count 10, page 2 fills indices 8
		// and 9 and hides the third and fourth slots, whose indices 10 and 11 are past the end.
		int index = position * 4;
		if (index < count) {
			holder.firstTitle.setVisibility(View.VISIBLE);
			holder.firstIcon.setVisibility(View.VISIBLE);

			GameInfo info = (GameInfo) items.get(index);
			if (isUpdateAvailable(info)) {
				holder.firstBadge.setVisibility(View.VISIBLE);
			}
			if (this.showProgress) {
				// Binds this pooled bar to the slot's url, overwriting the url it held for an
				// earlier page.
				progressBars.put(holder.firstProgress, info.url);

				ApkInfo apkInfo = DownloadManager2.getInstance().getApkInfo(info.url);
				// No download record, or state 7 or 5, means no bar. Otherwise retries 300 of
				// fileSize 1200 shows 25, and 100 or more hides it.
				if (apkInfo == null || apkInfo.state == 7 || apkInfo.state == 5) {
					holder.firstProgress.setVisibility(View.GONE);
				} else {
					holder.firstProgress.setVisibility(View.VISIBLE);
					int progress = (int) (apkInfo.retries * 1f / apkInfo.fileSize * 100);
					if (progress >= 100) {
						holder.firstProgress.setVisibility(View.GONE);
					} else {
						holder.firstProgress.setProgress(progress);
					}
				}
			}

			holder.firstTitle.setText(info.name);

			String url = info.imageUrl;
			if (!TextUtils.isEmpty(url)) {
				Bitmap cache = BitmapMemoryCache.get(url);
				if (cache != null) {
					holder.firstIcon.setImageBitmap(cache);
				} else {
					// Placeholder set, with the background cleared, before the slot's
					// ImageLoadTask is queued; a cached bitmap skips the task.
					holder.firstIcon.setImageResource(R.drawable.small_default);
					holder.firstIcon.setBackgroundDrawable(null);
					TaskPool.getInstance().submit(new ImageLoadTask(activity, holder.firstIcon, url));
				}
			}

		} else {
			// Only visibility changes here; the hidden slot keeps the text and image from its last
			// bind.
			holder.firstTitle.setVisibility(View.GONE);
			holder.firstIcon.setVisibility(View.GONE);
		}

		// The second to fourth slots repeat the first slot's steps at offsets 1 to 3 from
		// position*4.
		index = position * 4 + 1;
		if (index < count) {
			holder.secondTitle.setVisibility(View.VISIBLE);
			holder.secondIcon.setVisibility(View.VISIBLE);

			GameInfo info = (GameInfo) items.get(index);
			if (isUpdateAvailable(info)) {
				holder.secondBadge.setVisibility(View.VISIBLE);
			}

			if (this.showProgress) {
				progressBars.put(holder.secondProgress, info.url);

				ApkInfo apkInfo = DownloadManager2.getInstance().getApkInfo(info.url);
				if (apkInfo == null || apkInfo.state == 7 || apkInfo.state == 5) {
					holder.secondProgress.setVisibility(View.GONE);
				} else {
					holder.secondProgress.setVisibility(View.VISIBLE);
					int progress = (int) (apkInfo.retries * 1f / apkInfo.fileSize * 100);
					if (progress >= 100) {
						holder.secondProgress.setVisibility(View.GONE);
					} else {
						holder.secondProgress.setProgress(progress);
					}
				}
			}

			holder.secondTitle.setText(info.name);

			String url = info.imageUrl;
			if (!TextUtils.isEmpty(url)) {
				Bitmap cache = BitmapMemoryCache.get(url);
				if (cache != null) {
					holder.secondIcon.setImageBitmap(cache);
				} else {
					holder.secondIcon.setImageResource(R.drawable.small_default);
					holder.secondIcon.setBackgroundDrawable(null);
					TaskPool.getInstance().submit(new ImageLoadTask(activity, holder.secondIcon, url));
				}
			}

		} else {
			holder.secondTitle.setVisibility(View.GONE);
			holder.secondIcon.setVisibility(View.GONE);
		}

		index = position * 4 + 2;
		if (index < count) {
			holder.thirdTitle.setVisibility(View.VISIBLE);
			holder.thirdIcon.setVisibility(View.VISIBLE);

			GameInfo info = (GameInfo) items.get(index);
			if (isUpdateAvailable(info)) {
				holder.thirdBadge.setVisibility(View.VISIBLE);
			}

			if (this.showProgress) {
				progressBars.put(holder.thirdProgress, info.url);

				ApkInfo apkInfo = DownloadManager2.getInstance().getApkInfo(info.url);
				if (apkInfo == null || apkInfo.state == 7 || apkInfo.state == 5) {
					holder.thirdProgress.setVisibility(View.GONE);
				} else {
					holder.thirdProgress.setVisibility(View.VISIBLE);
					int progress = (int) (apkInfo.retries * 1f / apkInfo.fileSize * 100);
					if (progress >= 100) {
						holder.thirdProgress.setVisibility(View.GONE);
					} else {
						holder.thirdProgress.setProgress(progress);
					}
				}
			}

			holder.thirdTitle.setText(info.name);

			String url = info.imageUrl;
			if (!TextUtils.isEmpty(url)) {
				Bitmap cache = BitmapMemoryCache.get(url);
				if (cache != null) {
					holder.thirdIcon.setImageBitmap(cache);
				} else {
					holder.thirdIcon.setImageResource(R.drawable.small_default);
					holder.thirdIcon.setBackgroundDrawable(null);
					TaskPool.getInstance().submit(new ImageLoadTask(activity, holder.thirdIcon, url));
				}
			}

		} else {
			holder.thirdTitle.setVisibility(View.GONE);
			holder.thirdIcon.setVisibility(View.GONE);
		}

		// Fourth slot, at index position*4+3; on the last page of 10 items (page 2) this is 11, so
		// the slot is hidden.
		index = position * 4 + 3;
		if (index < count) {
			holder.fourthTitle.setVisibility(View.VISIBLE);
			holder.fourthIcon.setVisibility(View.VISIBLE);

			GameInfo info = (GameInfo) items.get(index);
			if (isUpdateAvailable(info)) {
				holder.fourthBadge.setVisibility(View.VISIBLE);
			}

			if (this.showProgress) {
				progressBars.put(holder.fourthProgress, info.url);

				ApkInfo apkInfo = DownloadManager2.getInstance().getApkInfo(info.url);
				if (apkInfo == null || apkInfo.state == 7 || apkInfo.state == 5) {
					holder.fourthProgress.setVisibility(View.GONE);
				} else {
					holder.fourthProgress.setVisibility(View.VISIBLE);
					int progress = (int) (apkInfo.retries * 1f / apkInfo.fileSize * 100);
					if (progress >= 100) {
						holder.fourthProgress.setVisibility(View.GONE);
					} else {
						holder.fourthProgress.setProgress(progress);
					}
				}
			}

			holder.fourthTitle.setText(info.name);

			String url = info.imageUrl;
			if (!TextUtils.isEmpty(url)) {
				Bitmap cache = BitmapMemoryCache.get(url);
				if (cache != null) {
					holder.fourthIcon.setImageBitmap(cache);
				} else {
					holder.fourthIcon.setImageResource(R.drawable.small_default);
					holder.fourthIcon.setBackgroundDrawable(null);
					TaskPool.getInstance().submit(new ImageLoadTask(activity, holder.fourthIcon, url));
				}
			}

		} else {
			holder.fourthTitle.setVisibility(View.GONE);
			holder.fourthIcon.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Updates count together with the list and re-adds the touch listener when the list is
	 * non-empty; it does not call notifyDataSetChanged.
	 */
	public void setItems(List paramList) {
		items = paramList;

		if (items != null && items.size() > 0) {
			gallery.setOnTouchListener(touchListener);
		}
		count = items != null ? items.size() : 0;
	}

}
