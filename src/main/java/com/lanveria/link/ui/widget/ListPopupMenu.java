/*
 * Base for downward popup menus built on a list. The constructor inflates the layout and creates
 * the PopupWindow, setItems or setAdapter fills the list and sets the popup width, and every show
 * method calls the onBeforeShow hook before showing. Subclasses receive taps through
 * onItemSelected, after which the popup is dismissed.
 */
package com.lanveria.link.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;

import com.lanveria.link.ViewIds;
import com.lanveria.link.LayoutIds;
import com.lanveria.link.common.ScreenAdapter;

/**
 * 通用的，基于ListView的PopupWindow,方向是向下的
 */
public abstract class ListPopupMenu {
	protected HeightBasedChildListView listView;
	protected PopupWindow popupWindow;
	BaseAdapter adapter;
	Context mContext;
	/**
	 * Row text alignment, read by ListPopupAdapter when it builds rows.
	 */
	int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
	
	public ListPopupMenu(Context context) {
		mContext = context;
		// init runs from the constructor, so an override executes before the subclass's own field
		// initializers.
		init();
	}
	
	public abstract void onItemSelected(int position, Object item);
	
	public ListPopupMenu setAdapter(BaseAdapter adapter, int width) {
		this.adapter = adapter;
		listView.setAdapter(adapter);
		this.width = width;
		
		popupWindow.setWidth(width);
		return this;
	}
	
	private int width = 150;
	
	/**
	 * 为listview设置选项，并更新主窗口宽度
	 * @param items
	 * @param gravity
	 */
	public ListPopupMenu setItems(String[] items, int gravity) {
		int maxLen = 0;
		for (String item : items) {
			int len = item.length();
			if (len > maxLen) {
				maxLen = len;
			}
		}
		this.gravity = gravity;
		int griddingLen = ScreenAdapter.dpToPx(20);
		// The width in pixels is 14 dp for each character of the longest item plus 20 dp, with 100
		// dp as the floor. A 5-character longest item gives 90 dp, which is raised to 100 dp; 10
		// characters give 160 dp.
		int width = ScreenAdapter.dpToPx(14) * maxLen + griddingLen;
		int minWidth = ScreenAdapter.dpToPx(100);
		setAdapter(new ListPopupAdapter(this, items), width <= minWidth ? minWidth : width);
		return this;
	}
	
	public void showAtGravity(View anchor, int gravity) {
		showAtLocation(anchor, gravity, 0, 0);
	}
	
	public void showAtLocation(View anchor, int gravity, int x, int y) {
		onBeforeShow(anchor);
		popupWindow.showAtLocation(anchor, gravity, x, y);
	}

	public ListPopupMenu setItemsDefault(String[] items) {
		return setItems(items, Gravity.LEFT | Gravity.CENTER_VERTICAL);
	}
	
	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
	
	/**
	 * 初始化
	 */
	protected void init() {
		View contentView = LayoutInflater.from(mContext).inflate(LayoutIds.pop_info_main, null);
        listView = (HeightBasedChildListView) contentView.findViewById(ViewIds.pop_list);
        listView.setScrollable(false);
        listView.setOnItemClickListener(new ListPopupItemClickListener(this));
        popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // Transparent background plus focus and outside touch, so a tap outside the popup closes
        // it.
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true); 
        popupWindow.setOutsideTouchable(true);
    }
	
	public void show(View view) {
		showAtGravity(view, 0);
	}
	
	public void showAsDropDownOffset(View view) {
		// Shifts the drop-down 50 dp left of the anchor's left edge and 1 dp below it.
		showAsDropDown(view, -ScreenAdapter.dpToPx(50), ScreenAdapter.dpToPx(1));
	}
	
	protected void onBeforeShow(View anchor) {
	}
	
    public void showAsDropDown(View anchor) {
    	showAsDropDown(anchor, 0, 0);
    }

    public void showAsDropDown(View anchor, int x, int y) {
    	onBeforeShow(anchor);
    	popupWindow.showAsDropDown(anchor, x, y);
    }
}
