package com.lanveria.link.ui.emoji;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards the tapped cell's emoji name to the fragment's listener when one is set; the grid's
 * adapter must be the EmojiGridAdapter that EmojiPagerAdapter installs.
 */
class FragmentItemClickListener implements AdapterView.OnItemClickListener {
    final EmojiFragment fragment;

    FragmentItemClickListener(EmojiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
        EmojiGridAdapter adapter = (EmojiGridAdapter) parent.getAdapter();
        String emoji = adapter.getEmoji(position);
        if(fragment.listener!=null){
        	fragment.listener.onEmojiSelected(emoji);
        }
    }
};
