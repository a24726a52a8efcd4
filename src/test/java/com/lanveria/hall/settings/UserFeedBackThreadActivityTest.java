package com.lanveria.hall.settings;

import static com.lanveria.hall.usercenter.UserCentreSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.lanveria.data.Feedback;
import com.lanveria.hall.R;
import com.lanveria.hall.usercenter.UserCentreSupport;
import com.lanveria.stubs.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The feedback thread the 'me' tab opens, against the feedback stub.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UserFeedBackThreadActivityTest {

	@Before
	public void setUp() throws Exception {
		UserCentreSupport.freshApp();
	}

	@After
	public void tearDown() {
		StubServers.stop();
	}

	private static UserFeedBackThreadActivity open() throws Exception {
		final UserFeedBackThreadActivity a = Robolectric.buildActivity(UserFeedBackThreadActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UserFeedBackThreadActivity.class)).setup().get();
		assertTrue("the thread loads", idleUntil(new UserCentreSupport.Condition() {
			public boolean holds() {
				return !a.messages.isEmpty() && ((Feedback) a.messages.get(0)).getContent()
						.equals(a.getString(R.string.feedback_welcome));
			}
		}, 10000));
		return a;
	}

	private static Feedback last(UserFeedBackThreadActivity a) {
		return (Feedback) a.messages.get(a.messages.size() - 1);
	}

	private static void send(final UserFeedBackThreadActivity a, String text, final int state) throws Exception {
		((EditText) a.findViewById(R.id.user_feedback_content)).setText(text);
		a.findViewById(R.id.submit).performClick();
		assertEquals(text, last(a).getContent());
		assertTrue(idleUntil(new UserCentreSupport.Condition() {
			public boolean holds() {
				return last(a).getState() == state;
			}
		}, 10000));
	}

	private static String contents(UserFeedBackThreadActivity a) {
		StringBuilder b = new StringBuilder();
		for (Object o : a.messages) {
			Feedback f = (Feedback) o;
			b.append(f.getType()).append(':').append(f.getContent()).append('\n');
		}
		return b.toString();
	}

	@Test
	public void sentFeedbackComesBackInTheThreadWithTheServiceReply() throws Exception {
		UserFeedBackThreadActivity a = open();
		send(a, "The game will not start", 1);

		// The service desk answers.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServers.HTTP_PORT
				+ "/admin/feedback/reply").openConnection();
		c.setDoOutput(true);
		String mid = com.lanveria.data.UserInfo.getInstance().deviceId;
		try (OutputStream out = c.getOutputStream()) {
			out.write(("mid=" + URLEncoder.encode(mid, "UTF-8") + "&text="
					+ URLEncoder.encode("Please update the game", "UTF-8")).getBytes("UTF-8"));
		}
		assertEquals(200, c.getResponseCode());

		UserFeedBackThreadActivity again = open();
		String thread = contents(again);
		assertTrue(thread, thread.contains("1:The game will not start\n0:Please update the game\n"));
	}

	@Test
	public void aFailedMessageIsKeptAndResentFromItsRow() throws Exception {
		UserFeedBackThreadActivity a = open();
		StubServers.stop();
		send(a, "Offline words", 0);
		assertEquals(a.getString(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());

		StubServers.start();
		ListView list = (ListView) a.findViewById(R.id.listThread);
		int row = a.messages.size() - 1;
		list.getAdapter().getView(row, null, list).findViewById(R.id.resent).performClick();
		assertEquals("Offline words", last(a).getContent());
		final UserFeedBackThreadActivity at = a;
		assertTrue(idleUntil(new UserCentreSupport.Condition() {
			public boolean holds() {
				return last(at).getState() == 1;
			}
		}, 10000));
		// The failed row stored locally is deleted by the resend: the thread holds the words once.
		String thread = contents(open());
		assertTrue(thread, thread.contains("1:Offline words\n"));
		assertEquals(thread, thread.indexOf("1:Offline words\n"), thread.lastIndexOf("1:Offline words\n"));
	}
}
