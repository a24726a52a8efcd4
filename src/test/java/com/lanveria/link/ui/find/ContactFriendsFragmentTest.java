package com.lanveria.link.ui.find;

import static com.lanveria.link.ui.find.LinkTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanveria.link.StringResourceIds;
import com.lanveria.link.api.data.PhoneContact;
import com.lanveria.link.ui.SpiderMainActivity;
import com.lanveria.link.ui.chat.ChatFragment;
import com.lanveria.stubs.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Find → phone contacts (ContactFriendsFragment) with a bound phone: the device's contacts are
 * listed, uploaded (friend.uploadContacts) and matched (friend.find type 1); each row then invites,
 * greets or chats.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactFriendsFragmentTest {

	private long me;
	private SpiderMainActivity activity;
	private ContactFriendsFragment page;

	@Before
	public void setUp() throws Exception {
		startStubs();
		me = newUser(601, "Ann");
		long bob = newUser(602, "Bob");
		bindPhone(bob, "13900000002");
		long carl = newUser(603, "Carl");
		bindPhone(carl, "13900000003");
		makeFriends(me, carl);
		signIn(me, 601, "Ann");
	}

	@After
	public void tearDown() {
		StubServers.stop();
	}

	private Button button(String name) {
		ListView list = page.listView;
		for (int i = 0; i < page.adapter.getCount(); i++) {
			if (((PhoneContact) page.adapter.getItem(i)).getName().equals(name)) {
				return (Button) page.adapter.getView(i, null, list).findViewById(page.getResources()
						.getIdentifier("btn_sb", "id", activity.getPackageName()));
			}
		}
		throw new AssertionError("no row " + name);
	}

	private TextView titleView() {
		return (TextView) page.rootView.findViewById(page.getResources().getIdentifier("tv_title_text", "id",
				activity.getPackageName()));
	}

	private String title() {
		return titleView().getText().toString();
	}

	@Test
	public void contactsAreUploadedMatchedAndEachRowActs() throws Exception {
		DeviceContacts.install("Zed", "13700000009", "Bob", "13900000002", "Carl", "13900000003");
		activity = openFriendScreen();
		activity.getSharedPreferences("bind_phone", Context.MODE_PRIVATE).edit()
				.putString(String.valueOf(me), "13800000001").commit();
		click(activity, "main_head_find");
		click(activity, "contact");
		page = (ContactFriendsFragment) activity.getSupportFragmentManager().findFragmentByTag("contact");
		idleUntil("contacts matched", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return page.contacts.size() == 3
						&& activity.getString(StringResourceIds.greet).equals(button("Bob").getText().toString());
			}
		});
		assertTrue(shown(activity, "contact_list_area"));
		assertEquals(activity.getString(StringResourceIds.send_invite), button("Zed").getText().toString());
		// The friend is last, in the "added" section; the side index holds the other letters.
		assertEquals("Carl", ((PhoneContact) page.adapter.getItem(2)).getName());
		assertEquals(Arrays.asList("B", "Z"), page.sectionLetters);

		button("Zed").performClick();
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13700000009", sms.getDataString());

		button("Bob").performClick();
		idleUntil("greeting sent", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.getString(StringResourceIds.send_friend_msg_success)
						.equals(ShadowToast.getTextOfLatestToast());
			}
		});

		button("Carl").performClick();
		idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("conversation") instanceof ChatFragment);
	}

	@Test
	public void withNoRegisteredContactTheListLeavesTheLoadingTitle() throws Exception {
		DeviceContacts.install("Zed", "13700000009");
		activity = openFriendScreen();
		activity.getSharedPreferences("bind_phone", Context.MODE_PRIVATE).edit()
				.putString(String.valueOf(me), "13800000001").commit();
		click(activity, "main_head_find");
		// The page is made without running the looper, so its title is watched before the message of
		// its first resume sets the loading title and starts the upload: no poll has to catch that
		// passing title before the server's answer ends it.
		view(activity, "contact").performClick();
		activity.getSupportFragmentManager().executePendingTransactions();
		page = (ContactFriendsFragment) activity.getSupportFragmentManager().findFragmentByTag("contact");
		final List<String> titles = new ArrayList<String>();
		titleView().addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				titles.add(s.toString());
			}
		});
		idleUntil("contacts uploading", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return titles.contains(activity.getString(StringResourceIds.common_loading));
			}
		});
		// The server matches no one, so the stored contacts do not change: the answer itself ends
		// the loading title.
		idleUntil("contacts matched", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.getString(StringResourceIds.title_txt_contact_friend).equals(title());
			}
		});
		assertTrue(shown(activity, "contact_list_area"));
	}

	@Test
	public void withoutABoundPhoneTheBindViewLeadsToBinding() throws Exception {
		DeviceContacts.install("Zed", "13700000009");
		activity = openFriendScreen();
		click(activity, "main_head_find");
		click(activity, "contact");
		assertTrue(shown(activity, "contact_bind_area"));
		assertEquals(View.GONE, view(activity, "contact_list_area").getVisibility());
		click(activity, "phone_bind_start");
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("bind_phone") instanceof BindPhoneFragment);
	}
}
