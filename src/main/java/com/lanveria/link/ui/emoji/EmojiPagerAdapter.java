/*
 * Pager adapter over prebuilt grids, one per page. When a page is instantiated, its grid is added
 * to the pager and given a new EmojiGridAdapter over that page's slice from EmojiManager; the grid
 * itself is the page key, so isViewFromObject compares identity.
 */
package com.lanveria.link.ui.emoji;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class EmojiPagerAdapter extends PagerAdapter{

	private List gridViews;
	private int pageSize = 0;
	private Context mContext;
	private int itemHeight;
	
	public EmojiPagerAdapter(Context context, List gridViews, int pageSize, int height){
		this.gridViews = gridViews;
		this.pageSize = pageSize;
		this.mContext = context;
		this.itemHeight = height;
	}
	@Override
	public void destroyItem(View view, int position, Object object) {
		// The list is shared with its owner, which may clear and refill it, so positions past its
		// end are ignored.
		if(position < gridViews.size()){
			((ViewPager)view).removeView((View)gridViews.get(position));
		}
		
	}

	@Override
	public void finishUpdate(View view) {}

	@Override
	public int getCount() {
		return gridViews.size();
	}

	@Override
	public int getItemPosition(Object object) {		
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View view, int  position) {
		GridView gridView = (GridView) gridViews.get(position);
		((ViewPager)view).addView(gridView);
		ArrayList items = EmojiManager.getInstance(mContext).getPage(position, pageSize);
		// A null slice leaves the grid without an adapter.
		if(items!=null){
			EmojiGridAdapter adapter = new EmojiGridAdapter(mContext,itemHeight, items);
			gridView.setAdapter(adapter);
		}
		return gridViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {}

	@Override
	public Parcelable saveState() {
		// No pager state is saved.
		return null;
	}

	@Override
	public void startUpdate(View view) {}

}
