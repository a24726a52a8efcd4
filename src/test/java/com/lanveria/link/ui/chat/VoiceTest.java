package com.lanveria.link.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioRecord;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import com.lanveria.link.StringResourceIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.api.data.ChatMessage;
import com.lanveria.link.db.ChatDao;
import com.lanveria.link.ui.LinkTestSupport;
import com.lanveria.link.ui.SpiderMainActivity;
import com.lanveria.link.util.FileUtils;
import com.lanveria.push.lib.PushManager;
import com.lanveria.push.lib.service.PushService;

/**
 * Voice messages from the chat screen: hold the record button (the overlay shows while the
 * microphone is heard), release, the clip is uploaded to the speech server and pushed; the
 * sender's own row keeps its file, and the other account downloads the clip when its chat shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

	private Application app;
	private PushService service;

	/**
	 * What the device's AudioRecord does every notification period: calls the position listener
	 * that the recorder set on it (read from the running recorder).
	 */
	static void periodicNotification() {
		try {
			Object recorder = field(com.lanveria.speech.SpeechController.getInstance(), "recorder");
			AudioRecord record = (AudioRecord) field(recorder, "audioRecord");
			AudioRecord.OnRecordPositionUpdateListener listener = (AudioRecord.OnRecordPositionUpdateListener) field(record,
					"mPositionListener");
			if (listener != null)
				listener.onPeriodicNotification(record);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Object field(Object owner, String name) throws Exception {
		java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/**
	 * A microphone that gives `frames` frames of tone in real time (20 ms each), then silence; as
	 * the device does, a position notification follows each second (50 frames of 160 samples).
	 */
	private static class Microphone implements ShadowAudioRecord.AudioRecordSource {
		final CountDownLatch spoken = new CountDownLatch(1);
		private final int frames;
		private int frame;
		private int t;

		Microphone(int frames) {
			this.frames = frames;
		}

		@Override
		public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
			}
			if (frame >= frames) {
				spoken.countDown();
				return 0;
			}
			frame++;
			if (frame % 50 == 0)
				periodicNotification();
			for (int i = 0; i < size; i++, t++)
				buffer[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * t / 8000.0));
			return size;
		}
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		LinkTestSupport.setUp(app);
		service = LinkTestSupport.startPushService(app);
	}

	@After
	public void tearDown() {
		ShadowAudioRecord.clearSource();
		LinkTestSupport.tearDown(service);
	}

	private static MotionEvent touch(int action, float y) {
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, 10, y, 0);
	}

	private SpiderMainActivity chatWith(long uid, String name) throws Exception {
		return LinkTestSupport.openChat(app, uid, name);
	}

	/** Holds the record button while the microphone gives `frames` frames. */
	private void hold(SpiderMainActivity activity, int frames) throws Exception {
		Microphone microphone = new Microphone(frames);
		ShadowAudioRecord.setSource(microphone);
		View record = activity.findViewById(ViewIds.btn_record);
		record.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
		// The overlay shows the microphone while the button is held.
		ChatFragment chat = (ChatFragment) activity.getSupportFragmentManager().findFragmentById(ViewIds.main_contaier);
		assertEquals(View.VISIBLE, chat.voiceInfoView.getVisibility());
		assertEquals(View.VISIBLE, chat.micView.getVisibility());
		assertTrue(microphone.spoken.await(10, TimeUnit.SECONDS));
		record.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10));
	}

	/** A clip's path as the recorder stores it: absolute on external storage, else a private file name. */
	private File file(String path) {
		return path.startsWith("/") ? new File(path) : app.getFileStreamPath(path);
	}

	private static JSONObject lastJson(List messages) throws Exception {
		return new JSONObject(((ChatMessage) messages.get(messages.size() - 1)).getContent());
	}

	@Test
	public void aHeldClipIsUploadedPushedAndDownloadedByTheOtherAccount() throws Exception {
		long b = LinkTestSupport.otherDevice(710002);
		long a = LinkTestSupport.login(app, 710001);
		LinkTestSupport.makeFriends(a, b);
		LinkTestSupport.play(1000);

		SpiderMainActivity activity = chatWith(b, "Bee");
		activity.findViewById(ViewIds.btn_input_voice).performClick();
		hold(activity, 100); // 2 s of speech

		ChatDao dao = ChatDao.getInstance(app);
		long end = System.currentTimeMillis() + 20000;
		while ((dao.getMessages(9999, b).isEmpty() || lastJson(dao.getMessages(9999, b)).optString("url").isEmpty())
				&& System.currentTimeMillis() < end) {
			LinkTestSupport.play(200);
		}
		JSONObject own = lastJson(dao.getMessages(9999, b));
		assertTrue(own.getString("url").length() > 0);
		// The own row keeps its file: the clip is not downloaded again.
		assertFalse(FileUtils.isFileMissingOrEmpty(app, own.getString("localpath")));
		assertTrue(own.getInt("secondcount") >= 1);
		activity.finish();

		LinkTestSupport.logout(app);
		LinkTestSupport.login(app, 710002);
		end = System.currentTimeMillis() + 15000;
		while (ChatDao.getInstance(app).getMessages(9999, a).isEmpty() && System.currentTimeMillis() < end) {
			LinkTestSupport.play(200);
		}
		JSONObject got = lastJson(ChatDao.getInstance(app).getMessages(9999, a));
		assertEquals(own.getString("url"), got.getString("url"));

		// B's chat shows the clip: the adapter downloads it and stores the local file.
		chatWith(a, "Ay");
		end = System.currentTimeMillis() + 15000;
		while (lastJson(ChatDao.getInstance(app).getMessages(9999, a)).optString("localpath").isEmpty()
				&& System.currentTimeMillis() < end) {
			LinkTestSupport.play(200);
		}
		String downloaded = lastJson(ChatDao.getInstance(app).getMessages(9999, a)).getString("localpath");
		assertEquals(file(own.getString("localpath")).length(), file(downloaded).length());
	}

	@Test
	public void aClipUnderOneSecondIsRefused() throws Exception {
		long b = LinkTestSupport.otherDevice(720002);
		LinkTestSupport.login(app, 720001);
		SpiderMainActivity activity = chatWith(b, "Bee");
		activity.findViewById(ViewIds.btn_input_voice).performClick();
		hold(activity, 10); // 0.2 s
		long end = System.currentTimeMillis() + 10000;
		String tooShort = app.getString(StringResourceIds.record_too_short);
		while (!tooShort.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
			LinkTestSupport.play(200);
		}
		assertEquals(tooShort, ShadowToast.getTextOfLatestToast());
		assertTrue(ChatDao.getInstance(app).getMessages(9999, b).isEmpty());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void aClipGoesToTheChatShownAfterAnotherChatScreenHadTheMicrophone() throws Exception {
		long b = LinkTestSupport.otherDevice(730002);
		LinkTestSupport.login(app, 730001);
		org.robolectric.android.controller.ActivityController<SpiderMainActivity> chat = Robolectric.buildActivity(
				SpiderMainActivity.class, new Intent(app, SpiderMainActivity.class).putExtra("type", 3)
						.putExtra("friend_id", b).putExtra("friend_name", "Bee")).setup();
		LinkTestSupport.play(300);
		// Meanwhile another chat screen, the hall's, takes the recorder and is closed again.
		chat.pause();
		Robolectric.buildActivity(com.lanveria.hall.spider.SpiderConversationActivity.class,
				new Intent().putExtra("uid", 730003L).putExtra("name", "Cee")).setup().pause().stop().destroy();
		chat.resume();

		chat.get().findViewById(ViewIds.btn_input_voice).performClick();
		hold(chat.get(), 100);
		long end = System.currentTimeMillis() + 10000;
		while (ChatDao.getInstance(app).getMessages(9999, b).isEmpty() && System.currentTimeMillis() < end) {
			LinkTestSupport.play(200);
		}
		assertEquals(1, ChatDao.getInstance(app).getMessages(9999, b).size());
	}
}
