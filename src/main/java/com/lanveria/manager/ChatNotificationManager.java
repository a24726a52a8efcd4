/*
 * Builds and posts status-bar notifications for incoming chat, verification and other push
 * messages, with one notification per category, and clears them again. showNotification picks the
 * category from the message type, bumps that category's counter and rebuilds the text from it. It
 * posts under an ID equal to the category constant, so each new message replaces the previous one.
 * The counters, the list of chat senders and the last alert time are state shared with the clear
 * methods, which cancel the notification and reset the matching counters.
 */
package com.lanveria.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.lanveria.common.ImageFileCache;
import com.lanveria.common.ScreenAdapter;
import com.lanveria.hall.R;
import com.lanveria.hall.spider.SpiderConversationActivity;
import com.lanveria.hall.spider.SpiderMsgListActivity;
import com.lanveria.home.HomeFragmentActivity;
import com.lanveria.link.api.data.ChatMessage;
import com.lanveria.link.push.PushMessageReceiver;
import com.lanveria.link.push.PushProtocol;
import com.lanveria.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>
 * 类说明：通知管理
 * </p>
 */
public class ChatNotificationManager {
	private NotificationManager notificationManager;
	private Context mContext; 
	private static ChatNotificationManager instance; 
	private Notification notification;
	private NotificationCompat.Builder notificationBuilder;
	
	/**
	 * These are used both as the category and as the notification ID passed to notify and cancel.
	 */
	public static final int TYPE_CHAT = 0;
	public static final int TYPE_SYSTEM = 1;
	public static final int TYPE_MESSAGE = 2;
	
	private  int chatCount = 0; // 处理的消息条数
	private  int msgCount = 0;
	private  int systemCount = 0;
	public boolean silenced = false;
	private Bitmap largeIcon = null;
	private Bitmap defaultIcon = null;
	
	private long lastAlertTime = 0;
	/**
	 * Milliseconds within which a repeated notification updates silently instead of sounding
	 * again.
	 */
	private static final long ALERT_INTERVAL = 15000;
	
	/**
	 * Sender ID of the chat that is currently open; chat messages from this sender post nothing
	 * and are not counted.
	 */
	public long activeFriendId = 0;
	
	/**
	 * Distinct chat senders since the last chat clear, with the most recent last. Its size decides
	 * between the single-friend notification and the summary notification.
	 */
	private List friendIds = new ArrayList();
	
	private ChatNotificationManager(Context context) {
		this.mContext = context;
	}
	
	public void init() {
	}
	
	/**
	 * Created lazily on the first call; later calls ignore their context and reuse the first one.
	 */
	public static ChatNotificationManager getInstance(Context context) {
		if(instance == null) {
			instance = new ChatNotificationManager(context);
		}
		return instance;
	}

	/**
	 * Cancels the notification whose ID is the type and zeroes that category's counter. Clearing
	 * chat also forgets the senders, so the next chat message shows the single-friend form again.
	 */
	private void clearCount(int type) {
	    if(notificationManager != null) {
	    	notificationManager.cancel(type);
	    }
		switch (type) {
			case TYPE_SYSTEM:		
				systemCount = 0;
				break;
			case TYPE_MESSAGE:			
				msgCount = 0;
				break;
			case TYPE_CHAT:
				chatCount = 0;
			    friendIds.clear();
			    break;
			default:
				break;
		}

	}
	
	/**
	 * Does nothing while silenced. The notification manager and the 42 dp default icon are fetched
	 * once and cached in fields.
	 */
	public void showNotification(ChatMessage chatBean) {
		if(silenced) {
			return;
		}
		
		String title = "";
		String text = "";
		String longText = "";
		Intent intent;
		int notifyType = TYPE_CHAT;
		if (notificationManager == null)
			notificationManager = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
		
		if(defaultIcon == null) {
			defaultIcon  = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher);
			if(defaultIcon!=null){
				defaultIcon = Bitmap.createScaledBitmap(defaultIcon, ScreenAdapter.dpToPx(42), ScreenAdapter.dpToPx(42), true);
			}
		}
		
