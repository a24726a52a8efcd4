/*
 * Holds a row's banner image view for reuse across recycled rows.
 */
package com.lanveria.hall.act;

import android.widget.ImageView;

class ActivityViewHolder {

	ImageView imageView;

	public ActivityViewHolder() {
	}

}
