package com.lanveria.link.ui.emoji;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards the tapped cell's emoji name to the EmojiMainView's listener when one is set; the
 * grid's adapter must be the EmojiGridAdapter that EmojiPagerAdapter installs.
 */
class MainItemClickListener implements AdapterView.OnItemClickListener {
    final EmojiMainView mainView;

    MainItemClickListener(EmojiMainView mainView) {
		this.mainView = mainView;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
        EmojiGridAdapter adapter = (EmojiGridAdapter) parent.getAdapter();
        String emoji = adapter.getEmoji(position);
        if(mainView.listener!=null){
        	mainView.listener.onEmojiSelected(emoji);
        }
    }
};
