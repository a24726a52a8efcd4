package com.lanveria.hall.spider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lanveria.common.ScreenAdapter;
import com.lanveria.home.HomeFragmentActivity;
import com.lanveria.link.api.data.AudioMessage;
import com.lanveria.link.api.data.ChatMessage;
import com.lanveria.link.ui.SpiderReceiver;
import com.lanveria.link.ui.chat.ChatFragment;
import com.lanveria.manager.ChatNotificationManager;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The hall's spider screens as a chat arriving reaches them: ChatNotificationManager's
 * notifications open the conversation or the message list, and MySpiderReceiver turns the
 * new-message broadcast into the home's red dot.
 */
@RunWith(RobolectricTestRunner.class)
public class SpiderChatNotificationTest {

	private static final String CHAT = "{\"type\":2,\"sender\":{\"fgameType\":9999,\"fid\":10002,\"fname\":\"Ann\",\"favatar\":\"\"},"
			+ "\"body\":{\"type\":1,\"content\":\"Hello\"}}";

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		Field f = ChatNotificationManager.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		// as HomeFragmentActivity sets it at start
		ScreenAdapter.density = app.getResources().getDisplayMetrics().density;
	}

	private Notification posted(int id) {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	@Test
	public void chatNotificationOpensTheConversationWithTheSender() throws Exception {
		AudioMessage chat = new AudioMessage();
		chat.parseFromJson(System.currentTimeMillis(), CHAT);
		ChatNotificationManager.getInstance(app).showNotification(chat);

		Notification n = posted(ChatNotificationManager.TYPE_CHAT);
		assertNotNull(n);
		assertTrue(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)).startsWith("Ann"));
		Intent intent = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(SpiderConversationActivity.class.getName(), intent.getComponent().getClassName());

		SpiderConversationActivity activity = Robolectric.buildActivity(SpiderConversationActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ChatFragment conversation = (ChatFragment) activity.getSupportFragmentManager().findFragmentByTag("conversation");
		assertNotNull(conversation);
		TextView title = (TextView) conversation.getView().findViewById(com.lanveria.link.ViewIds.tv_title_text);
		assertEquals("Ann", title.getText().toString());
	}

	@Test
	public void verifyMessagesOpenTheMessageList() throws Exception {
		ChatMessage notice = new ChatMessage();
		notice.parseFromJson(System.currentTimeMillis(), CHAT.replace("\"type\":2,", "\"type\":101,"));
		ChatNotificationManager.getInstance(app).showNotification(notice);

		Intent intent = shadowOf(posted(ChatNotificationManager.TYPE_SYSTEM).contentIntent).getSavedIntent();
		assertEquals(SpiderMsgListActivity.class.getName(), intent.getComponent().getClassName());
		SpiderMsgListActivity activity = Robolectric.buildActivity(SpiderMsgListActivity.class, intent).setup().get();
		assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("msg_list"));
	}

	@Test
	public void newMessageCountLightsTheHomeRedDot() {
		Intent count = new Intent(SpiderReceiver.ACTION_SPIDER_TO_GAME).putExtra(SpiderReceiver.KEY_TYPE, SpiderReceiver.TYPE_NEW_MSG)
				.putExtra(SpiderReceiver.KEY_NEW_MSG, 3);
		new MySpiderReceiver().onReceive(app, count);

		Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals(HomeFragmentActivity.NEW_ACTION, sent.getAction());
	}
}
