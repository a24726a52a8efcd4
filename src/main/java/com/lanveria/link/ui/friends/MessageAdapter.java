/*
 * A list adapter for friend messages that merges two sources into one list. The cached maps from
 * ActivityStack come first, followed by the FriendApplyMessage items passed in. Positions are
 * split at cachedCount: with 2 cached entries and 3 messages, position 1 is the second cached map
 * and position 3 is items[1]. Rows get click listeners built from this adapter. The
 * package-private methods start FriendApi requests through the current UserInfo id or send bundles
 * to the fragment's notifyListener.
 */
package com.lanveria.link.ui.friends;

import android.content.Context;
import android.os.Bundle;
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
import com.lanveria.link.api.FriendApi;
import com.lanveria.link.api.data.FriendApplyMessage;
import com.lanveria.link.common.AppMetaData;
import com.lanveria.link.ui.BaseActivity;
import com.lanveria.link.ui.BaseFragment;
import com.lanveria.link.ui.manager.ActivityStack;
import com.lanveria.link.ui.widget.RoundHead;
import com.lanveria.link.user.UserInfo;
import com.lanveria.link.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageAdapter extends BaseAdapter {
	private List items;
	private ArrayList cachedList;
	/**
	 * The size of cachedList, taken at construction or in updateMessages. Positions below it index
	 * cachedList and the rest index items.
	 */
	private int cachedCount = 0;
	BaseActivity activity;
	private LayoutInflater inflater;
	private BaseFragment fragment;

	public MessageAdapter(BaseFragment fragment, List items) {
		super();
		this.items = items;
		this.fragment = fragment;
		activity = fragment.activity;
		this.inflater = LayoutInflater.from(activity);
		// getCount reads cachedList.size() live, while getItem and getView use cachedCount. For
		// that reason updateMessages refreshes both together.
		cachedList = ActivityStack.getInstance().getCachedList();
		cachedCount = cachedList.size();
	}

	/**
	 * 打开对方个人资料
	 * 
	 * @param applyMessage
	 */
	final void openRequestDetail(FriendApplyMessage applyMessage) {
		// Opens the sender's profile, using the message's sender id as the uid.
		openFriendDetail(applyMessage.getSenderId());
	}
	
	/**
	 * 开关开启时将用户状态标志置为false
	 */
	final void markRead(Context context, long messageId) {
		UserInfo userinfo = UserInfo.getInstance();
		// Does nothing unless a UserInfo exists and is logged in; only then is the friends-synced
		// flag cleared.
		if (userinfo == null || !userinfo.isLinkLoggedIn()) {
			return;
		}
		userinfo.setFriendsSynced(false);
	}

	/**
	 * 发送好友申请
	 * 
	 * @param receiverId
	 * @param receiverName
	 */
	final void sendFriendApply(long receiverId, String receiverName, int gamemid, String avatarUrl, String info) {
		// 发送好友申请
		int gameType = AppMetaData.getSpiderGameType(activity);
		// Sends as the current user with the app's game type. AddFriendCallback receives the
		// receiver id, info, avatar, name, mid and game type for its result.
		FriendApi.sendFriendPushMessage(activity, UserInfo.getInstance().getUserId(), gameType, receiverId, gamemid,
				info, true, new AddFriendCallback(this, receiverId, info, avatarUrl, receiverName, gamemid, gameType));
	}

	/**
	 * 同意/拒绝 好友申请
	 * 
	 * @param uid
	 * @param mid
	 * @param applyType
	 */
	final void agreeFriendRequest(long uid, int mid, int applyType) {
		// Passes the current user's id, the target uid, mid, applyType and a fixed 1L.
		// AgreeFriendCallback receives applyType, uid and mid.
		FriendApi.applyFriendsAsync(activity, UserInfo.getInstance().getUserId(), uid, mid, applyType, 1L, true,
				new AgreeFriendCallback(this, applyType, uid, mid));
	}

	/**
	 * 打开对方个人资料
	 * 
	 * @param uid
	 */
	final void openFriendDetail(long uid) {
		Bundle detailBundle = new Bundle();
		detailBundle.putLong("uid", uid);
		// Only the uid is bundled, and it is sent to the fragment's notifyListener under code 9.
		fragment.notifyListener(9, detailBundle);
	}
	
	/**
	 * Replaces the message list and re-reads the cached list from ActivityStack, so cachedCount
	 * stays in step before the refresh.
	 */
	public void updateMessages(List items){
		this.items = items;
		cachedList = ActivityStack.getInstance().getCachedList();
		cachedCount = cachedList.size();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The row count covers both sources; for example, 2 cached entries and 3 messages give 5
		// rows.
		return items.size() + cachedList.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions below cachedCount are cached maps; the rest are shifted down by cachedCount
		// into items.
		if(position < cachedCount){
			return cachedList.get(position);
		}else
		return items.get(position - cachedCount);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they do not stay with an item across updates.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendRequestViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(LayoutIds.message_item, null);// 加载自定义布局
			viewHolder = new FriendRequestViewHolder(this);
			// The date view is held as statusView and the name view as timeView; timeView later
			// shows the sender's name.
			viewHolder.statusView = (TextView) convertView.findViewById(ViewIds.date);
			viewHolder.avatar = (RoundHead) convertView.findViewById(ViewIds.head_image);
			viewHolder.timeView = (TextView) convertView.findViewById(ViewIds.name);
			viewHolder.messageView = (TextView) convertView.findViewById(ViewIds.meassage);
			viewHolder.actionButton = (Button) convertView.findViewById(ViewIds.btn_agree);
			viewHolder.stateView = (TextView)convertView.findViewById(ViewIds.state_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FriendRequestViewHolder) convertView.getTag();
		}
		if (position < cachedCount) {
			// Cached entries are the maps ReferralCallback keeps (uid a Long, name and avatar
			// strings), read through toString. A missing "name", "avatar" or "uid" key throws here.
			final Map parsedData = (Map) cachedList.get(position);
			final String friendName = parsedData.get("name").toString();
			final String friendAvatar = parsedData.get("avatar").toString();
			final long uid = Long.parseLong(parsedData.get("uid").toString());
			viewHolder.avatar.loadHead(friendAvatar, DrawableIds.spider_head);
			viewHolder.timeView.setText(friendName);
			viewHolder.messageView.setText("申请加好友");//信息为固定
			viewHolder.actionButton.setVisibility(View.VISIBLE);
			viewHolder.stateView.setVisibility(View.GONE);
			viewHolder.actionButton.setText(activity.getString(StringResourceIds.add_friend));
			// A cached row's button and whole-row click both carry that entry's uid, and the
			// button also carries the name and avatar.
			viewHolder.actionButton.setOnClickListener(new SendMessageClickListener(this,uid,friendName,friendAvatar));
			convertView.setOnClickListener(new MessageDeleteClickListener(this,uid));
		}else{
			final FriendApplyMessage apply = (FriendApplyMessage) items.get(position - cachedCount);
			viewHolder.timeView.setText(apply.getName());
			viewHolder.messageView.setText(apply.getContent());
			
			// The formatted time is set, but the view is hidden right after for every message row.
			viewHolder.statusView.setText(TimeFormatter.formatMessageTime(apply.getTime(), true));
			viewHolder.statusView.setVisibility(View.GONE);
			
			// Types 7, 2 and 3 show a status label with no button. Type 4 shows the app name and
			// the system-message icon. Type 1 shows a button unless the status is 5 or 6. Any
			// other type leaves the avatar, button and label as the recycled view had them.
			switch (apply.getContentType()) {
			case 7:
			{
				viewHolder.avatar.loadHead(apply.getAvatar(), DrawableIds.spider_head);
				viewHolder.stateView.setVisibility(View.VISIBLE);
				viewHolder.actionButton.setVisibility(View.GONE);
				viewHolder.stateView.setText(activity.getString(StringResourceIds.has_sended));
				break;
			}
			case 4:
			{
				viewHolder.timeView.setText(AppMetaData.getAppName(activity));
				viewHolder.avatar.loadHead(null,DrawableIds.spider_system_msg);
				viewHolder.actionButton.setVisibility(View.GONE);
				viewHolder.stateView.setVisibility(View.GONE);
				break;
			}
			case 2:
			{
				viewHolder.avatar.loadHead(apply.getAvatar(), DrawableIds.spider_head);
				viewHolder.stateView.setVisibility(View.VISIBLE);
				viewHolder.actionButton.setVisibility(View.GONE);
				viewHolder.stateView.setText(activity.getString(StringResourceIds.has_been_greed));
				break;
			}
			case 3:
			{
				viewHolder.avatar.loadHead(apply.getAvatar(), DrawableIds.spider_head);
				viewHolder.stateView.setVisibility(View.VISIBLE);
				viewHolder.actionButton.setVisibility(View.GONE);
				viewHolder.stateView.setText(activity.getString(StringResourceIds.has_been_refused));
				break;
			}
			case 1:
			{
				viewHolder.avatar.loadHead(apply.getAvatar(), DrawableIds.spider_head);
				int friendStatus = apply.getStatus();
				// Status 5 shows the accepted label and status 6 the refused label; any other
				// status shows the action button.
				if (friendStatus == 5) {
					viewHolder.actionButton.setVisibility(View.GONE);
					viewHolder.stateView.setVisibility(View.VISIBLE);
					viewHolder.stateView.setText(activity.getString(StringResourceIds.has_accepted));
				} else if (friendStatus == 6) {
					viewHolder.actionButton.setVisibility(View.GONE);
					viewHolder.stateView.setVisibility(View.VISIBLE);
					viewHolder.stateView.setText(activity.getString(StringResourceIds.has_refused));
				} else {
					viewHolder.stateView.setVisibility(View.GONE);
					viewHolder.actionButton.setVisibility(View.VISIBLE);
				}
				
				break;
			}
			}
			// Every message row gets both listeners, including types whose button is hidden.
			viewHolder.actionButton.setOnClickListener(new AgreeRequestClickListener(this,apply));
			convertView.setOnClickListener(new RefuseRequestClickListener(this,apply));
			
		}
		return convertView;
	}
	

}
