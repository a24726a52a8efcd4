/*
 * Feeds an expandable friend list in which each group is a Map: its "title_key" value becomes the
 * header text and its "data_key" value is the List of Friend rows under it. Rows and headers are
 * recycled through holders. One instance of each shared click listener serves every row, and those
 * listeners find the row's Friend through view tags that getChildView sets. Deleting and tracking
 * are FriendApi requests that show a progress dialog and pass results to DeleteCallback or
 * TrackCallback. setGroups swaps the data and triggers a redraw.
 */
package com.lanveria.link.ui.friends;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanveria.link.DrawableIds;
import com.lanveria.link.LayoutIds;
import com.lanveria.link.StringResourceIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.api.FriendApi;
import com.lanveria.link.api.data.Friend;
import com.lanveria.link.common.AppMetaData;
import com.lanveria.link.ui.BaseActivity;
import com.lanveria.link.ui.BaseFragment;
import com.lanveria.link.ui.widget.DialogHelper;
import com.lanveria.link.ui.widget.RoundHead;
import com.lanveria.link.user.UserInfo;

import java.util.List;
import java.util.Map;

public class FriendListAdapter extends BaseExpandableListAdapter {

    /**
     * Raw list of group Maps; getGroupCount, getGroup and every child lookup index into it, so it
     * must be non-null.
     */
    private List groups;
    BaseFragment fragment;
    BaseActivity activity;
    /**
     * Shared by every row's avatar; it reads the Friend from the avatar's tag.
     */
    View.OnClickListener headClickListener = new ChildClickListener(this);
    /**
     * Shared by every row view; it reaches the Friend through the row's holder and then the
     * avatar, so both tags must be set together.
     */
    View.OnLongClickListener childLongClickListener = new
            ChildLongClickListener(this);
    private LayoutInflater mInflater;
    View.OnClickListener rowClickListener = new AvatarClickListener
            (this);

    public FriendListAdapter(BaseFragment fragment, List groups) {
        super();
        this.fragment = fragment;
        this.groups = groups;
        // The activity comes from the fragment, so the fragment must already hold its activity
        // when the adapter is built.
        this.activity = this.fragment.activity;
        mInflater = this.activity.getLayoutInflater();
    }

    /**
     * Shows the activity's shared sending dialog, then requests tracking of the given game member
     * id with the game type and the user's last active time; TrackCallback receives the result.
     */
    void trackFriend(long mid) {
        activity.sendingDialog.showProgress("追踪中，请稍后...");
        FriendApi.requestTrackFriend(activity,
                AppMetaData.getSpiderGameType(activity),
                UserInfo.getInstance().getLastActiveTime(),
                mid,
                true,
                new TrackCallback(this));
    }

    /**
     * Deletes by user id with flag 1 when the entry is a friend, and by game member id with flag 0
     * otherwise. For example, a non-friend with game member id 42 is sent as friendId 42 and flag
     * 0. A new DialogHelper shows progress and is passed, with the game type and friend, to
     * DeleteCallback.
     */
    void deleteFriend(Friend friend) {
        UserInfo userInfo = UserInfo.getInstance();
        long uid = userInfo.getUserId();
        long session = userInfo.getLastActiveTime();
        int from = AppMetaData.getSpiderGameType(activity);
        int id;
        long friendId;
        int type = friend.getType();
        if (friend.isFriend()) {
            friendId = friend.getUserId();
            id = 1;
        } else {
            friendId = friend.getGameMemberId();
            id = 0;
        }
        final DialogHelper dialog = new DialogHelper(activity);
        dialog.showProgress(activity.getString(StringResourceIds.doing_delete));
        FriendApi
                .delFriendAsync(activity, uid, session, from, id, friendId, 0, type, true,
                        new DeleteCallback(this, from, friend, dialog));
    }

    /**
     * Replaces the whole group list and notifies observers so the list view rebuilds its rows.
     */
    public void setGroups(List newGroups) {
        this.groups = newGroups;
        this.notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Each group must hold a List under "data_key"; childPosition indexes that list directly.
        List list = (List) ((Map) groups.get(groupPosition))
                .get("data_key");
        return list.get(childPosition);
    }

