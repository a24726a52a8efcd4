package com.lanveria.push.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lanveria.push.lib.data.AppToken;
import com.lanveria.push.lib.data.RecordBatch;
import com.lanveria.push.lib.data.Reply;
import com.lanveria.push.lib.debug.PushException;
import com.lanveria.stubs.StubServers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The push client as the link login starts it (PushManager → PushService, bound as a device binds
 * it) against the stub push server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {

	private Application app;
	private final List<Object> received = new CopyOnWriteArrayList<Object>();
	private final Observer observer = new Observer() {
		public void update(Observable o, Object data) {
			received.add(data);
		}
	};

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		System.setProperty("robolectric.bindRealServices", "true");
		StubServers.start();
		StubServers.reset();
		java.lang.reflect.Field f = PushManager.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
	}

	@After
	public void tearDown() {
		PushManager.getInstance().removePushObserver(observer);
		PushManager.getInstance().unRegisterApp2(app);
		shadowOf(Looper.getMainLooper()).idle();
		System.clearProperty("robolectric.bindRealServices");
		StubServers.stop();
	}

	/** Idles the main looper (its clock running) until an object of type arrives, at most millis. */
	private <T> T await(Class<T> type, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			for (Object o : received)
				if (type.isInstance(o))
					return type.cast(o);
			Thread.sleep(50);
		}
		return null;
	}

	@Test
	public void registersSendsAChatAndReceivesItWithTheSendReply() throws Exception {
		PushManager manager = PushManager.getInstance();
		manager.registerAppWithGameId(app, 4242, 0);
		manager.addPushObserver(observer);

		ArrayList<String> to = new ArrayList<String>();
		to.add(manager.getRegistration().gameType + "_4242");
		JSONObject chat = new JSONObject("{\"type\":2,\"sender\":{\"fid\":4242},\"body\":{\"type\":1,\"content\":\"hi\"}}");
		AppToken token = new AppToken(manager.getRegistration(), "{\"type\":2,\"toUser\":\"9999_4242\",\"uniqueId\":7}");
		// a send before the service is bound throws, one before it is connected is answered with
		// error 2 (not connected): send again until the connection takes it
		Reply reply = null;
		long end = System.currentTimeMillis() + 15000;
		while (reply == null || reply.errorCode != 1) {
			assertTrue("sent within 15 s", System.currentTimeMillis() < end);
			received.clear();
			try {
				manager.sendToMany(app, to, chat, token);
				reply = await(Reply.class, 1000);
			} catch (PushException e) {
				reply = null;
			}
			if (reply == null || reply.errorCode != 1)
				await(Void.class, 1000);
		}
		assertEquals(token.token, reply.content.token);
		RecordBatch batch = await(RecordBatch.class, 15000);
		assertNotNull("chat received", batch);
		assertEquals(chat.toString(), batch.getEntries()[0].getText());
	}
}
