/*
 * Feeds screenshot urls to the detail Gallery. Each page is an ImageView 88% of
 * ScreenAdapter.width wide and full height. It shows a placeholder until the bitmap comes from the
 * file cache or a background ImageLoadTask.
 */
package com.lanveria.hall.detail;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.lanveria.LanveriaActivity;
import com.lanveria.common.ImageFileCache;
import com.lanveria.common.ScreenAdapter;
import com.lanveria.hall.R;
import com.lanveria.thread.TaskPool;
import com.lanveria.thread.task.ImageLoadTask;

import java.util.List;

public class GameDetailAdapter extends BaseAdapter {

	private LanveriaActivity activity;
	private List items;

	GameDetailAdapter(LanveriaActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	public String getImageUrl(int position) {
		return (String) items.get(position);
	}

	@Override
	public int getCount() {
		// A null list counts as no pages.
		return null == items ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getImageUrl(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item has id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ImageView image;
		if (convertView == null) {
			image = new ImageView(activity);
			// Integer math: with a width of 720, 720 * 88 / 100 = 633 pixels.
			Gallery.LayoutParams layoutParams = new Gallery.LayoutParams(
					ScreenAdapter.width * 88 / 100,
					Gallery.LayoutParams.MATCH_PARENT);
			image.setLayoutParams(layoutParams);
		} else {
			image = (ImageView) convertView;
		}
		// Reset on every bind, so a recycled view does not keep the previous page's picture while
		// the new one loads.
		image.setBackgroundResource(R.drawable.game_detail_big_default);
		String url = getImageUrl(position);
		if (!TextUtils.isEmpty(url)) {
			Bitmap bitmap = ImageFileCache.loadImage(url);
			if (bitmap != null) {
				image.setBackgroundDrawable(new BitmapDrawable(bitmap));
			} else {
				TaskPool.getInstance().submit(
						new ImageLoadTask(activity, image, url, 100000)
								.setOptions(0, 0, false));
			}
		}

		return image;
	}
}
