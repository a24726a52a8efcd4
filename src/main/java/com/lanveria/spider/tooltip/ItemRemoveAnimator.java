/*
 * Animates a selected group sliding to the front of a HorImageListView by reposting itself on the
 * view's handler every frameDelay milliseconds. The first run measures start and end offsets from
 * the item rectangles and the current scroll. Later runs interpolate selectedOffsetX and offsetX
 * linearly over time. The final run moves the group to index 0 and resets the view to its first
 * page. stop removes any pending frame.
 */
package com.lanveria.spider.tooltip;

import android.graphics.Rect;

class ItemRemoveAnimator implements Runnable
{
	private int startOffset;
	private int endOffset;
	private long startTime;
	private long endTime;
	private long duration;
	private long frameDelay;
	private int index;
	final HorImageListView listView;

	public ItemRemoveAnimator(HorImageListView listView, int index)
	{
		this.listView = listView;
		startOffset = 0;
		endOffset = 0;
		duration = 300;
		frameDelay = 10;
		this.index = index;
		// Duration grows with the item's distance and is clamped to 300..700 ms; index 8 with 4
		// columns gives 600.
		duration = Math.max((long) ((float) duration * index / listView.columnCount), duration);
		duration = Math.min(duration, 700);
	}

	@Override
	public void run()
	{
		// A startTime of 0 marks the first frame, so measuring waits until the animation actually
		// runs.
		if (startTime == 0)
		{
			Rect endRect = new Rect();
			endRect.left = listView.itemRects[index].left + listView.scrollX + listView.altOffsetX;
			endRect.top = listView.itemRects[index].top + listView.scrollY;
			endRect.right = listView.itemRects[index].right + listView.scrollX + listView.altOffsetX;
			endRect.bottom = listView.itemRects[index].bottom + listView.scrollY;

			startOffset = endRect.left - listView.itemRects[0].left;

			int x = listView.paddingLeft * 2 + listView.itemSize;
			int  y = DensityUtil.dip2px(listView.getContext(), 10.0F);

			Rect startRect = new Rect(x, y, listView.itemSize + x, listView.itemSize + y);
			endOffset = startRect.left - listView.itemRects[0].left + Math.abs(listView.scrollX);

			startTime = System.currentTimeMillis();
			endTime = startTime + duration;
		}

		long curTime = System.currentTimeMillis();

		if (curTime < endTime)
		{
			listView.selectedOffsetX = (int) (startOffset - startOffset * ((float) (curTime - startTime) / duration));
			listView.offsetX = (int) (endOffset * ((float) (curTime - startTime) / duration));
			listView.invalidate();
			listView.mHandler.postDelayed(this, frameDelay);
		}
		else
		{
			listView.selectedOffsetX = 0;
			listView.offsetX = 0;

			TooltipGroup gp = (TooltipGroup) listView.items.remove(index);
			listView.items.add(0, gp);
			gp = (TooltipGroup) listView.items.get(0);
			gp.kind = 0;
            listView.mode=1;

			listView.scrollX = 0;
			listView.currentIndex = 0;
			listView.pendingIndex = 0;
			listView.selectedIndex = -1;
			listView.invalidate();
			// Listeners receive the index the group was taken from.
			if (listView.listener != null)
			{ // 处理页码
				listView.listener.onPositionChanged(index);
			}
		}
	}

	public void stop()
	{
		listView.mHandler.removeCallbacks(this);
	}
}
