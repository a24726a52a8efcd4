package com.lanveria.hall.settings;

import static com.lanveria.hall.usercenter.UserCentreSupport.className;
import static com.lanveria.hall.usercenter.UserCentreSupport.idleFor;
import static com.lanveria.hall.usercenter.UserCentreSupport.idleUntil;
import static com.lanveria.hall.usercenter.UserCentreSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.lanveria.data.UserInfo;
import com.lanveria.hall.HallUpdateActivity;
import com.lanveria.hall.R;
import com.lanveria.hall.usercenter.UserCentreSupport;
import com.lanveria.home.HomeFragmentActivity;
import com.lanveria.stubs.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings (opened from the 'me' tab's header button) and About.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingsActivityTest {

	@Before
	public void setUp() throws Exception {
		UserCentreSupport.freshApp();
	}

	@After
	public void tearDown() {
		StubServers.stop();
	}

	@Test
	public void aboutShowsTheVersionTheLinksAndOpensTheUpdate() throws Exception {
		AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class)).setup().get();
		assertEquals("1.0", ((TextView) a.findViewById(R.id.about_us_version)).getText().toString());
		CharSequence info = ((TextView) a.findViewById(R.id.private_info)).getText();
		URLSpan[] links = ((Spanned) info).getSpans(0, info.length(), URLSpan.class);
		assertEquals(2, links.length);
		a.findViewById(R.id.update_layout).performClick();
		assertEquals(HallUpdateActivity.class.getName(), className(nextStarted(a, 2000)));
		a.findViewById(R.id.head_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void settingsOpensItsScreensAndItsLogoutReturnsToTheUserCentreAsTheTourist() throws Exception {
		UserCentreSupport.register("13800000061", "abc12345");
		UserCentreSupport.login("13800000061", "abc12345");
		ActivityController<HomeFragmentActivity> homeScreen = Robolectric.buildActivity(HomeFragmentActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HomeFragmentActivity.class)).setup();
		HomeFragmentActivity home = homeScreen.get();
		home.findViewById(R.id.tabs_me).performClick();
		idleFor(300);
		home.findViewById(R.id.head_right_button).performClick();
		Intent open = nextStarted(home, 2000);
		assertEquals(SettingsActivity.class.getName(), className(open));

		// Settings covers the home screen, which is stopped with its state saved.
		homeScreen.pause().saveInstanceState(new Bundle()).stop();
		ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, open).setup();
		SettingsActivity s = settings.get();
		assertEquals("1.0", ((TextView) s.findViewById(R.id.version)).getText().toString());
		int[] blocks = { R.id.about_us_block, R.id.feedback_block, R.id.common_preblem, R.id.password_eidt };
		Class<?>[] screens = { AboutUsActivity.class, UserFeedBackThreadActivity.class, CommonProblemActivity.class,
				EditPasswordActivity.class };
		for (int i = 0; i < blocks.length; i++) {
			s.findViewById(blocks[i]).performClick();
			assertEquals(screens[i].getName(), className(nextStarted(s, 2000)));
		}

		s.findViewById(R.id.setting_logout).performClick();
		assertEquals(View.GONE, s.findViewById(R.id.setting_logout).getVisibility());
		assertTrue(s.isFinishing());
		// As Android closes a finished screen: the one below resumes before it is destroyed.
		settings.pause();
		homeScreen.restart().resume();
		settings.stop().destroy();
		final UserInfo user = UserInfo.getInstance();
		assertTrue("the tab logs the tourist in", idleUntil(new UserCentreSupport.Condition() {
			public boolean holds() {
				return user.type == 0 && user.autoLogin;
			}
		}, 20000));
		assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("lanveria_hall", Context.MODE_PRIVATE)
				.getInt("KEY_LOGIN_TYPE", -1));
		assertEquals(HomeFragmentActivity.ME_TAG, home.getTabHost().getCurrentTabTag());
		assertEquals(home.getString(R.string.login),
				((TextView) home.findViewById(R.id.setting_logout)).getText().toString());

		// Password changes are for own accounts only.
		s = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
		s.findViewById(R.id.password_eidt).performClick();
		idleFor(200);
		assertEquals(s.getString(R.string.toast_only_lanveria_login_do), ShadowToast.getTextOfLatestToast());
	}
}
