package com.lanveria.hall.usercenter;

import static com.lanveria.hall.usercenter.UserCentreSupport.className;
import static com.lanveria.hall.usercenter.UserCentreSupport.idleFor;
import static com.lanveria.hall.usercenter.UserCentreSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanveria.data.UserInfo;
import com.lanveria.hall.R;
import com.lanveria.home.HomeFragmentActivity;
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

import java.util.List;

/**
 * The login screen, as the 'me' tab's login button opens it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UserCenterLoginActivityTest {

	@Before
	public void setUp() throws Exception {
		UserCentreSupport.freshApp();
	}

	@After
	public void tearDown() {
		StubServers.stop();
	}

	private UserCenterLoginActivity open() {
		return UserCentreSupport.open(UserCenterLoginActivity.class);
	}

	private static void type(UserCenterLoginActivity a, String account, String password) {
		((EditText) a.findViewById(R.id.user_account)).setText(account);
		((EditText) a.findViewById(R.id.user_password)).setText(password);
	}

	@Test
	public void ownAccountLogsInToHallAndLinkAndTellsTheTab() throws Exception {
		UserCentreSupport.register("13800000001", "abc12345");
		UserCenterLoginActivity a = open();
		type(a, "13800000001", "abc12345");
		a.findViewById(R.id.login_lanveria).performClick();

		Intent home = nextStarted(a, 20000);
		assertEquals(HomeFragmentActivity.class.getName(), className(home));
		assertEquals("TS_HALL", home.getStringExtra("action"));
		assertTrue(a.isFinishing());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_suc), ShadowToast.getTextOfLatestToast());
		UserInfo user = UserInfo.getInstance();
		assertEquals(2, user.type);
		assertEquals("Ann", user.nickname);
		assertTrue("logged in to link: " + user.lastLoginTime, user.lastLoginTime > 0);
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		boolean told = false;
		for (Intent i : sent) {
			told |= "com.lanveria.hall.broadcast.LOGIN_SUC".equals(i.getAction());
		}
		assertTrue("the user centre tab hears of the login", told);
	}

	@Test
	public void emptyFieldsAreRefusedBeforeAnyRequest() throws Exception {
		UserCenterLoginActivity a = open();
		type(a, " ", "");
		a.findViewById(R.id.login_lanveria).performClick();
		TextView accountError = (TextView) a.findViewById(R.id.user_account_error);
		TextView passwordError = (TextView) a.findViewById(R.id.user_password_error);
		assertEquals(View.VISIBLE, accountError.getVisibility());
		assertEquals(a.getString(R.string.error_email_phone_null), accountError.getText().toString());
		assertEquals(a.getString(R.string.error_password_null), passwordError.getText().toString());
		idleFor(600); // taps closer than 500 ms are dropped
		type(a, "not-an-account", "abc");
		a.findViewById(R.id.login_lanveria).performClick();
		assertEquals(a.getString(R.string.error_email_phone_format), accountError.getText().toString());
		assertEquals(a.getString(R.string.error_password_format), passwordError.getText().toString());
		assertEquals(0, UserInfo.getInstance().type);
	}

	@Test
	public void wrongPasswordOrUnknownAccountShowsUnderItsFieldAndStaysHere() throws Exception {
		UserCentreSupport.register("13800000002", "abc12345");
		UserCenterLoginActivity a = open();
		type(a, "13800000002", "wrong123");
		a.findViewById(R.id.login_lanveria).performClick();
		final TextView passwordError = (TextView) a.findViewById(R.id.user_password_error);
		assertTrue(UserCentreSupport.idleUntil(new UserCentreSupport.Condition() {
			public boolean holds() {
				return a.getString(R.string.error_password).equals(passwordError.getText().toString());
			}
		}, 15000));
		assertEquals(View.VISIBLE, passwordError.getVisibility());
		// The chain falls back to the tourist; that login must not count as this screen's success.
		idleFor(4000);
		assertNull("no home opened after a failed login", shadowOf(a).getNextStartedActivity());
		assertFalse(a.isFinishing());
		assertEquals(0, UserInfo.getInstance().type);
		// The fallback tourist keeps the hall id its login gave (no later reset undoes it).
		assertTrue("tourist hall id", UserInfo.getInstance().touristHallId > 0);

		idleFor(600);
		type(a, "13800000009", "abc12345");
		a.findViewById(R.id.login_lanveria).performClick();
		final TextView accountError = (TextView) a.findViewById(R.id.user_account_error);
		assertTrue(UserCentreSupport.idleUntil(new UserCentreSupport.Condition() {
			public boolean holds() {
				return a.getString(R.string.error_phone).equals(accountError.getText().toString());
			}
		}, 15000));
	}

	@Test
	public void sinaWeiboAuthorisesThroughTheShareClassAndLogsIn() throws Exception {
		UserCenterLoginActivity a = open();
		a.findViewById(R.id.login_sina).performClick();
		Intent home = nextStarted(a, 20000);
		assertEquals(HomeFragmentActivity.class.getName(), className(home));
		UserInfo user = UserInfo.getInstance();
		assertEquals(3, user.type);
		assertTrue(user.lastLoginTime > 0);
	}

	@Test
	public void tencentWeiboAuthorisesThroughTheShareClassAndLogsIn() throws Exception {
		// The Tencent Weibo app stand-in signs in by itself (single sign-on).
		System.setProperty("sdkstub.tencentweibo.installed", "true");
		UserCenterLoginActivity a = open();
		a.findViewById(R.id.login_qq).performClick();
		Intent home = nextStarted(a, 20000);
		System.clearProperty("sdkstub.tencentweibo.installed");
		assertEquals(HomeFragmentActivity.class.getName(), className(home));
		assertEquals(4, UserInfo.getInstance().type);
	}
}
