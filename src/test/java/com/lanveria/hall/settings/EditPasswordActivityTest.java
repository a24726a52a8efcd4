package com.lanveria.hall.settings;

import static com.lanveria.hall.usercenter.UserCentreSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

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

/**
 * Changing the password of an own account, from the 'me' tab's entry.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EditPasswordActivityTest {

	@Before
	public void setUp() throws Exception {
		UserCentreSupport.freshApp();
		UserCentreSupport.register("13800000051", "abc12345");
		UserCentreSupport.login("13800000051", "abc12345");
	}

	@After
	public void tearDown() {
		StubServers.stop();
	}

	private static EditPasswordActivity open(String first, String second) {
		EditPasswordActivity a = Robolectric.buildActivity(EditPasswordActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), EditPasswordActivity.class)).setup().get();
		((EditText) a.findViewById(R.id.password1)).setText(first);
		((EditText) a.findViewById(R.id.password2)).setText(second);
		a.findViewById(R.id.btn_save_password).performClick();
		return a;
	}

	@Test
	public void newPasswordIsSavedOnTheServerAndLogsIn() throws Exception {
		final EditPasswordActivity a = open("new12345", "new12345");
		assertTrue(idleUntil(new UserCentreSupport.Condition() {
			public boolean holds() {
				return a.isFinishing();
			}
		}, 10000));
		assertEquals(a.getString(R.string.update_pw_suc), ShadowToast.getTextOfLatestToast());
		UserCentreSupport.login("13800000051", "new12345");
	}

	@Test
	public void badNewPasswordsAreRefusedBeforeAnyRequest() throws Exception {
		EditPasswordActivity a = open("new12345", "new12346");
		assertEquals(a.getString(R.string.edit_pw_diff_error), ((TextView) a.findViewById(R.id.diff_error)).getText().toString());
		a = open("1234567", "1234567");
		assertEquals(a.getString(R.string.error_password_all_number),
				((TextView) a.findViewById(R.id.format_error)).getText().toString());
		a = open("abc", "abc");
		assertEquals(a.getString(R.string.edit_pw_format_error), ((TextView) a.findViewById(R.id.format_error)).getText().toString());
		assertFalse(a.isFinishing());
		UserCentreSupport.login("13800000051", "abc12345");
	}
}
