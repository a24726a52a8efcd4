package com.lanveria.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lanveria.data.UserInfo;
import com.lanveria.hall.HallTestSupport;
import com.lanveria.hall.HallUpdateActivity;
import com.lanveria.hall.R;
import com.lanveria.link.ui.SpiderMainActivity;
import com.lanveria.manager.HallManager;
import com.lanveria.stubs.StubServers;
import com.lanveria.widget.NoticeTouristDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home screen as the splash opens it: its tabs, the friend tab's notices, the red dots and
 * leaving with Back.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeFragmentActivityTest {
	private ActivityController<HomeFragmentActivity> controller;
	private HomeFragmentActivity home;

	@Before
	public void setUp() throws Exception {
		StubServers.start();
		StubServers.reset();
		HallTestSupport.resetSingletons();
		HallTestSupport.loadCatalogue();
		controller = Robolectric.buildActivity(HomeFragmentActivity.class).setup();
		home = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		// the banner's auto-play timer stops with the screen
		controller.pause();
		StubServers.stop();
	}

	private String currentTab() {
		shadowOf(Looper.getMainLooper()).idle();
		return home.tabHost.getCurrentTabTag();
	}

	@Test
	public void tabsSwitchAndAnIntentExtraChoosesOne() {
		assertEquals("TS_HALL", currentTab());
		home.findViewById(R.id.tabs_games).performClick();
		assertEquals("TS_GAMES", currentTab());
		home.findViewById(R.id.tabs_act).performClick();
		assertEquals("TS_ACT", currentTab());
		home.findViewById(R.id.tabs_me).performClick();
		assertEquals("TS_ME", currentTab());

		// The login and register screens come back to the hall tab through the "action" extra.
		controller.newIntent(new Intent(home, HomeFragmentActivity.class).putExtra("action", "TS_HALL"));
		assertEquals("TS_HALL", currentTab());
	}

	@Test
	public void friendTabShowsTheNoticeWhileLoggingInAndTheLinkHubOnceLoggedIn() {
		UserInfo.getInstance().state = 0;
		UserInfo.getInstance().type = 0;
		home.findViewById(R.id.tabs_friend).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof NoticeTouristDialog && dialog.isShowing());
		assertEquals(home.getString(R.string.notice_error_info_01),
				((NoticeTouristDialog) dialog).messageView.getText().toString());
		assertTrue(shadowOf(home).getNextStartedActivity() == null);
		((NoticeTouristDialog) dialog).confirmButton.performClick();
		assertFalse(dialog.isShowing());

		UserInfo.getInstance().state = 1;
		home.findViewById(R.id.tabs_friend).performClick();
		Intent hub = shadowOf(home).getNextStartedActivity();
		assertNotNull(hub);
		assertEquals(SpiderMainActivity.class.getName(), hub.getComponent().getClassName());
	}

	@Test
	public void updateNoticeConfirmOpensTheUpdateScreenAndClosingReturnsToTheHall() {
		UserInfo.getInstance().state = 1;
		HallManager.hasNewVersion = true;
		home.findViewById(R.id.tabs_games).performClick();
		home.findViewById(R.id.tabs_friend).performClick();
		NoticeTouristDialog dialog = (NoticeTouristDialog) ShadowDialog.getLatestDialog();
		assertEquals(home.getString(R.string.notice_error_info_05), dialog.messageView.getText().toString());
		dialog.confirmButton.performClick();
		Intent update = shadowOf(home).getNextStartedActivity();
		assertEquals(HallUpdateActivity.class.getName(), update.getComponent().getClassName());
		assertEquals("TS_HALL", currentTab());
	}

	@Test
	public void offlineNoticeCancelKeepsPlayingAsGuest() {
		UserInfo.getInstance().state = 1;
		UserInfo.getInstance().type = 2;
		UserInfo.sessionExpired = true;
		home.findViewById(R.id.tabs_friend).performClick();
		NoticeTouristDialog dialog = (NoticeTouristDialog) ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, dialog.cancelButton.getVisibility());
		assertEquals(home.getString(R.string.notice_offline_title), dialog.titleView.getText().toString());
		assertFalse("one expiry shows one notice", UserInfo.sessionExpired);
		dialog.cancelButton.performClick();
		assertFalse(dialog.isShowing());
		assertEquals(0, UserInfo.getInstance().type);
		assertEquals(0, home.getSharedPreferences("lanveria_hall", 0).getInt("KEY_LOGIN_TYPE", -1));
	}

	@Test
	public void newActionLightsTheFriendDotAndUpdateLightsTheMeDot() {
		View friendDot = home.findViewById(R.id.tabs_friend).findViewById(R.id.update_dot);
		assertEquals(View.GONE, home.findViewById(R.id.tabs_me).findViewById(R.id.update_dot).getVisibility());
		home.sendBroadcast(new Intent(HomeFragmentActivity.NEW_ACTION).setPackage(home.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, friendDot.getVisibility());

		HallManager.hasNewVersion = true;
		home.refreshUpdateDot();
		assertEquals(View.VISIBLE, home.findViewById(R.id.tabs_me).findViewById(R.id.update_dot).getVisibility());
	}

	@Test
	public void theFirstBackAsksBeforeLeaving() {
		// The second press within 3 s ends the process (HallManager.exitApp), which a test cannot host.
		home.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(home.isFinishing());
		assertEquals(home.getString(R.string.exit_app_text), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}
}
