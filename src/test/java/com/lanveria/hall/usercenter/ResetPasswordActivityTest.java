package com.lanveria.hall.usercenter;

import static com.lanveria.hall.usercenter.UserCentreSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanveria.hall.R;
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

/**
 * The forgotten-password screen the login screen opens.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ResetPasswordActivityTest {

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

	private static void set(ResetPasswordActivity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static ResetPasswordActivity requestCode(final String phone) throws Exception {
		final ResetPasswordActivity a = Robolectric.buildActivity(ResetPasswordActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class)).setup().get();
		set(a, R.id.user_account, phone);
		a.findViewById(R.id.get_check_code).performClick();
		assertTrue(idleUntil(new UserCentreSupport.Condition() {
			public boolean holds() {
				return a.getString(R.string.send_verify_code_to_phone).equals(ShadowToast.getTextOfLatestToast());
			}
		}, 10000));
		return a;
	}

	@Test
	public void codeThenNewPasswordAndTheNewPasswordLogsIn() throws Exception {
		UserCentreSupport.register("13800000021", "abc12345");
		final ResetPasswordActivity a = requestCode("13800000021");
		set(a, R.id.user_password, "new12345");
		set(a, R.id.user_password_confirm, "new12345");
		set(a, R.id.user_verify, StubServers.latestCode("13800000021"));
		a.findViewById(R.id.head_right_button).performClick();
		assertTrue(idleUntil(new UserCentreSupport.Condition() {
			public boolean holds() {
				return a.isFinishing();
			}
		}, 10000));
		assertEquals(a.getString(R.string.reset_pw_suc), ShadowToast.getTextOfLatestToast());

		UserCentreSupport.login("13800000021", "new12345");
	}

	@Test
	public void anEmptyFieldOrAMismatchedConfirmationShowsItsError() throws Exception {
		ResetPasswordActivity a = Robolectric.buildActivity(ResetPasswordActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class)).setup().get();
		a.findViewById(R.id.head_right_button).performClick();
		assertShown(a, R.id.user_account_error, R.string.error_email_phone_null);

		set(a, R.id.user_account, "13800000023");
		set(a, R.id.user_password, "new12345");
		set(a, R.id.user_password_confirm, "new54321");
		a.findViewById(R.id.head_right_button).performClick();
		assertShown(a, R.id.user_password_confirm_error, R.string.edit_pw_diff_error);
		// one error at a time
		assertEquals("", ((TextView) a.findViewById(R.id.user_account_error)).getText().toString());
	}

	private static void assertShown(ResetPasswordActivity a, int label, int text) {
		TextView view = (TextView) a.findViewById(label);
		assertEquals(View.VISIBLE, view.getVisibility());
		assertEquals(a.getString(text), view.getText().toString());
	}

	@Test
	public void aWrongCodeKeepsTheOldPassword() throws Exception {
		UserCentreSupport.register("13800000022", "abc12345");
		final ResetPasswordActivity a = requestCode("13800000022");
		set(a, R.id.user_password, "new12345");
		set(a, R.id.user_password_confirm, "new12345");
		set(a, R.id.user_verify, StubServers.latestCode("13800000022").equals("0000") ? "1111" : "0000");
		a.findViewById(R.id.head_right_button).performClick();
		assertTrue(idleUntil(new UserCentreSupport.Condition() {
			public boolean holds() {
				return a.getString(R.string.verify_error).equals(ShadowToast.getTextOfLatestToast());
			}
		}, 10000));
		assertTrue(!a.isFinishing());
		UserCentreSupport.login("13800000022", "abc12345");
	}
}
