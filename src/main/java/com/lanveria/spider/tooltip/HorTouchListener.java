/*
 * Handles touch input for a HorImageListView that pages horizontally through pages of columnCount
 * items. Each event goes to the view's gesture detector first. On release or cancel, the listener
 * checks whether the drag passed half the view width and, if so, changes the page. It then either
 * finishes an item drag through TooltipManager or animates the scroll to the chosen page. Any
 * other unconsumed event only updates drag tracking and redraws.
 */
package com.lanveria.spider.tooltip;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class HorTouchListener implements View.OnTouchListener
{
	final HorImageListView listView;

	HorTouchListener(HorImageListView listView)
	{
		this.listView = listView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		boolean result = false;
		// A consumed gesture ends handling and makes onTouch return true; every other path returns
		// false.
		boolean onGestureEvent = listView.gestureDetector.onTouchEvent(event);
		if (onGestureEvent)
		{
			result = true;
		}
		else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP)
		{
			int direction = 0; // 0无滚动 1向右滚动 -1向左滚动
			// mode is the 1-based page. With width 1000, altOffsetX 600 lowers mode from 3 to 2;
			// at mode 1 it stays 1 and nothing scrolls.
			if (listView.altOffsetX > listView.getMeasuredWidth() / 2)
			{
				listView.mode--;
				if (listView.mode < 1)
				{
					listView.mode = 1;
				}
				else
				{
					direction = 1;
				}
			}
			else if (listView.altOffsetX < -listView.getMeasuredWidth() / 2)
			{
				listView.mode++;
				if (listView.mode > listView.rowCount)
				{
					listView.mode = listView.rowCount;
				}
				else
				{
					direction = -1;
				}
			}
			// dx is where the drag left the content. sx is one full width further for each page
			// step, and ScrollAnimator eases from dx to sx.
			int dx = listView.scrollX + listView.altOffsetX;

			int sx = listView.scrollX + (listView.getMeasuredWidth() * direction);
			if (direction != 0)
			{
				// pendingIndex is the first item of the new page; mode 2 with 4 columns gives 4.
				listView.pendingIndex = (listView.mode - 1) * listView.columnCount;
				if (listView.listener != null)
					listView.listener.onPositionChanged(listView.pendingIndex);
			}
			Log.v("dx:" + listView.scrollX, "----------------------");

			// 如果选中了卡牌 则处理卡牌拖动生成事件
			if (listView.selectedIndex != -1)
			{

				TooltipManager.getInstance().trackDrag(event);
				// On an accepted drop the selected item is removed. If groups remain, the first
				// one becomes kind 0 and the view resets to page 1.
				if (TooltipManager.getInstance().isDropAccepted(event))
				{
					TooltipManager.getInstance().performAction(listView.getContext(), 19, null);
					listView.items.remove(listView.selectedIndex);
					if (TooltipManager.getInstance().getGroups().size() <= 0)
					{
						TooltipManager.getInstance().performAction(listView.getContext(), 8, null);
					}
					else
					{
						TooltipGroup group = (TooltipGroup) listView.items.get(0);
						group.kind = 0;
						listView.mode = 1;
						listView.scrollX = 0;
						listView.currentIndex = 0;
						listView.pendingIndex = 0;
						listView.selectedIndex = -1;
						listView.invalidate();
						if (listView.listener != null)
						{ // 处理页码
							listView.listener.onPositionChanged(listView.currentIndex);
						}
					}
				}
				else
				{
					listView.postDelayed(new TouchInvalidateTask(this), 200);
				}
				// 处理选择的卡回退状态
				listView.selectedIndex = -1;
			}
			else
			{
				// 滚动到临近的卡组
				listView.mHandler.post(new ScrollAnimator(listView, dx, sx));
			}
		}
		else
		{
			if (listView.selectedIndex != -1)
			{
				TooltipManager.getInstance().trackDrag(event);
			}
			listView.invalidate();
		}
		return result;
	}
}
