package com.lanveria.link.api;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lanveria.link.php.PhpCallback;
import com.lanveria.link.ui.LinkTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The link library's group calls as the README's "Groups example" makes them, against the stub
 * link server: create, members, invite, kick, quit.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupManagerTest {

	private Application app;

	/** The last result a call gave (code, message); the calls below run synchronously. */
	private int code;
	private String message;
	private final PhpCallback result = new PhpCallback() {
		public void onResult(int c, String m) {
			code = c;
			message = m;
		}
	};

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		LinkTestSupport.setUp(app);
	}

	@After
	public void tearDown() {
		LinkTestSupport.tearDown();
	}

	private long user(long hallId) throws Exception {
		long uid = LinkTestSupport.login(app, hallId);
		LinkTestSupport.logout(app);
		return uid;
	}

	@Test
	public void createInviteKickAndQuitAGroup() throws Exception {
		long ann = user(1);
		long bob = user(2);
		long cid = user(3);

		List<Long> friends = new ArrayList<Long>();
		friends.add(bob);
		GroupManager.createGroup(app, ann, friends, false, result);
		assertEquals(1, code);
		long group = Long.parseLong(message);

		GroupManager.inviteToGroup(app, ann, cid, group, false, result);
		assertEquals(1, code);
		GroupManager.getGroupMembers(app, ann, group, false, result);
		assertEquals("3", message);

		GroupManager.kickUsers(app, bob, cid, group, false, result);
		assertEquals("only the owner removes members", 2, code);
		GroupManager.kickUsers(app, ann, cid, group, false, result);
		assertEquals(1, code);
		GroupManager.quitGroup(app, bob, group, false, result);
		assertEquals(1, code);

		GroupManager.getGroupInfo(app, ann, group, false, result);
		assertEquals(1, code);
		JSONArray members = new JSONArray(message);
		assertEquals(1, members.length());
		assertEquals(ann, members.getJSONObject(0).getLong("uid"));
	}

	@Test
	public void callsWithoutAUserOrGroupAreRefusedBeforeAnyRequest() {
		GroupManager.createGroup(app, 0, new ArrayList<Long>(), false, result);
		assertEquals(4, code);
		GroupManager.getGroupMembers(app, 5, 0, false, result);
		assertEquals(4, code);
		GroupManager.quitGroup(null, 5, 6, false, result);
		assertEquals(4, code);
	}
}
