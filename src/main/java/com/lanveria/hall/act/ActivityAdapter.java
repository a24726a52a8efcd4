/*
 * List adapter for activity banners, one image per row. Rows are recycled through an
 * ActivityViewHolder kept as the view tag. Images come from the in-memory bitmap cache when
 * present; otherwise they load on the shared task pool.
 */
package com.lanveria.hall.act;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanveria.common.BitmapMemoryCache;
import com.lanveria.common.ScreenAdapter;
import com.lanveria.data.ActivityInfo2;
import com.lanveria.hall.R;
import com.lanveria.thread.TaskPool;
import com.lanveria.thread.task.ImageLoadTask;
import com.lanveria.utils.BitmapUtils;

import java.util.List;

public class ActivityAdapter extends BaseAdapter {

	List activities;
	Activity mActivity;
	long createTime;
	LinearLayout.LayoutParams imageLayoutParams;

	public ActivityAdapter(Activity activity, List activities) {
		mActivity = activity;
		this.activities = activities;
		createTime = System.currentTimeMillis();
		int width = ScreenAdapter.width - ScreenAdapter.dpToPx(20);
		// Keeps a 480:216 ratio, multiplying before dividing to keep precision: a 1060 px width
		// gives 1060*216/480 = 477 px height.
		int height = width * 216 / 480;
		imageLayoutParams = new LinearLayout.LayoutParams(width, height);
	}

	public ActivityInfo2 getActivity(int index) {
		return (ActivityInfo2) activities.get(index);
	}

	@Override
	public int getCount() {
		return activities.size();
	}

	@Override
	public Object getItem(int index) {
		return getActivity(index);
	}

	@Override
	public long getItemId(int index) {
		// Ids are simply positions.
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		ActivityViewHolder holder;
		if (convertView == null) {
			holder = new ActivityViewHolder();
			convertView = mActivity.getLayoutInflater().inflate(R.layout.act_list_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.act_detail_image);
			// Layout params and scale type are set only on inflation; recycled rows keep them.
			holder.imageView.setLayoutParams(imageLayoutParams);
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			holder = (ActivityViewHolder) convertView.getTag();
		}
		ActivityInfo2 a = getActivity(index);
		// Placeholder first, so a recycled row does not show the previous item's image while the
		// new one loads.
		holder.imageView.setImageResource(R.drawable.game_detail_big_default);
		if (!TextUtils.isEmpty(a.url)) {
			Bitmap bitmap = BitmapMemoryCache.get(a.url);
			if (bitmap != null) {
				// Cached bitmaps of items other than type 1 are drawn in grayscale.
				if (a.type != 1) {
					bitmap = BitmapUtils.toGray(bitmap);
				}
				holder.imageView.setImageBitmap(bitmap);
			} else {
				if (a.type != 1) {
					// The two loads differ only in the last option, true for items other than type
					// 1.
					TaskPool.getInstance().submit(new ImageLoadTask(mActivity, holder.imageView, a.url).setOptions(0, 0, true));
				} else {
					TaskPool.getInstance().submit(new ImageLoadTask(mActivity, holder.imageView, a.url).setOptions(0, 0, false));
				}
			}
		}
		convertView.setTag(holder);
		return convertView;
	}

}
