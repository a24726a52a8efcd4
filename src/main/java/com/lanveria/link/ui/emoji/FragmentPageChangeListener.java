package com.lanveria.link.ui.emoji;

import android.support.v4.view.ViewPager;

/**
 * Moves the fragment's dot indicator to the selected page, and ignores scroll callbacks; dotsView
 * is set in setupPages before this listener is attached.
 */
class FragmentPageChangeListener implements ViewPager.OnPageChangeListener {
	final EmojiFragment fragment;

	FragmentPageChangeListener(EmojiFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		fragment.dotsView.setSelected(position);
	}
};
