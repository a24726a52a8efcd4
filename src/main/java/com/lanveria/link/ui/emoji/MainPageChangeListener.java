package com.lanveria.link.ui.emoji;

import android.support.v4.view.ViewPager;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
	final EmojiMainView mainView;

	MainPageChangeListener(EmojiMainView mainView) {
		this.mainView = mainView;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the dot indicator on the visible page; the other callbacks do nothing.
		mainView.dotsView.setSelected(position);
	}
}
