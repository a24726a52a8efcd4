package com.lanveria.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.lanveria.apkdownload.ApkInfo;
import com.lanveria.apkdownload.DownloadManager2;
import com.lanveria.home.HomeFragmentActivity;
import com.lanveria.manager.HallManager;
import com.lanveria.stubs.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

/**
 * The hall's own update: the check the hall tab sends at start, the prompt, and the update screen
 * downloading the new hall and opening the installer.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HallUpdateActivityTest {

	@Before
	public void setUp() throws Exception {
		StubServers.start();
		StubServers.reset();
		HallTestSupport.resetSingletons();
		HallTestSupport.loadCatalogue();
	}

	@After
	public void tearDown() {
		StubServers.stop();
	}

	@Test
	public void optionalUpdateAsksThenDownloadsAndOpensTheInstaller() throws Exception {
		HallTestSupport.admin("/admin/hallversion", "versioncode=2&version=1.1&force=0");
		org.robolectric.android.controller.ActivityController<HomeFragmentActivity> controller = Robolectric
				.buildActivity(HomeFragmentActivity.class).setup();
		final HomeFragmentActivity home = controller.get();
		assertTrue("the start's update check asks", HallTestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		}, 10000));
		assertTrue(HallManager.hasNewVersion);
		assertEquals(View.VISIBLE, home.findViewById(R.id.tabs_me).findViewById(R.id.update_dot).getVisibility());
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(HallUpdateActivity.class.getName(), open.getComponent().getClassName());
		// The update screen covers the home screen, whose banner stops playing.
		controller.pause();

		final HallUpdateActivity update = Robolectric.buildActivity(HallUpdateActivity.class, open).setup().get();
		assertTrue(update.updateDialog.isShowing());
		update.updateButton.performClick();
		final Intent[] installer = new Intent[1];
		assertTrue("the finished download opens the installer", HallTestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				installer[0] = shadowOf(update).getNextStartedActivity();
				return installer[0] != null;
			}
		}, 20000));
		assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
		assertEquals("application/vnd.android.package-archive", installer[0].getType());
		assertEquals("100%", update.progressText.getText().toString());
	}

	@Test
	public void backDuringTheDownloadPausesItAndAsksBeforeQuitting() throws Exception {
		HallTestSupport.admin("/admin/hallversion", "versioncode=2&version=1.1&force=0");
		Robolectric.buildActivity(HomeFragmentActivity.class).setup();
		assertTrue(HallTestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return HallManager.hasNewVersion;
			}
		}, 10000));
		final HallUpdateActivity update = Robolectric.buildActivity(HallUpdateActivity.class).setup().get();
		update.updateButton.performClick();
		assertTrue(HallTestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return DownloadManager2.getInstance().getApkInfo(HallManager.updatePackage) != null;
			}
		}, 10000));
		// Back reaches the update dialog, as on a device.
		update.updateDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(update.updateDialog.isShowing());
		assertTrue(update.resendDialog.isShowing());
		assertEquals(update.getString(R.string.update_quit_msg), shadowOf(update.resendDialog).getMessage().toString());
		assertEquals(ApkInfo.PAUSE, DownloadManager2.getInstance().getApkInfo(HallManager.updatePackage).state);
		update.resendDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(update.isFinishing());
	}

	@Test
	public void forcedUpdateOpensTheUpdateScreenAtOnceAndCannotBeCancelled() throws Exception {
		HallTestSupport.admin("/admin/hallversion", "versioncode=2&version=1.1&force=1");
		final HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
		final Intent[] open = new Intent[1];
		assertTrue(HallTestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				open[0] = shadowOf(home).getNextStartedActivity();
				return open[0] != null;
			}
		}, 10000));
		assertEquals(HallUpdateActivity.class.getName(), open[0].getComponent().getClassName());
		HallUpdateActivity update = Robolectric.buildActivity(HallUpdateActivity.class, open[0]).setup().get();
		// The download starts by itself; the dialog has no way out.
		assertEquals(View.GONE, update.updateButton.getVisibility());
		assertEquals(View.VISIBLE, update.progressText.getVisibility());
		assertTrue(update.updateDialog.isShowing());
		update.onBackPressed();
		assertTrue(update.updateDialog.isShowing());
	}

	@Test
	public void withoutANewerVersionTheUpdateScreenSaysSo() throws Exception {
		HallManager.hasNewVersion = false;
		HallUpdateActivity update = Robolectric.buildActivity(HallUpdateActivity.class).setup().get();
		AlertDialog newest = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(newest);
		assertEquals(update.getString(R.string.update_resent_newest), shadowOf(newest).getMessage().toString());
		newest.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(update.isFinishing());
	}
}
