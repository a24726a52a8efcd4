package com.lanveria.link.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.lanveria.link.ChatRes;
import com.lanveria.link.ViewIds;
import com.lanveria.link.api.data.ChatMessage;
import com.lanveria.link.db.ChatDao;
import com.lanveria.link.ui.LinkTestSupport;
import com.lanveria.link.ui.SpiderMainActivity;
import com.lanveria.link.ui.emoji.EmojiGridView;
import com.lanveria.push.lib.PushManager;
import com.lanveria.push.lib.service.PushService;

/**
 * The chat screen's composer and history: emoji from the picker and common words go into the
 * input, the text is kept as a draft on leaving, a failed message is sent again from its resend
 * icon, and the history is cleared from the top-right menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatComposerTest {

	private Application app;
	private PushService service;
	private long friend;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		LinkTestSupport.setUp(app);
		service = LinkTestSupport.startPushService(app);
		friend = LinkTestSupport.otherDevice(730002);
		LinkTestSupport.makeFriends(LinkTestSupport.login(app, 730001), friend);
		LinkTestSupport.play(1000);
	}

	@After
	public void tearDown() {
		LinkTestSupport.tearDown(service);
	}

	private SpiderMainActivity chat() throws Exception {
		return LinkTestSupport.openChat(app, friend, "Bee");
	}

	private static ChatFragment fragment(SpiderMainActivity activity) {
		return (ChatFragment) activity.getSupportFragmentManager().findFragmentById(ViewIds.main_contaier);
	}

	private static EmojiGridView firstGrid(View view) {
		if (view instanceof EmojiGridView)
			return (EmojiGridView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EmojiGridView found = firstGrid(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	private static void clickItem(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void emojiAndCommonWordsGoIntoTheInputWhichIsKeptAsADraft() throws Exception {
		SpiderMainActivity activity = chat();
		EditText input = (EditText) activity.findViewById(ViewIds.content);
		AdapterView<?> extras = (AdapterView<?>) activity.findViewById(ViewIds.main_area);

		activity.findViewById(ViewIds.btn_expend).performClick();
		extras.getAdapter().getView(0, null, extras).findViewById(ViewIds.icon).performClick(); // emoji
		LinkTestSupport.play(200);
		// A frame: the picker's pager fills its pages when it is measured.
		View decor = activity.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		EmojiGridView grid = firstGrid(activity.findViewById(ViewIds.emoji_view_pager));
		clickItem(grid, 0);
		assertEquals("[smile]", input.getText().toString());
		assertEquals(1, ((Spanned) input.getText()).getSpans(0, input.length(), ImageSpan.class).length);

		extras.getAdapter().getView(1, null, extras).findViewById(ViewIds.icon).performClick(); // common words
		LinkTestSupport.play(200);
		clickItem((ListView) activity.findViewById(ViewIds.prepred_words_area), 0);
		String word = app.getResources().getStringArray(ChatRes.chat_pre_words)[0];
		assertEquals("[smile]" + word, input.getText().toString());

		// Leaving keeps the text as a draft; the chat opens with it again.
		activity.onBackPressed();
		LinkTestSupport.play(300);
		activity.finish();
		EditText again = (EditText) chat().findViewById(ViewIds.content);
		assertEquals("[smile]" + word, again.getText().toString());
	}

	@Test
	public void aFailedMessageIsResentAndTheHistoryCleared() throws Exception {
		SpiderMainActivity activity = chat();
		((EditText) activity.findViewById(ViewIds.content)).setText("once more");
		activity.findViewById(ViewIds.btn_send).performClick();
		ChatDao dao = ChatDao.getInstance(app);
		List messages = dao.getMessages(9999, friend);
		ChatMessage sent = (ChatMessage) messages.get(messages.size() - 1);
		// What a refused push leaves: the message marked failed.
		LinkTestSupport.play(1500);
		dao.updateConvState(sent.getId(), friend, 2);
		LinkTestSupport.play(300);

		ListView list = (ListView) activity.findViewById(ViewIds.list);
		View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		View resend = row.findViewById(ViewIds.resent);
		assertEquals(View.VISIBLE, resend.getVisibility());
		resend.performClick();
		long end = System.currentTimeMillis() + 15000;
		while (((ChatMessage) last(dao.getMessages(9999, friend))).getStatus() != 1 && System.currentTimeMillis() < end) {
			LinkTestSupport.play(200);
		}
		assertEquals(1, ((ChatMessage) last(dao.getMessages(9999, friend))).getStatus());
		assertEquals(1, dao.getMessages(9999, friend).size());

		fragment(activity).confirmClearHistory();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(ViewIds.button_unbind).performClick();
		LinkTestSupport.play(300);
		assertTrue(dao.getMessages(9999, friend).isEmpty());
		assertEquals(0, list.getAdapter().getCount());
	}

	private static Object last(List list) {
		return list.get(list.size() - 1);
	}
}
