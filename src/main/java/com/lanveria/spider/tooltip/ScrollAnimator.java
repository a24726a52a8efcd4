/*
 * Moves a HorImageListView's scrollX linearly from one position to another over 250 ms, reposting
 * itself on the view's handler every 10 ms until the time is up.
 */
package com.lanveria.spider.tooltip;

class ScrollAnimator implements Runnable{
	private int fromPosition;
	private int toPosition;
	private long startTime;
	private long endTime;
	private long duration;
	private long frameDelay;
	final HorImageListView listView;

	public ScrollAnimator(HorImageListView listView, int from, int to) {
		this.listView = listView;
		duration = 250;
		frameDelay = 10;
		fromPosition = from;
		toPosition = to;
	}

	@Override
	public void run() {
		if (startTime == 0) {
			// altOffsetX is cleared on the first frame because its drag distance is already folded
			// into fromPosition.
			listView.altOffsetX = 0;
			startTime = System.currentTimeMillis();
			endTime = startTime + duration;
		}
		long time = System.currentTimeMillis();
		if (time < endTime) {
			float number = fromPosition + (toPosition - fromPosition) * ((float) (time - startTime) / duration);
			int value = (int) number;
			listView.scrollX = value;
			listView.invalidate();
			listView.mHandler.postDelayed(this, frameDelay);
		} else {
			// The last frame snaps exactly to toPosition, since truncated interpolation can stop
			// short.
			listView.scrollX = toPosition;
			listView.altOffsetX = 0;
			listView.invalidate();
		}
	}
}
