package com.lanveria.hall.usercenter;

import static com.lanveria.hall.usercenter.UserCentreSupport.className;
import static com.lanveria.hall.usercenter.UserCentreSupport.idleFor;
import static com.lanveria.hall.usercenter.UserCentreSupport.idleUntil;
import static com.lanveria.hall.usercenter.UserCentreSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lanveria.api.ResultCallback;
import com.lanveria.data.UserInfo;
import com.lanveria.hall.R;
import com.lanveria.hall.settings.AboutUsActivity;
import com.lanveria.hall.settings.CommonProblemActivity;
import com.lanveria.hall.settings.EditPasswordActivity;
import com.lanveria.hall.settings.SettingsActivity;
import com.lanveria.hall.settings.UserFeedBackThreadActivity;
import com.lanveria.home.HomeFragmentActivity;
import com.lanveria.manager.LoginManager;
import com.lanveria.spider.tooltip.TooltipService;
import com.lanveria.stubs.StubServers;
import com.lanveria.widget.NoticeTouristDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The 'me' tab of the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UserCenterFragmentTest {

	@Before
	public void setUp() throws Exception {
		UserCentreSupport.freshApp();
	}

	@After
	public void tearDown() {
		StubServers.stop();
	}

	/** Home as the splash opens it, then a tap on the 'me' tab. */
	private static HomeFragmentActivity meTab() throws Exception {
		HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HomeFragmentActivity.class)).setup().get();
		home.findViewById(R.id.tabs_me).performClick();
		idleFor(300);
		return home;
	}

	private static String text(HomeFragmentActivity home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	private static void opens(HomeFragmentActivity home, int id, Class<?> screen) throws Exception {
		home.findViewById(id).performClick();
		assertEquals(screen.getName(), className(nextStarted(home, 2000)));
	}

	@Test
	public void ownAccountSeesItsAccountAndTheEntries() throws Exception {
		UserCentreSupport.register("13800000031", "abc12345");
		UserCentreSupport.login("13800000031", "abc12345");
		HomeFragmentActivity home = meTab();
		assertEquals("Ann", text(home, R.id.user_name_text));
		assertEquals(String.valueOf(UserInfo.getInstance().lastLoginTime), text(home, R.id.bind_account));
		assertEquals("1.0", text(home, R.id.version));
		assertEquals(home.getString(R.string.logout), text(home, R.id.setting_logout));
		assertEquals(View.VISIBLE, home.findViewById(R.id.user_head_block).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.password_eidt).getVisibility());

		opens(home, R.id.user_head_block, PersonInfoActivity.class);
		opens(home, R.id.user_feedback, UserFeedBackThreadActivity.class);
		opens(home, R.id.common_preblem, CommonProblemActivity.class);
		opens(home, R.id.about_us_block, AboutUsActivity.class);
		opens(home, R.id.password_eidt, EditPasswordActivity.class);
		opens(home, R.id.head_right_button, SettingsActivity.class);
	}

	@Test
	public void floatingWindowSwitchShowsTheStoredSettingAndStartsAndStopsTheTooltip() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		HomeFragmentActivity home = meTab();
		ToggleButton toggle = (ToggleButton) home.findViewById(R.id.setting_tooltip_switch);
		assertTrue("on by default, and shown on", toggle.isChecked());
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

		toggle.performClick();
		assertFalse(toggle.isChecked());
		assertFalse(LoginManager.isToolTipShown(app));
		assertEquals("悬浮框关闭", text(home, R.id.setting_tooltip_info));

		toggle.performClick();
		assertTrue(LoginManager.isToolTipShown(app));
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(TooltipService.class.getName(), className(started));

		// A stored "off" shows as off on the next start.
		LoginManager.setToolTipShown(app, false);
		UserCentreSupport.freshApp();
		LoginManager.setToolTipShown(app, false);
		home = meTab();
		assertFalse(((ToggleButton) home.findViewById(R.id.setting_tooltip_switch)).isChecked());
	}

	@Test
	public void logoutGoesBackToTheTouristAndTheHallTab() throws Exception {
		UserCentreSupport.register("13800000032", "abc12345");
		UserCentreSupport.login("13800000032", "abc12345");
		HomeFragmentActivity home = meTab();
		home.findViewById(R.id.setting_logout).performClick();
		Intent next = nextStarted(home, 15000);
		assertEquals(HomeFragmentActivity.class.getName(), className(next));
		assertEquals("TS_HALL", next.getStringExtra("action"));
		assertEquals("登出成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, UserInfo.getInstance().type);
	}

	@Test
	public void touristGetsTheNoticeOnTheHeadAndTheLoginScreenOnTheButton() throws Exception {
		final int[] result = { 0 };
		LoginManager.getInstance(RuntimeEnvironment.getApplication()).startLogin(false, new ResultCallback() {
			public void onResult(int code, Object data) {
				result[0] = code;
			}
		});
		assertTrue(idleUntil(new UserCentreSupport.Condition() {
			public boolean holds() {
				return result[0] == 1;
			}
		}, 20000));
		HomeFragmentActivity home = meTab();
		assertEquals(home.getString(R.string.login), text(home, R.id.setting_logout));
		assertEquals(View.GONE, home.findViewById(R.id.password_eidt).getVisibility());

		home.findViewById(R.id.user_head_block).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof NoticeTouristDialog);
		assertTrue(dialog.isShowing());
		assertEquals(home.getString(R.string.notice_usercentre_info),
				((NoticeTouristDialog) dialog).messageView.getText().toString());
		dialog.dismiss();

		Button login = (Button) home.findViewById(R.id.setting_logout);
		login.performClick();
		assertEquals(UserCenterLoginActivity.class.getName(), className(nextStarted(home, 2000)));
	}
}
