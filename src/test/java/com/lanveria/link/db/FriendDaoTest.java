package com.lanveria.link.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanveria.link.api.data.Friend;
import com.lanveria.link.user.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The friend table as FriendApi fills it (Friend.parseFriends of friend.getFriends' info, then
 * saveFriendsList) and the friend screens read and change it.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendDaoTest {

	private static long nextUid = 200;

	private long me;
	private FriendDao dao;

	@Before
	public void setUp() {
		UserInfo.getInstance().clear();
		me = ++nextUid; // the database file is named after the user
		UserInfo.getInstance().setUserId(me);
		dao = FriendDao.getInstance(RuntimeEnvironment.getApplication());
	}

	private static JSONObject friend(long uid, long gmid, String name, String remark, int online)
			throws Exception {
		return new JSONObject().put("uid", uid).put("gmid", gmid).put("name", name).put("remark", remark)
				.put("gender", 1).put("avatar", "http://a/" + gmid + ".png").put("type", 1).put("tag", 1)
				.put("online", online).put("gameid", new JSONArray().put(9999))
				.put("current_game", new JSONArray()).put("dou_fri", 1);
	}

	private void save(JSONObject... friends) {
		JSONArray info = new JSONArray();
		for (JSONObject f : friends) {
			info.put(f);
		}
		dao.saveFriendsList((List) Friend.parseFriends(info.toString()).get("result"));
	}

	@Test
	public void aSavedFriendListIsReadBackOnlineFirstThenByName() throws Exception {
		save(friend(11, 111, "Carl", "", 0), friend(12, 112, "Bob", "", 1), friend(13, 113, "Anna", "", 0),
				friend(14, 114, "李雷", "", 0));

		List<Friend> page = dao.queryFriends(0, 10, me);
		assertEquals(4, page.size());
		assertEquals("Bob", page.get(0).getName());
		assertEquals("Anna", page.get(1).getName());
		assertEquals("Carl", page.get(2).getName());
		assertEquals("李雷", page.get(3).getName());
		assertTrue(page.get(0).isFriend());
		assertEquals(112, page.get(0).getGameMemberId());
		assertEquals("[9999]", page.get(0).getGameIds());

		List<Friend> second = dao.queryFriends(2, 10, me);
		assertEquals(2, second.size());
		assertEquals("Carl", second.get(0).getName());
		assertEquals(0, dao.queryFriends(0, 10, me + 1000).size());
	}

	@Test
	public void savingAgainUpdatesByUidOrByMidAndTypeWithoutDuplicates() throws Exception {
		save(friend(11, 111, "Carl", "", 0), friend(0, 500, "Guest", "", 0));
		save(friend(11, 111, "Carl2", "", 1), friend(0, 500, "Guest2", "", 0), friend(0, 501, "Other", "", 0));

		List<Friend> all = dao.queryFriends(0, 10, me);
		assertEquals(3, all.size());
		assertEquals("Carl2", dao.getFriendByUid(11).getName());
		assertEquals(1, dao.getFriendByUid(11).getOnline());
		assertEquals("Guest2", dao.getFriendByMid(500).getName());
	}

	@Test
	public void remarkSearchAndOnlineStatesChangeTheStoredRows() throws Exception {
		save(friend(11, 111, "Carl", "", 0), friend(12, 112, "李雷", "", 0));

		assertEquals(1, dao.updateRemark(11, "Boss"));
		assertEquals(-1, dao.updateRemark(0, "x"));
		assertEquals("Boss", dao.getFriendByUid(11).getRemark());
		assertEquals(11, ((Friend) dao.searchFriends("bos", me).get(0)).getUserId());
		assertEquals("the pinyin initials find a Chinese name", 12,
				((Friend) dao.searchFriends("ll", me).get(0)).getUserId());
		assertEquals(0, dao.searchFriends("", me).size());

		dao.updateOnlineStates("{\"11\":1,\"12\":0}");
		assertEquals(1, dao.getFriendByUid(11).getOnline());
		assertEquals(0, dao.getFriendByUid(12).getOnline());

		dao.deleteFriend(11, 1);
		assertEquals(null, dao.getFriendByUid(11));
	}
}
