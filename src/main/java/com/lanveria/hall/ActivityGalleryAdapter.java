/*
 * Feeds a Gallery with one full-size image page per ActivityInfo2 in the list. getView reuses the
 * passed view and resets its image to a default drawable. It then shows a bitmap from
 * ImageFileCache, or hands the ImageView to an ImageLoadTask on the TaskPool. setItems swaps the
 * list and asks the gallery to redraw.
 */
package com.lanveria.hall;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.lanveria.LanveriaActivity;
import com.lanveria.common.ImageFileCache;
import com.lanveria.data.ActivityInfo2;
import com.lanveria.thread.TaskPool;
import com.lanveria.thread.task.ImageLoadTask;

import java.util.List;

public class ActivityGalleryAdapter extends BaseAdapter {

	private LanveriaActivity activity;

	/**
	 * Raw list whose elements must be ActivityInfo2, because getActivityInfo casts each one; null
	 * is allowed and counts as empty.
	 */
	private List items;

	public ActivityGalleryAdapter(LanveriaActivity activity, List items) {
		super();
		this.activity = activity;
		this.items = items;
	}

	public ActivityInfo2 getActivityInfo(int postion) {
		return (ActivityInfo2) items.get(postion);
	}

	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getActivityInfo(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image;
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.act_list_item_hall, null);
			image = (ImageView) convertView.findViewById(R.id.act_detail_image);
			convertView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));
			image.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			image = (ImageView) convertView.getTag();
		}

		// Reset first so a recycled page never keeps the previous item's picture, and so a null or
		// empty url leaves the default in place.
		image.setImageResource(R.drawable.game_detail_big_default);

		ActivityInfo2 activityInfo = getActivityInfo(position);
		String url = activityInfo.url != null ? activityInfo.url.toString() : "";

		if (!TextUtils.isEmpty(url)) {
			Bitmap bitmap = ImageFileCache.loadImage(url);
			if (bitmap != null) {
				image.setImageBitmap(bitmap);
			} else {
				TaskPool.getInstance().submit(new ImageLoadTask(activity, image, url));
			}
		}

		// Stored on both paths so a later call that gets this view as convertView can read the
		// ImageView back from the tag.
		convertView.setTag(image);

		return convertView;
	}
}
