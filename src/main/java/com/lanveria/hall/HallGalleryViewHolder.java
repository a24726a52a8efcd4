/*
 * Holds one item's icon, cover, text and progress views for a HallGalleryAdapter, plus that
 * adapter, and has no behavior.
 */
package com.lanveria.hall;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class HallGalleryViewHolder {
	final HallGalleryAdapter adapter;

	ImageView iconView;
	ImageView coverView;
	TextView textView;
	ProgressBar progressBar;

	HallGalleryViewHolder(HallGalleryAdapter adapter) {
		this.adapter = adapter;
	}
}
