/*
 * Resizes the scroll block around the extended panel's slide animation. When showing, it grows by
 * the panel's height before the animation starts; when hiding, it shrinks by the same height after
 * the animation ends. For example, a 600 px block with a 120 px panel becomes 720, then returns to
 * 600.
 */
package com.lanveria.hall.detail;

import android.widget.LinearLayout;

import com.lanveria.widget.TranslationListener;

class PanelLayoutListener implements TranslationListener {

	final GameDetailActivity activity;

	PanelLayoutListener(GameDetailActivity gameDetailActivity) {
		activity = gameDetailActivity;
	}
	@Override
	public void onAnimationStart(boolean showOrHide) {
		if (showOrHide) {
			activity.scrollBlock
					.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							activity.scrollBlock.getHeight()
									+ activity.extandBlock.getHeight()));
		}
	}

	@Override
	public void onAnimationEnd(boolean showOrHide) {
		if (!showOrHide) {
			activity.scrollBlock
					.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							activity.scrollBlock.getHeight()
									- activity.extandBlock.getHeight()));
		}
	}
}
