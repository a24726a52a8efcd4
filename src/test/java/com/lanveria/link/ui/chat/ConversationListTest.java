package com.lanveria.link.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.lanveria.link.ViewIds;
import com.lanveria.link.api.data.AudioMessage;
import com.lanveria.link.db.ChatDao;
import com.lanveria.link.ui.LinkTestSupport;
import com.lanveria.link.ui.SpiderMainActivity;
import com.lanveria.link.ui.manager.ActivityStack;

/**
 * The conversation list of the hub's chat tab: the recent conversations, newest first, a draft
 * shown in place of the last message, and a conversation deleted on long press.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {

	private Context context;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		LinkTestSupport.setUp(context);
	}

	@After
	public void tearDown() {
		LinkTestSupport.tearDown();
	}

	private void receiveChat(long from, String name, String text, long time) throws Exception {
		LinkTestSupport.receiveChat(context, from, name, text, time);
	}

	private static String preview(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(ViewIds.resent_sms)).getText().toString();
	}

	@Test
	public void conversationsShowDraftsAndALongPressDeletesOne() throws Exception {
		LinkTestSupport.login(context, 400001);
		long now = System.currentTimeMillis();
		receiveChat(5001, "Ann", "older", now - 60000);
		receiveChat(5002, "Bob", "newer", now);
		ActivityStack.getInstance().saveDraft(5001, "see you");

		SpiderMainActivity activity = Robolectric.buildActivity(SpiderMainActivity.class,
				new Intent(context, SpiderMainActivity.class).putExtra("type", 12)).setup().get();
		LinkTestSupport.play(300);
		ListView list = (ListView) activity.findViewById(ViewIds.thread_list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("newer", preview(list, 0));
		assertEquals("草稿：see you", preview(list, 1));

		View row = list.getAdapter().getView(1, null, list);
		list.getOnItemLongClickListener().onItemLongClick(list, row, 1, 1);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		LinkTestSupport.play(500);

		assertEquals(1, list.getAdapter().getCount());
		assertEquals("newer", preview(list, 0));
		assertEquals(1, ChatDao.getInstance(context).getTalks(0, 200).size());
	}
}
