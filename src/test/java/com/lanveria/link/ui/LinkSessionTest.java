package com.lanveria.link.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lanveria.link.common.PrefsHelper;
import com.lanveria.link.user.UserInfo;

/**
 * The link session as the hall's login chain starts it (LoginManager.loginLink builds a LoginInfo
 * and calls LoginHelper.login), against the link stub server: the first login waits for a
 * location fix, later logins go straight out; logout ends the session.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkSessionTest {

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

	@Test
	public void firstLoginWaitsForTheLocationThenLogoutEndsTheSession() throws Exception {
		context.getSharedPreferences("lanveria_link_sdk", Context.MODE_PRIVATE).edit().clear().commit();
		AtomicInteger code = new AtomicInteger();
		LoginHelper.login(context, LinkTestSupport.tourist(100001), LinkTestSupport.into(code));

		// No location is held: the login goes out after the tracker's fourth failed fix.
		assertEquals(1, LinkTestSupport.await(code));
		UserInfo user = UserInfo.getInstance();
		assertTrue(user.isLinkLoggedIn());
		assertTrue(user.getUserId() > 0);
		assertEquals("Tourist 100001", user.getNickname());
		// The caller hears the result before the session is set up (LoginResultCallback).
		com.lanveria.link.ui.find.LinkTestSupport.idleUntil("the current uid",
				() -> user.getUserId() == PrefsHelper.getLong2(context, "current_uid"));
		assertFalse(context.getSharedPreferences("lanveria_link_sdk", Context.MODE_PRIVATE)
				.getBoolean("login_need_location", true));

		AtomicInteger out = new AtomicInteger();
		LoginHelper.refreshAccount(context, true, LinkTestSupport.into(out));
		assertEquals(1, LinkTestSupport.await(out));
		assertFalse(user.isLinkLoggedIn());
		assertEquals(0, user.getUserId());
	}

	@Test
	public void aSecondLoginOfTheSameGameUserGetsTheSameLinkUser() throws Exception {
		context.getSharedPreferences("lanveria_link_sdk", Context.MODE_PRIVATE).edit()
				.putBoolean("login_need_location", false).commit();
		AtomicInteger code = new AtomicInteger();
		LoginHelper.login(context, LinkTestSupport.tourist(100002), LinkTestSupport.into(code));
		assertEquals(1, LinkTestSupport.await(code));
		long uid = UserInfo.getInstance().getUserId();

		// Logged in already: login logs out first, then in again (RetryLoginCallback).
		AtomicInteger again = new AtomicInteger();
		LoginHelper.login(context, LinkTestSupport.tourist(100002), LinkTestSupport.into(again));
		assertEquals(1, LinkTestSupport.await(again));
		assertEquals(uid, UserInfo.getInstance().getUserId());
		assertTrue(UserInfo.getInstance().isLinkLoggedIn());
	}
}
