/*
 * Holds an icon, title, progress bar and badge view for each of four slots, first to fourth,
 * matching the four games per page used in GameItemTouchListener. It has no logic, and its view
 * fields start null.
 */
package com.lanveria.hall;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class GroupViewHolder {
	final HallGalleryGroupAdapter adapter;

	ImageView firstIcon;
	ImageView secondIcon;
	ImageView thirdIcon;
	ImageView fourthIcon;
	TextView firstTitle;
	TextView secondTitle;
	TextView thirdTitle;
	TextView fourthTitle;
	ProgressBar firstProgress;
	ProgressBar secondProgress;
	ProgressBar thirdProgress;
	ProgressBar fourthProgress;
	ImageView firstBadge;
	ImageView secondBadge;
	ImageView thirdBadge;
	ImageView fourthBadge;

	GroupViewHolder(HallGalleryGroupAdapter adapter) {
		this.adapter = adapter;
	}
}
