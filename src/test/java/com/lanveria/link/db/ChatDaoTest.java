package com.lanveria.link.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.lanveria.link.api.data.AudioMessage;
import com.lanveria.link.api.data.ChatMessage;
import com.lanveria.link.api.data.FriendApplyMessage;
import com.lanveria.link.user.UserInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The chat store as the chat screen (ChatFragment.saveMessage), the push observer
 * (ChatObserver: parseFromJson, saveChatMessages, updateConvState) and the notice receiver
 * (PushMessageReceiver: FriendApplyMessage.fromJson, saveNoticeMessages) use it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatDaoTest {

	private static final long FRIEND = 7001;
	private static final int GAME = 9999;
	private static long nextUid = 100;

	private long me;
	private ChatDao dao;

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		UserInfo.getInstance().clear();
		me = ++nextUid; // the database file is named after the user
		UserInfo.getInstance().setUserId(me);
		dao = ChatDao.getInstance(context);
	}

	/** A push chat from FRIEND, parsed as ChatObserver parses it. */
	private AudioMessage incoming(String text, long time) throws Exception {
		JSONObject push = new JSONObject()
				.put("type", 2)
				.put("sender", new JSONObject().put("fgameType", GAME).put("fid", FRIEND)
						.put("fname", "Ann").put("favatar", "http://a/ann.png"))
				.put("body", new JSONObject().put("type", 1).put("content", text));
		AudioMessage msg = new AudioMessage();
		msg.parseFromJson(time, push.toString());
		return msg;
	}

	/** A message to FRIEND, built as ChatFragment.saveMessage builds it. */
	private long send(String text, long time) {
		AudioMessage message = new AudioMessage();
		message.setContent(text);
		message.setTime(time);
		message.setSenderId(FRIEND);
		message.setStatus(0);
		message.setName("Ann");
		message.setAvatar("http://a/ann.png");
		message.setReceiverId(me);
		message.setContentType(1);
		message.setType(2);
		message.setGameType(GAME);
		message.setSendState(0);
		message.setDirection(1);
		return dao.saveChat(message);
	}

	@Test
	public void aConversationIsStoredAndReadBack() throws Exception {
		dao.saveChatMessages(new ArrayList<AudioMessage>(Collections.singletonList(incoming("hi", 1000000))));
		dao.saveChatMessages(new ArrayList<AudioMessage>(Collections.singletonList(incoming("there?", 1010000))));
		assertEquals(2, dao.getUnreadCount());

		List<ChatMessage> talks = dao.getTalks(0, 200);
		assertEquals(1, talks.size());
		assertEquals(FRIEND, talks.get(0).getSenderId());
		assertEquals("Ann", talks.get(0).getName());
		assertEquals("there?", talks.get(0).getContent());

		long sent = send("hello Ann", 1200000);
		List<AudioMessage> messages = dao.getMessages(GAME, FRIEND);
		assertEquals(3, messages.size());
		assertEquals("hi", messages.get(0).getContent());
		assertEquals(ChatMessage.DIRECTION_IN, messages.get(0).getDirection());
		assertEquals(1000000, messages.get(0).getTime());
		assertEquals("within a minute no time is shown", 0, messages.get(1).getTime());
		assertEquals("hello Ann", messages.get(2).getContent());
		assertEquals(ChatMessage.DIRECTION_OUT, messages.get(2).getDirection());
		assertEquals(sent, messages.get(2).getId());
		assertEquals("reading the messages clears the unread count", 0, dao.getUnreadCount());
		assertEquals("hello Ann", dao.getTalk(FRIEND).getContent());
	}

	@Test
	public void aSendReceiptSetsTheStatusAndDeletingTheTalkRemovesIt() throws Exception {
		long id = send("ping", 1000000);
		dao.updateConvState(id, FRIEND, 1);
		assertEquals(1, dao.getMessage(GAME, FRIEND, id).getStatus());

		dao.deleteTalk(GAME, FRIEND);
		assertNull(dao.getTalk(FRIEND));
		assertEquals(0, dao.getMessages(GAME, FRIEND).size());
	}

	@Test
	public void aNoticeKeepsOneRowPerSenderUntilRead() throws Exception {
		for (String text : new String[] { "first", "second" }) {
			JSONObject push = new JSONObject().put("type", 101).put("receive_uid", me)
					.put("body", new JSONObject().put("type", 1).put("fuid", FRIEND).put("msg", text)
							.put("fgameType", GAME).put("fname", "Ann").put("avatar", "http://a/ann.png"));
			List<ChatMessage> list = new ArrayList<ChatMessage>();
			list.add(FriendApplyMessage.fromJson(push, 5000));
			dao.saveNoticeMessages(list);
		}
		assertEquals(1, dao.getNoticeUnreadCount());

		List<FriendApplyMessage> notices = dao.getNoticeMessages();
		assertEquals(1, notices.size());
		assertEquals("second", notices.get(0).getContent());
		assertEquals("Ann", notices.get(0).getName());
		assertEquals(FRIEND, notices.get(0).getSenderId());
		assertEquals(0, dao.getNoticeUnreadCount());
	}
}
