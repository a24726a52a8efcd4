package com.lanveria.link.ui.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Eases the child view's horizontal scroll back toward zero. It repeatedly scales the offset by
 * reboundRatio and reschedules itself every 3 ms.
 */
class ReboundScrollHandler extends Handler{
	final ReboundHoriScrollView scrollView;
	ReboundScrollHandler(ReboundHoriScrollView scrollView){
		this.scrollView = scrollView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		scrollView.pendingOffset = scrollView.mChildView.getScrollX();
		if (scrollView.pendingOffset != 0 && scrollView.needsRebound){
			scrollView.pendingOffset = scrollView.pendingOffset * scrollView.reboundRatio;
			//最后可能除不开，剩下部分在整数像素点移动
			if (Math.abs(scrollView.pendingOffset)<=2){
				scrollView.pendingOffset = 0;
			}
			//直接移动
			scrollView.mChildView.scrollTo((int)scrollView.pendingOffset, 0);
			this.sendEmptyMessageDelayed(0, 3);
		}
	}
}
