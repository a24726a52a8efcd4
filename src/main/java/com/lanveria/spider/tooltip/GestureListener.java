package com.lanveria.spider.tooltip;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lanveria.link.api.data.AudioMessage;

/**
 * Gestures of the session strip: a horizontal scroll drags the page (altOffsetX), a tap on another
 * session moves it to the front (ItemRemoveAnimator), a long press picks a session up as a ball
 * that can be dragged to the delete area (action 16).
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener
{
	final HorImageListView listView;

	GestureListener(HorImageListView listView)
	{
		this.listView = listView;
	}

	/**
	 * Index of the item under the event, or -1.
	 */
	private int indexAt(MotionEvent e)
	{
		if (listView.items == null || listView.itemRects == null)
		{
			return -1;
		}
		int x = (int) e.getX();
		int y = (int) e.getY();
		int size = Math.min(listView.items.size(), listView.itemRects.length);
		Rect rect = new Rect();
		for (int i = 0; i < size; i++)
		{
			rect.set(listView.itemRects[i]);
			rect.offset(listView.scrollX + listView.altOffsetX, listView.scrollY);
			if (rect.contains(x, y))
			{
				return i;
			}
		}
		return -1;
	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		// While a session is picked up, moves belong to the drag (HorTouchListener tracks them).
		if (listView.selectedIndex != -1 || e1 == null)
		{
			return false;
		}
		listView.altOffsetX = (int) (e2.getX() - e1.getX());
		listView.invalidate();
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		int index = indexAt(e);
		if (index <= 0 || listView.selectedIndex != -1)
		{
			return false;
		}
		if (listView.itemClickListener != null)
		{
			listView.itemClickListener.stop();
		}
		listView.currentIndex = index;
		listView.itemClickListener = new ItemRemoveAnimator(listView, index);
		listView.mHandler.post(listView.itemClickListener);
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
		int index = indexAt(e);
		if (index == -1)
		{
			return;
		}
		listView.selectedIndex = index;
		listView.invalidate();

		// The ball starts at the item's centre, in the same coordinates as the drag (screen minus
		// status bar); it flies back there when not dropped on the delete area.
		int[] location = new int[2];
		listView.getLocationOnScreen(location);
		Rect rect = new Rect(listView.itemRects[index]);
		rect.offset(listView.scrollX + listView.altOffsetX, listView.scrollY);
		int[] startPos = new int[] { location[0] + rect.centerX(),
				location[1] + rect.centerY() - TooltipManager.getInstance().getStatusBarHeight(listView.getContext()) };

		TooltipGroup group = (TooltipGroup) listView.items.get(index);
		Bundle bundle = new Bundle();
		bundle.putIntArray("data", startPos);
		bundle.putString("data1", ((AudioMessage) group.items.get(0)).getAvatar());
		TooltipManager.getInstance().performAction(listView.getContext(), 16, bundle);
	}
}
