/*
 * Lists preset chat phrases from a string-array resource, loaded lazily into the view's wordNames
 * field on first use by any method. getItem delegates to getWord, so both return the same string
 * for a position. getView reuses recycled rows through a holder stored in the row's tag.
 */
package com.lanveria.link.ui.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanveria.link.ChatRes;
import com.lanveria.link.LayoutIds;
import com.lanveria.link.ViewIds;

class CommonWordsAdapter
    extends BaseAdapter {

    final ChatExtraView chatView;

    CommonWordsAdapter(ChatExtraView chatview) {
        chatView = chatview;
    }

    /**
     * Positions outside the array throw ArrayIndexOutOfBoundsException; there is no bounds check.
     */
    public String getWord(int i) {
        if (chatView.wordNames == null) {
            chatView.wordNames = chatView.getResources().getStringArray(
                                     ChatRes.chat_pre_words);
        }
        return chatView.wordNames[i];
    }

    @Override
    public int getCount() {
        if (chatView.wordNames == null) {
            chatView.wordNames = chatView.getResources().getStringArray(
                                     ChatRes.chat_pre_words);
        }
        return chatView.wordNames.length;
    }

    @Override
    public Object getItem(int i) {
        return getWord(i);
    }

    @Override
    public long getItemId(int i) {
        // The phrases have no ids of their own, so the position serves as the id.
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        CommonWordsViewHolder commonwordsviewholder;
        // A row is inflated only when there is none to recycle; later binds take the holder from
        // the tag.
        if (view == null) {
            view = LayoutInflater.from(chatView.getContext()).
                       inflate(LayoutIds.common_words_item, null);
            commonwordsviewholder = new CommonWordsViewHolder(this);
            commonwordsviewholder.textView = (TextView)view.findViewById(ViewIds.text);
            view.setTag(commonwordsviewholder);
        } else {
            commonwordsviewholder = (CommonWordsViewHolder)view.getTag();
        }
        // Repeats the lazy load so that getView works even if it runs before getCount or getWord.
        if (chatView.wordNames == null) {
            chatView.wordNames = chatView.getResources().getStringArray(
                                     ChatRes.chat_pre_words);
        }
        commonwordsviewholder.textView.setText(chatView.wordNames[i]);
        return view;
    }
}
