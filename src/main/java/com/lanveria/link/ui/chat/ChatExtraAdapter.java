/*
 * Supplies the grid of extra chat actions from a string-array resource whose entries hold
 * comma-separated name, icon-name and code fields. Each method loads the array lazily into the
 * owning ChatExtraView's extraNames field, so the view and adapter share one copy. getView binds
 * the name and icon and gives each icon a ChatExtraChooseClickListener holding the cell position.
 * On a click, that listener turns the position into a code through the view's emojiGridAdapter and
 * passes it to showPanel.
 */
package com.lanveria.link.ui.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanveria.link.ChatRes;
import com.lanveria.link.DrawableIds;
import com.lanveria.link.LayoutIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.util.ReflectionUtils;

class ChatExtraAdapter
    extends BaseAdapter {

    /**
     * Owning view, which supplies the context, the resources and the shared extraNames cache.
     */
    final ChatExtraView chatView;

    ChatExtraAdapter(ChatExtraView chatview) {
        chatView = chatview;
    }

    // Each entry has the form "name,iconName,code".
    public int getItemCode(int i) {
        // Every method repeats this null check, so the first method to run loads the array
        // whatever the call order.
        if (chatView.extraNames == null) {
            chatView.extraNames = chatView.getResources().
                                      getStringArray(ChatRes.chat_extra_names);
        }
        // For an entry "A,b,7" the split gives {"A","b","7"} and the result is 7; an entry with
        // fewer than three fields throws ArrayIndexOutOfBoundsException, and a non-numeric third
        // field throws NumberFormatException.
        return Integer.parseInt(chatView.extraNames[i].split(",")[2]);
    }

    @Override
    public int getCount() {
        if (chatView.extraNames == null) {
            chatView.extraNames = chatView.getResources().
                                      getStringArray(ChatRes.chat_extra_names);
        }
        return chatView.extraNames.length;
    }

    @Override
    public Object getItem(int i) {
        if (chatView.extraNames == null) {
            chatView.extraNames = chatView.getResources().
                                      getStringArray(ChatRes.chat_extra_names);
        }
        return chatView.extraNames[i];
    }

    @Override
    public long getItemId(int i) {
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        ChatExtraViewHolder chatextraviewholder;
        String split[];
        int l;
        if (view == null) {
            chatextraviewholder = new ChatExtraViewHolder(this);
            view = LayoutInflater.from(chatView.getContext()).
                       inflate(LayoutIds.chat_extra_choose_item, null);
            view.setLayoutParams(
                new AbsListView.LayoutParams(-1, -1));
            chatextraviewholder.iconView = (ImageView)view.findViewById(ViewIds.icon);
            chatextraviewholder.nameView = (TextView)view.findViewById(ViewIds.name);
            view.setTag(chatextraviewholder);
        } else {
            chatextraviewholder = (ChatExtraViewHolder)view.getTag();
        }
        if (chatView.extraNames == null) {
            chatView.extraNames = chatView.getResources().
                                      getStringArray(ChatRes.chat_extra_names);
        }
        split = chatView.extraNames[i].split(",");
        chatextraviewholder.nameView.setText(split[0]);
        // The second field names a drawable field resolved by reflection; any result of zero or
        // less falls back to the launcher icon.
        l = ReflectionUtils.getIntFieldValue(split[1]);
        if (l <= 0) {
            l = DrawableIds.ic_launcher;
        }
        chatextraviewholder.iconView.setImageResource(l);
        // Set on every bind, not only on creation, because a recycled cell must report its new
        // position rather than the one it was first built for.
        chatextraviewholder.iconView.
            setOnClickListener(new ChatExtraChooseClickListener(this, i));
        return view;
    }
}
