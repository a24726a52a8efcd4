/*
 * Posts and clears the app's chat, system and message notifications, each under a fixed id, and
 * keeps a counter per kind that grows with each notify call and resets on cancel. The public
 * notify methods update their counter, build an Intent to SpiderMainActivity and pass it to
 * showNotification, which builds and posts the notification. Chat also tracks its distinct
 * senders. The flags chatForeground, lastChatId and msgSilenced are set by callers and suppress
 * chat or message notifications. All of this state lives in one lazily created instance shared by
 * every caller.
 */
package com.lanveria.link.ui.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.lanveria.link.DrawableIds;
import com.lanveria.link.StringResourceIds;
import com.lanveria.link.common.AppMetaData;
import com.lanveria.link.common.BitmapDiskCache;
import com.lanveria.link.ui.SpiderMainActivity;
import com.lanveria.link.util.DisplayUtils;
import com.lanveria.link.util.ImageUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NotificationHelper {
    /**
     * Created on the first getInstance call with that call's context; contexts passed to later
     * calls are ignored.
     */
    private static NotificationHelper instance = null;
    private Context mContext;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private Notification notification;
    private int chatCount = 0;
    private int msgCount = 0;
    private int sysCount = 0;
    private Bitmap largeIcon = null;
    /**
     * Time of the last alerting post, shared by all three notification kinds.
     */
    private long lastAlertTime = 0;
    private long lastChatId = 0;
    private boolean msgSilenced = false;
    private boolean chatForeground = false;
    /**
     * Distinct chat sender ids as Long, ordered by each sender's most recent message.
     */
    private List chatSenders = new ArrayList();

    /**
     * These ids double as PendingIntent request codes in showNotification.
     */
    public static final int NOTIFY_CHAT = 10;
    public static final int NOTIFY_SYS = 11;
    public static final int NOTIFY_MSG = 12;
    private static final long ALERT_INTERVAL_MS = 15000;

    private NotificationHelper(Context context) {
        this.mContext = context;
    }

    public static NotificationHelper getInstance(Context ctx) {
        if (instance == null) {
            instance = new NotificationHelper(ctx);
        }
        return instance;
    }

    private void showNotification(int notifyId, String contentTitle, String contentText, String tickerText, Bitmap largeIcon, Intent intent) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        if (intent != null) {
            // Marks the launch as coming from a notification; the extra is put on the caller's
            // Intent before it is wrapped.
            intent.putExtra("come", "notification");
        }

        // Extras are not part of PendingIntent identity: the notification id as request code keeps
        // one PendingIntent per notification, each with its own extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder = new NotificationCompat.Builder(mContext);

        builder.setSmallIcon(DrawableIds.ic_launcher);
        // A chat from a single sender passes an empty ticker, so the ticker falls back to the
        // content text.
        String actualTickerText = TextUtils.isEmpty(tickerText) ? contentText : tickerText;
        builder.setTicker(actualTickerText);

        // Reads the field, not the parameter; every caller sets the field to the same value just
        // before calling.
        if (this.largeIcon != null) {
            builder.setLargeIcon(this.largeIcon);
        }

        builder.setContentTitle(contentTitle);
        builder.setContentText(contentText);
        builder.setAutoCancel(true);
        long currentTime = System.currentTimeMillis();
        // Throttles sound and vibration across all kinds: a post alerts only if more than 15000 ms
        // have passed since the last alerting one. Example: an alert at 0 s, then a post at 10 s
        // keeps lastAlertTime at 0 and sets only-alert-once, then a post at 16 s alerts again and
        // stores 16 s.
        if ((currentTime - lastAlertTime) > ALERT_INTERVAL_MS) {
            lastAlertTime = currentTime;
            builder.setOnlyAlertOnce(false);
        } else {
            builder.setOnlyAlertOnce(true);
        }
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setContentIntent(pendingIntent);
        builder.setOngoing(false);
        notification = builder.build();

        // Posting again under the same id replaces the earlier notification of that kind.
        notificationManager.notify(notifyId, notification);
    }

    private void cancelNotification(int notifyId) {
        // The manager stays null until the first post; the counters below are reset either way.
        if (notificationManager != null) {
            notificationManager.cancel(notifyId);
        }
        switch (notifyId) {
            case NOTIFY_CHAT:
                chatCount = 0;
                chatSenders.clear();
                break;
            case NOTIFY_SYS:
                sysCount = 0;
                break;
            case NOTIFY_MSG:
                msgCount = 0;
                break;
        }
    }

    public void setChatForeground(boolean isForeground) {
        this.chatForeground = isForeground;
    }

    public void setLastChatId(long id) {
        this.lastChatId = id;
    }

    public void notifyChat(long senderId, String content, String senderAvatar, String senderName) {
        // No notification while the chat screen is in front or when the sender is the friend
        // currently chatted with; such messages are not counted either.
        if (chatForeground || lastChatId == senderId) {
            return;
        }
        String tickerText = "";
        // 去掉该发送者之前的记录，再追加到末尾
        for (Iterator iterator = chatSenders.iterator(); iterator.hasNext();)
        {
            // Removes any earlier entry for this sender so the append below keeps the list
            // distinct.
            long senderId2 = ((Long)iterator.next()).longValue();
            if (senderId2 == senderId) {
                iterator.remove();
            }
        }

        chatSenders.add(Long.valueOf(senderId));
        // Counts messages from all senders since the last cancel, not senders.
        chatCount++;
        Intent intent = null;
        String contentTitle;
        String contentText;
        // Example: A, then B, then A send, so the list is [B, A] and chatCount is 3; the
        // multi-sender branch runs with 2 senders and 3 messages.
        if (chatSenders.size() <= 1) {
            largeIcon = null;
            if (!TextUtils.isEmpty(senderAvatar)) {
                // When there is no avatar or loading fails, no large icon is shown.
                largeIcon = BitmapDiskCache.loadBitmap(senderAvatar);
                if (largeIcon != null) {
                    // Scaled to a 48dp square, then given 8dp rounded corners.
                    largeIcon = Bitmap.createScaledBitmap(largeIcon, DisplayUtils.dipToPx(mContext, 48), DisplayUtils.dipToPx(mContext, 48), true);
                    largeIcon = ImageUtils.toRoundCorner(largeIcon, DisplayUtils.dipToPx(mContext, 8));
                }
            }

            intent = new Intent(mContext, SpiderMainActivity.class);
            // Type 3 with the friend's id, avatar and name opens that conversation.
            intent.putExtra("type", 3);
            intent.putExtra("friend_id", senderId);
            intent.putExtra("friend_avator", senderAvatar);
            intent.putExtra("friend_name", senderName);
            contentTitle = senderName + String.format(mContext.getString(StringResourceIds.notify_chat_content), chatCount);
            contentText = content;
        } else {
            largeIcon = null;
            intent = new Intent(mContext, SpiderMainActivity.class);
            // Type 10 carries no sender, since several are pending.
            intent.putExtra("type", 10);

            contentTitle = AppMetaData.getAppName(mContext);
            contentText = String.format(mContext.getString(StringResourceIds.spider_notify_chat_title), chatSenders.size())
                    + String.format(mContext.getString(StringResourceIds.notify_chat_content), chatCount);
            // Only this branch sets a ticker; the single-sender branch leaves it empty.
            tickerText = contentTitle + contentText;
        }
        showNotification(NOTIFY_CHAT, contentTitle, contentText, tickerText, largeIcon, intent);
    }

    public void notifyMessage(String msg) {
        // Silenced messages are dropped without raising msgCount.
        if (msgSilenced) {
            return;
        }
        largeIcon = null;
        msgCount++;
        Intent intent = new Intent(mContext, SpiderMainActivity.class);
        intent.putExtra("type", 18);
        String contentTitle = AppMetaData.getAppName(mContext);
        String contentText = "";
        // The first message shows its text; later ones show only the count until cancelMsg or
        // cancelAll resets it.
        if (msgCount <= 1) {
            contentText = String.format(mContext.getString(StringResourceIds.spider_notify_msg_one), msg);
        } else {
            contentText = String.format(mContext.getString(StringResourceIds.spider_notify_msg), msgCount);
        }

        showNotification(NOTIFY_MSG, contentTitle, contentText, null, largeIcon, intent);
    }

    public void notifySys() {
        // No silence flag applies to system notifications.
        largeIcon = null;
        sysCount++;
        Intent intent = new Intent(mContext, SpiderMainActivity.class);
        String contentText = "";
        contentText = String.format(mContext.getString(StringResourceIds.spider_notify_sys), sysCount);
        showNotification(NOTIFY_SYS, AppMetaData.getAppName(mContext), contentText, null, largeIcon, intent);
    }

    public void cancelChat() {
        cancelNotification(NOTIFY_CHAT);
    }

    public void cancelSys() {
        cancelNotification(NOTIFY_SYS);
    }

    public void cancelMsg() {
        cancelNotification(NOTIFY_MSG);
    }

    public void cancelAll() {
        if (notificationManager != null) {
            // Clears every notification this app posted, not just the three ids here.
            notificationManager.cancelAll();
        }
        chatCount = 0;
        sysCount = 0;
        msgCount = 0;
        chatSenders.clear();
    }

    /**
     * 正在聊天的那个好友的id值
     */
    public long getLastChatId() {
        return lastChatId;
    }

    public boolean isMsgSilenced() {
        return msgSilenced;
    }

    public boolean isChatForeground() {
        return chatForeground;
    }

    public void setMsgSilenced(boolean silenced) {
        this.msgSilenced = silenced;
    }
}
