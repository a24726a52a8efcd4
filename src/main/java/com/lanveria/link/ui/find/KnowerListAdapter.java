/*
 * Binds the fragment's knowerList to rows showing an avatar, a name, a formatted count and a greet
 * button. It reads the fragment's list and addedUids live on each call, so callers must run
 * refresh after changing either for the rows to redraw. A tap on greet goes through
 * GreetClickListener back to sendGreeting, which sends a message through the activity.
 */
package com.lanveria.link.ui.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lanveria.link.DrawableIds;
import com.lanveria.link.LayoutIds;
import com.lanveria.link.StringResourceIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.api.data.VoiceSender;
import com.lanveria.link.common.AppMetaData;
import com.lanveria.link.ui.widget.RoundHead;

class KnowerListAdapter extends BaseAdapter {
    final KnowerFriendsFragment fragment;

    KnowerListAdapter(KnowerFriendsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Sends message type 10002 with empty text to the user, passing the uid, name, avatar and the
     * game type read from AppMetaData.
     */
    final void sendGreeting(VoiceSender user) {
        this.fragment.activity.sendFriendMessage(10002, "", user.getUid(), user.getName(), user.getAvatar(), AppMetaData.getSpiderGameType(this.fragment.activity));
    }

    @Override
    public int getCount() {
        // Sized straight from the fragment's list, so that list must be set before the ListView
        // asks for rows.
        return this.fragment.knowerList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.fragment.knowerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KnowerViewHolder knowerViewHolder;
        // Views are looked up once per inflated row and kept in the tag for recycling.
        if (convertView == null) {
            knowerViewHolder = new KnowerViewHolder(this);
            convertView = LayoutInflater.from(this.fragment.activity).inflate(LayoutIds.near_contact_item, null);
            knowerViewHolder.avatar = (RoundHead) convertView.findViewById(ViewIds.head_icon);
            knowerViewHolder.nameView = (TextView) convertView.findViewById(ViewIds.name);
            knowerViewHolder.stateView = (TextView) convertView.findViewById(ViewIds.state);
            knowerViewHolder.distanceView = (TextView) convertView.findViewById(ViewIds.distance);
            knowerViewHolder.greetButton = (Button) convertView.findViewById(ViewIds.btn_sb);
            convertView.setTag(knowerViewHolder);
        } else {
            knowerViewHolder = (KnowerViewHolder) convertView.getTag();
        }
        VoiceSender user = (VoiceSender) this.fragment.knowerList.get(position);
        knowerViewHolder.avatar.loadHead(user.getAvatar(), DrawableIds.spider_head);
        knowerViewHolder.nameView.setText(user.getName());
        // The state line is always hidden in this list; 8 is View.GONE.
        knowerViewHolder.stateView.setVisibility(8);
        // The distance slot is reused to show the knower_friend_num format filled with getLength;
        // for example, a length of 3 fills its placeholder with 3.
        knowerViewHolder.distanceView.setText(String.format(this.fragment.activity.getString(StringResourceIds.knower_friend_num), new Object[]{Integer.valueOf(user.getLength())}));
        // The button text switches to has_sended once the uid appears in addedUids and reads greet
        // otherwise. The button stays clickable in both cases.
        if (this.fragment.addedUids.contains(user.getUid())) {
            knowerViewHolder.greetButton.setText(this.fragment.activity.getString(StringResourceIds.has_sended));
        } else {
            knowerViewHolder.greetButton.setText(this.fragment.activity.getString(StringResourceIds.greet));
        }
        knowerViewHolder.greetButton.setBackgroundResource(DrawableIds.spider_button_blue_selector);
        knowerViewHolder.greetButton.setClickable(true);
        // A new listener is attached on every bind so that a recycled row greets its current user,
        // not the one it showed before.
        knowerViewHolder.greetButton.setOnClickListener(new GreetClickListener(this, user));
        return convertView;
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}
