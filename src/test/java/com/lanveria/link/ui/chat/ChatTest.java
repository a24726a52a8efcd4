package com.lanveria.link.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lanveria.link.ViewIds;
import com.lanveria.link.api.data.ChatMessage;
import com.lanveria.link.db.ChatDao;
import com.lanveria.link.ui.LinkTestSupport;
import com.lanveria.link.ui.LoginHelper;
import com.lanveria.link.ui.SpiderMainActivity;
import com.lanveria.push.lib.PushManager;
import com.lanveria.push.lib.service.PushService;

/**
 * Text chat between two accounts on the stub: account A opens the chat with B as a chat
 * notification opens it (SpiderMainActivity type 3), sends a text, which is stored and pushed
 * through the push service; B, logged in later on the device, receives it through ChatObserver.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	private Application app;
	private PushService service;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		LinkTestSupport.setUp(app);
		// The device binds the app's push service for PushManager (bindService).
		service = LinkTestSupport.startPushService(app);
	}

	@After
	public void tearDown() {
		LinkTestSupport.tearDown(service);
	}

	private void logout() throws Exception {
		java.util.concurrent.atomic.AtomicInteger code = new java.util.concurrent.atomic.AtomicInteger();
		LoginHelper.refreshAccount(app, true, LinkTestSupport.into(code));
		assertEquals(1, LinkTestSupport.await(code));
	}

	private static ChatMessage last(List messages) {
		return (ChatMessage) messages.get(messages.size() - 1);
	}

	@Test
	public void aTextSentThroughPushArrivesOnTheOtherAccount() throws Exception {
		long b = LinkTestSupport.otherDevice(700002);
		long a = LinkTestSupport.login(app, 700001);
		LinkTestSupport.makeFriends(a, b);
		LinkTestSupport.play(1000);

		Intent intent = new Intent(app, SpiderMainActivity.class).putExtra("type", 3)
				.putExtra("friend_id", b).putExtra("friend_name", "Bee").putExtra("come", "notification");
		SpiderMainActivity activity = Robolectric.buildActivity(SpiderMainActivity.class, intent).setup().get();
		LinkTestSupport.play(300);
		((EditText) activity.findViewById(ViewIds.content)).setText("hello Bee");
		activity.findViewById(ViewIds.btn_send).performClick();

		// Stored at once; the push server's reply marks it sent (state 1).
		ChatDao dao = ChatDao.getInstance(app);
		assertEquals("hello Bee", last(dao.getMessages(9999, b)).getContent());
		long end = System.currentTimeMillis() + 15000;
		while (last(dao.getMessages(9999, b)).getStatus() != 1 && System.currentTimeMillis() < end) {
			LinkTestSupport.play(200);
		}
		assertEquals(1, last(dao.getMessages(9999, b)).getStatus());
		activity.finish();

		logout();
		LinkTestSupport.login(app, 700002);
		end = System.currentTimeMillis() + 15000;
		while (ChatDao.getInstance(app).getMessages(9999, a).isEmpty() && System.currentTimeMillis() < end) {
			LinkTestSupport.play(200);
		}
		List got = ChatDao.getInstance(app).getMessages(9999, a);
		assertEquals(1, got.size());
		assertEquals("hello Bee", last(got).getContent());
		assertEquals(a, last(got).getSenderId());
	}
}