		// 好友聊天消息（推送的聊天类型 2），系统消息（验证消息 101），其他：普通消息
		if (chatBean.getType() == PushProtocol.TYPE_CHAT) {
			
			if(chatBean.getSenderId() == this.activeFriendId) {
				return;
			}

			// Moves the sender to the end of the list: an existing entry is removed and then
			// re-added, so each friend appears only once. Example: messages from A, A, B leave [A,
			// B] with chatCount 3.
			for(Object friendId: friendIds) {
				Long fId = (Long)friendId;
				if(fId == chatBean.getSenderId()) {    
					friendIds.remove(fId);
					// 每个好友只记录一次，移除后结束遍历
					break;
				}
			}
			
			friendIds.add(chatBean.getSenderId());
			chatCount ++;
			
			// With one distinct sender, the notification opens that friend's conversation and
			// shows the avatar, scaled to 48 dp with 8 dp rounded corners. It falls back to the
			// default icon when the avatar is empty or fails to load.
			if(friendIds.size() <= 1) {
				// With an empty avatar, the default icon is used.
				largeIcon = defaultIcon;
				if (!TextUtils.isEmpty(chatBean.getAvatar())) {
					largeIcon = ImageFileCache.loadImage(chatBean.getAvatar());
					if(largeIcon!=null){
						largeIcon = Bitmap.createScaledBitmap(largeIcon, ScreenAdapter.dpToPx(48), ScreenAdapter.dpToPx(48), true);
						largeIcon  = BitmapUtils.toRoundCorner(largeIcon, ScreenAdapter.dpToPx(8));
					}else{
						largeIcon = defaultIcon;
					}
				}
				
				intent = new Intent(mContext, SpiderConversationActivity.class);
				title = chatBean.getName()
						+ String.format(mContext.getString(R.string.notify_chat_content), chatCount);
				// the keys ChatFragment reads its friend from
				intent.putExtra("uid", chatBean.getSenderId());
				intent.putExtra("avator", chatBean.getAvatar());
				intent.putExtra("name", chatBean.getName());
				intent.putExtra("gameType", chatBean.getGameType());
				text = chatBean.getContent();
			}
			else {
				// With several senders, a summary opens the home screen. For the A, A, B example
				// the text formats 2 friends and 3 messages.
				largeIcon = defaultIcon;
				intent = new Intent(mContext, HomeFragmentActivity.class);
				intent.putExtra("action", "TS_FRIEND");
				title = mContext.getString(R.string.notify_app_name);
				longText = String.format(
						mContext.getString(R.string.notify_chat_title), friendIds.size())
						+ String.format(mContext.getString(R.string.notify_chat_content),
								chatCount);
				text = longText;
				longText = title + longText;
			}
			notifyType = TYPE_CHAT;
		}
		else if (chatBean.getType() == PushMessageReceiver.PUSH_TYPE_VERIFY) {
			largeIcon = defaultIcon;
			systemCount++;
			intent = new Intent(mContext, SpiderMsgListActivity.class);
			title = mContext.getString(R.string.notify_app_name);
			text = String.format(mContext.getString(R.string.notify_sys),
					systemCount);
			notifyType = TYPE_SYSTEM;
		} else {
			largeIcon = defaultIcon;
			msgCount++;
			intent = new Intent(mContext, SpiderMsgListActivity.class);
			title = mContext.getString(R.string.notify_app_name);
			text = String.format(mContext.getString(R.string.notify_msg),
					msgCount);
			// The first message since the last clear names its sender instead of showing a count.
			if(msgCount <= 1) {
			    text = String.format(mContext.getString(R.string.notify_msg_one),
					chatBean.getName());
			}
			notifyType = TYPE_MESSAGE;
		}

		if(notifyType > -1) {
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT means a later message for the same target
		// activity overwrites the extras of the pending intent already shown.
		PendingIntent contentIntent = PendingIntent.getActivity(
				mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		
		notificationBuilder = new NotificationCompat.Builder(mContext);
		notificationBuilder.setSmallIcon(R.drawable.notify_launcher);
		notificationBuilder
				.setTicker(TextUtils.isEmpty(longText) ? text : longText);
		notificationBuilder.setLargeIcon(largeIcon);
		notificationBuilder.setContentTitle(title);
		notificationBuilder.setContentText(text);
		notificationBuilder.setAutoCancel(true);
		
		// 间隔时间内的多条通知只提醒一次
		long currentTime = System.currentTimeMillis();
		// lastAlertTime starts at 0, so the first notification always alerts. Example: after an
		// alert at t, a message at t+10 s updates silently because it reuses the same ID; one at
		// t+16 s alerts and restarts the window.
		if (currentTime - lastAlertTime > ALERT_INTERVAL) {
			lastAlertTime = currentTime;
			notificationBuilder.setOnlyAlertOnce(false); 
		}
		else {
			notificationBuilder.setOnlyAlertOnce(true); 
		}
		
		notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
		notificationBuilder.setContentIntent(contentIntent);
		notificationBuilder.setOngoing(false);
		
		notification = notificationBuilder.build();		 
		// Each category has one ID, so this replaces that category's notification rather than
		// stacking a new one.
		notificationManager.notify(notifyType, notification);
		}
	}

	
	public void clearChatNotifications() {
		clearCount(TYPE_CHAT);
	}
	
	public void clearSystemNotifications() {
		clearCount(TYPE_SYSTEM);
	}
	
	public void clearMessageNotifications() {
		clearCount(TYPE_MESSAGE);
	}
	
	/**
	 * Cancels all of the app's notifications, not only these three categories, and resets every
	 * counter and the sender list.
	 */
	public void clearAll() {
		if(notificationManager != null) {
			notificationManager.cancelAll();
		}
		
		chatCount = 0;
		systemCount = 0;
		msgCount = 0;
		friendIds.clear();
	}
	
	public void onStart() {

	}

	public void onStop() {

	}
}
