/*
 * Adapter that turns one page of emoji names into image cells. Each cell is an ImageView as wide
 * as its column and as tall as the given height, padded by 8dp, showing the image EmojiManager
 * gives for its name.
 */
package com.lanveria.link.ui.emoji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

public class EmojiGridAdapter extends BaseAdapter {
	private Context mContext;
	private List items;
	int padding = 4;
	private int itemHeight;

	public EmojiGridAdapter(Context c, int h, List data) {
		mContext = c;
		this.itemHeight = h;
		items = data;
		// Replaces the default of 4 with 8dp in pixels.
		padding = EmojiManager.dpToPx(mContext, 8);

	}

	public String getEmoji(int position) {
		return (String) items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEmoji(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// create a new ImageView for each item referenced by the Adapter
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// Only new views get layout, scaling and padding set; a recycled one is reused as it is.
		if (convertView == null) {
			// if it's not recycled, initialize some attributes
			imageView = new ImageView(mContext);
			imageView
					.setLayoutParams(new AbsListView.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT, itemHeight));
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.setPadding(padding, padding, padding, padding);

		} else {
			imageView = (ImageView) convertView;
		}

		String name = (String) items.get(position);
		int icon = EmojiManager.getInstance(mContext).getResourceId(name);
		// An unknown name yields -1, and then no image is set.
		if (icon > 0) {
			imageView.setImageResource(icon);
		}
		return imageView;
	}

}
