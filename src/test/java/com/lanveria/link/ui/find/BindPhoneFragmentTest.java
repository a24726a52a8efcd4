package com.lanveria.link.ui.find;

import static com.lanveria.link.ui.find.LinkTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.lanveria.link.StringResourceIds;
import com.lanveria.link.ui.SpiderMainActivity;
import com.lanveria.link.ui.main.FriendsMainFragment;
import com.lanveria.stubs.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Contacts → bind phone (BindPhoneFragment): the code request, the code read from the incoming
 * SMS, its check on VerifyCodeFragment and the binding kept; then unbinding (UnbindPhoneFragment)
 * after its confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneFragmentTest {

	private static final String PHONE = "13800000001";

	private long me;
	private SpiderMainActivity activity;

	@Before
	public void setUp() throws Exception {
		startStubs();
		me = newUser(701, "Ann");
		signIn(me, 701, "Ann");
		DeviceContacts.install("Zed", "13700000009");
		activity = openFriendScreen();
		click(activity, "main_head_find");
		click(activity, "contact");
		click(activity, "phone_bind_start");
	}

	@After
	public void tearDown() {
		StubServers.stop();
	}

	private BindPhoneFragment bindPage() {
		return (BindPhoneFragment) activity.getSupportFragmentManager().findFragmentByTag("bind_phone");
	}

	private void requestCode() throws Exception {
		((EditText) view(activity, "bind_phone_num")).setText(PHONE);
		click(activity, "phone_bind_next");
		idleUntil("countdown", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return bindPage().timeCounter != null;
			}
		});
	}

	private void verifyPage() throws Exception {
		idleUntil("verify page", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.getSupportFragmentManager().findFragmentByTag("bind_verify") instanceof VerifyCodeFragment
						&& activity.getSupportFragmentManager().findFragmentByTag("bind_verify").isResumed();
			}
		});
	}

	private SharedPreferences bindings() {
		return activity.getSharedPreferences("bind_phone", Context.MODE_PRIVATE);
	}

	@Test
	public void theSmsCodeBindsThePhoneAndUnbindAsksFirst() throws Exception {
		requestCode();
		String code = StubServers.latestCode(PHONE);
		activity.sendBroadcast(DeviceSms.sms("Your code is " + code + ", valid 30 min"));
		verifyPage();
		assertEquals(code, ((EditText) view(activity, "bind_verify_code")).getText().toString());

		click(activity, "phone_bind_next");
		// The success dialog closes itself after its animation, and the contact page takes over.
		idleUntil("contacts after binding", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.getSupportFragmentManager().findFragmentByTag("contact").isResumed()
						&& shown(activity, "contact_list_area");
			}
		});
		assertEquals(PHONE, bindings().getString(String.valueOf(me), null));
		assertEquals(PHONE, call("user", "isBindPhone", "uid", me).optString("phone"));

		click(activity, "btn_top_right1");
		assertEquals(PHONE, text(activity, "allready_bind_phoneno"));
		click(activity, "unbindphone_btn");
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(activity.getResources().getIdentifier("button_unbind", "id", activity.getPackageName()))
				.performClick();
		idleUntil("unbound", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.getString(StringResourceIds.unbind_success).equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertNull(bindings().getString(String.valueOf(me), null));
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("spider_main") instanceof FriendsMainFragment);
		assertEquals("", call("user", "isBindPhone", "uid", me).optString("phone"));
	}

	@Test
	public void thePhoneAndTheCodeAreCheckedAndAWrongCodeIsRefused() throws Exception {
		click(activity, "phone_bind_next");
		assertEquals(activity.getString(StringResourceIds.bind_error_null_phone), ShadowToast.getTextOfLatestToast());
		((EditText) view(activity, "bind_phone_num")).setText("12345");
		click(activity, "phone_bind_next");
		assertEquals(activity.getString(StringResourceIds.bind_error_format), ShadowToast.getTextOfLatestToast());

		requestCode();
		String code = StubServers.latestCode(PHONE);
		String wrong = code.equals("1111") ? "2222" : "1111";
		activity.sendBroadcast(DeviceSms.sms("Your code is " + wrong));
		verifyPage();
		click(activity, "phone_bind_next");
		idleUntil("code refused", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((EditText) view(activity, "bind_verify_code")).getText().length() == 0;
			}
		});
		assertNull(bindings().getString(String.valueOf(me), null));
	}
}