    @Override
    public long getChildId(int i, int i1) {
        // The child position serves as the id; hasStableIds returns false, so the list does not
        // rely on ids across data changes.
        return i1;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        Log.v("getChildView arg0:" + i, "arg1:" + i1);
        FriendViewHolder holder = null;
        // Inflates a row and caches its subviews only when no recycled view is given; otherwise
        // the holder kept in the tag is reused.
        if (view == null) {
            holder = new FriendViewHolder(this);
            view = mInflater.inflate(LayoutIds.friend_expand_child_item, null);
            holder.avatar = (RoundHead) view.findViewById(ViewIds.head_icon);
            holder.timeView = (TextView) view
                    .findViewById(ViewIds.name);
            holder.nameView = (TextView) view
                    .findViewById(ViewIds.state_text);
            holder.signView = (TextView) view
                    .findViewById(ViewIds.oter_info_text);
            holder.contentArea = view.findViewById(ViewIds.btn_track);
            holder.genderIcon = (ImageView) view.findViewById(ViewIds.vip);
            view.setTag(holder);
        } else {
            holder = (FriendViewHolder) view.getTag();
        }
        Object obj = getChild(i, i1);
        Friend friend = (Friend) obj;
        holder.timeView.setText(friend.getDisplayName());

        holder.avatar.loadHead(friend
                .getAvatar(), DrawableIds.spider_head);
        // The action area is hidden on every bind because a recycled view may still show it from
        // an earlier row.
        holder.contentArea.setVisibility(View.GONE);
        // Only an online value of 1 counts as online; any other value takes the offline branch.
        if (friend.getOnline() == 1) {
            holder.nameView.setTextColor(0xff00ff00);
            holder.nameView.setText("(" + activity.getString
                    (StringResourceIds.online) + ")"
            );
            holder.signView.setVisibility(View.VISIBLE);
            // The action area is shown only for online entries with a positive game member id, and
            // not when the game type is 1001.
            if (friend.getGameMemberId() > 0) {
                if (AppMetaData.getSpiderGameType(activity) == 1001) {
                    holder.contentArea.setVisibility(View.GONE);
                } else {
                    holder.contentArea.setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.nameView.setTextColor(0xff888888);
            holder.nameView.setText("(" + activity.getString
                    (StringResourceIds.offline) + ")"
            );
            holder.signView.setVisibility(View.GONE);
            holder.avatar.grayOut();
        }
        holder.nameView.setVisibility(View.GONE);
        if (friend.isMarked()) {
            holder.genderIcon.setVisibility(View.VISIBLE);
        } else {
            holder.genderIcon.setVisibility(View.GONE);
        }
        // Tags and listeners are set again on each bind because recycled views move between
        // friends; the avatar tag is what the shared click and long-click listeners read.
        holder.avatar.setTag(friend);
        holder.avatar.setOnClickListener(headClickListener);
        view.setOnLongClickListener(childLongClickListener);
        view.setOnClickListener(rowClickListener);
        // Unlike the shared listeners, this one is created per bind and holds the friend directly.
        holder.contentArea
                .setOnClickListener(new DeleteClickListener(this, friend));

        if (!friend.isFriend()) {
            holder.nameView.setText("(" + (friend.getOnline() == 1 ?
                    activity.getString(StringResourceIds.online) :
                    activity.getString(StringResourceIds.offline)) + ")");
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The same precondition applies: a group without a "data_key" list fails here.
        List list = (List) ((Map) groups.get(groupPosition))
                .get("data_key");

        return list.size();
    }

    /**
     * 取当前GroupPosition上的数据
     */
    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    /**
     * 获取当前父级条目的数量
     */
    @Override
    public int getGroupCount() {
        return groups.size();
    }

    /**
     * 取得分组ID
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        SimpleViewHolder holder = null;
        // Headers are recycled the same way as rows, caching only the title view.
        if (convertView == null) {
            holder = new SimpleViewHolder(this);
            convertView = mInflater.inflate(LayoutIds.friend_expand_group_item,
                    null);
            holder.messageView = (TextView) convertView
                    .findViewById(ViewIds.friend_group_title);
            convertView.setTag(holder);
        } else {
            holder = (SimpleViewHolder) convertView.getTag();
        }
        Map m = (Map) getGroup(groupPosition);
        // The "title_key" value must be non-null, because toString is called on it.
        holder.messageView
                .setText(m.get("title_key").toString());

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 子条目是否可选中，如果需要设置子条目的点击响应事件，
     * 则必须返回true
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

}
