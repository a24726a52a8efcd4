package com.lanveria.hall.usercenter;

import static com.lanveria.hall.usercenter.UserCentreSupport.className;
import static com.lanveria.hall.usercenter.UserCentreSupport.idleUntil;
import static com.lanveria.hall.usercenter.UserCentreSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lanveria.data.UserInfo;
import com.lanveria.hall.R;
import com.lanveria.home.HomeFragmentActivity;
import com.lanveria.stubs.StubServers;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Registering an own account from the login screen's register button.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UserCenterRegisterActivityTest {

	@Before
	public void setUp() throws Exception {
		UserCentreSupport.freshApp();
	}

	@After
	public void tearDown() {
		// the code button's countdown thread would go on posting into the next test's main looper
		com.lanveria.common.CountdownHelper.stop();
		StubServers.stop();
	}

	private UserCenterRegisterActivity open() {
		return UserCentreSupport.open(UserCenterRegisterActivity.class);
	}

	private static void set(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Account typed, code requested and read from the stub, passwords typed. */
	private static void fill(final UserCenterRegisterActivity a, String phone, String password) throws Exception {
		set(a, R.id.user_account, phone);
		a.findViewById(R.id.user_get_verify_code).performClick();
		final String p = phone;
		assertTrue(idleUntil(new UserCentreSupport.Condition() {
			public boolean holds() {
				return StubServers.latestCode(p) != null;
			}
		}, 10000));
		set(a, R.id.user_verify, StubServers.latestCode(phone));
		UserCentreSupport.idleFor(600); // taps closer than 500 ms are dropped
		set(a, R.id.user_password, password);
		set(a, R.id.user_password_confirm, password);
	}

	@Test
	public void codeThenRegisterLogsTheNewAccountInAndGoesHome() throws Exception {
		UserCenterRegisterActivity a = open();
		fill(a, "13800000011", "abc12345");
		set(a, R.id.user_nickname, "Bea");
		a.findViewById(R.id.head_right_button).performClick();

		Intent home = nextStarted(a, 20000);
		assertEquals(HomeFragmentActivity.class.getName(), className(home));
		assertEquals(a.getString(R.string.register_success), ShadowToast.getTextOfLatestToast());
		UserInfo user = UserInfo.getInstance();
		assertEquals(2, user.type);
		assertEquals("13800000011", user.phone);
		assertTrue("the new account is logged in to link", user.lastLoginTime > 0);

		// The account now logs in on the hall server.
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("logintype", "LANVERIA");
		p.put("type", "PHONE");
		p.put("phone", "13800000011");
		p.put("pwd", "abc12345");
		p.put("devno", "x");
		JSONObject reply = UserCentreSupport.hall("usercenter.userlogin", p);
		assertEquals("Bea", reply.getJSONObject("dat").getJSONObject("result").getString("nickname"));
	}

	@Test
	public void croppedAvatarIsUploadedWithTheRegistration() throws Exception {
		UserCenterRegisterActivity a = open();
		UserCentreSupport.pickAvatarFromAlbum(a, R.id.user_head_image);
		assertTrue(a.agreed);
		assertNotNull(((android.widget.ImageView) a.findViewById(R.id.user_head_image)).getDrawable());
		// the screen drops a click within 500 ms of the last one
		Thread.sleep(600);

		fill(a, "13800000012", "abc12345");
		a.findViewById(R.id.head_right_button).performClick();
		assertNotNull(nextStarted(a, 20000));
		// The hall server keeps the uploaded head and hands it back at login.
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("logintype", "LANVERIA");
		p.put("type", "PHONE");
		p.put("phone", "13800000012");
		p.put("pwd", "abc12345");
		p.put("devno", "x");
		// the upload runs on a worker after the home screen opens
		String url = "";
		long deadline = System.currentTimeMillis() + 15000;
		while (!url.contains("/files/upload/") && System.currentTimeMillis() < deadline) {
			UserCentreSupport.idleFor(100);
			url = UserCentreSupport.hall("usercenter.userlogin", p).getJSONObject("dat").getJSONObject("result")
					.getString("avatar_url");
		}
		assertTrue("uploaded avatar: " + url, url.contains("/files/upload/"));
	}

	@Test
	public void badInputAndAWrongCodeAreShownUnderTheirFields() throws Exception {
		final UserCenterRegisterActivity a = open();
		fill(a, "13800000013", "123456");
		set(a, R.id.user_password_confirm, "1234567");
		a.findViewById(R.id.head_right_button).performClick();
		assertEquals(a.getString(R.string.error_password_all_number),
				((TextView) a.findViewById(R.id.user_password_error)).getText().toString());
		assertEquals(a.getString(R.string.error_password_not_same),
				((TextView) a.findViewById(R.id.user_password_confirm_error)).getText().toString());

		set(a, R.id.user_password, "abc12345");
		set(a, R.id.user_password_confirm, "abc12345");
		String code = StubServers.latestCode("13800000013");
		set(a, R.id.user_verify, code.equals("0000") ? "1111" : "0000");
		UserCentreSupport.idleFor(600);
		a.findViewById(R.id.head_right_button).performClick();
		final TextView verifyError = (TextView) a.findViewById(R.id.user_verify_error);
		assertTrue(idleUntil(new UserCentreSupport.Condition() {
			public boolean holds() {
				return a.getString(R.string.error_verify).equals(verifyError.getText().toString());
			}
		}, 10000));
		assertEquals(0, UserInfo.getInstance().type);

		// An account that exists cannot ask for a registration code.
		UserCentreSupport.register("13800000014", "abc12345");
		set(a, R.id.user_account, "13800000014");
		UserCentreSupport.idleFor(600);
		a.findViewById(R.id.user_get_verify_code).performClick();
		assertTrue(idleUntil(new UserCentreSupport.Condition() {
			public boolean holds() {
				return a.getString(R.string.error_phone_exist).equals(ShadowToast.getTextOfLatestToast());
			}
		}, 10000));
	}

	@Test
	public void aClosedRegisterScreenIgnoresALaterLogin() throws Exception {
		org.robolectric.android.controller.ActivityController<UserCenterRegisterActivity> c = Robolectric.buildActivity(
				UserCenterRegisterActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UserCenterRegisterActivity.class)).setup();
		UserCenterRegisterActivity a = c.get();
		c.pause().stop().destroy();
		// The login screen tells the tabs of a login; only they may answer it.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.lanveria.hall.broadcast.LOGIN_SUC")
				.setPackage(RuntimeEnvironment.getApplication().getPackageName()));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		org.junit.Assert.assertNull("no home opened", shadowOf(a).getNextStartedActivity());
		org.junit.Assert.assertNull("no register message", ShadowToast.getTextOfLatestToast());
	}
}
