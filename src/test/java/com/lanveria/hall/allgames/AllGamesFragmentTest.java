package com.lanveria.hall.allgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lanveria.db.DbHelper;
import com.lanveria.hall.HallTestSupport;
import com.lanveria.hall.R;
import com.lanveria.hall.detail.GameDetailActivity;
import com.lanveria.home.HomeFragmentActivity;
import com.lanveria.stubs.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.Callable;

/**
 * The games tab: all games and my games in a pager, a round button per row that downloads and
 * installs, a row tap that opens the detail, and the tab kept for the next start.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AllGamesFragmentTest {
	private HomeFragmentActivity home;
	private org.robolectric.android.controller.ActivityController<HomeFragmentActivity> controller;
	private AllGamesFragment fragment;

	@Before
	public void setUp() throws Exception {
		controller = HallTestSupport.openHome();
		home = controller.get();
		home.findViewById(R.id.tabs_games).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		fragment = (AllGamesFragment) home.getSupportFragmentManager().findFragmentByTag("TS_GAMES");
	}

	@After
	public void tearDown() {
		HallTestSupport.close(controller);
	}

	private View firstRow() {
		return fragment.allGamesAdapter.getView(0, null, new android.widget.FrameLayout(home));
	}

	@Test
	public void theRowButtonDownloadsAndInstallsAndMyGamesReloadOnReturn() throws Exception {
		assertEquals(6, fragment.allGamesAdapter.getCount());
		assertEquals(0, fragment.myGamesAdapter.getCount());
		final View row = firstRow();
		row.findViewById(R.id.all_games_item_right).performClick();
		final String url = ((com.lanveria.data.GameInfo) fragment.allGamesAdapter.games.get(0)).url;
		assertTrue("the download runs to its end", HallTestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				com.lanveria.apkdownload.ApkInfo apk = com.lanveria.apkdownload.DownloadManager2.getInstance().getApkInfo(url);
				return apk != null && apk.state == com.lanveria.apkdownload.ApkInfo.STATE_DOWNLOADED;
			}
		}, 20000));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, DbHelper.getGameDao().countMineGames());

		// The same button now installs.
		Thread.sleep(600);
		row.findViewById(R.id.all_games_item_right).performClick();
		final Intent[] installer = new Intent[1];
		assertTrue(HallTestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				installer[0] = shadowOf(home).getNextStartedActivity();
				return installer[0] != null;
			}
		}, 5000));
		assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
		assertEquals("application/vnd.android.package-archive", installer[0].getType());

		// Back from the installer: my games are read again.
		fragment.onPause();
		fragment.onResume();
		assertEquals(1, fragment.myGamesAdapter.getCount());
	}

	@Test
	public void continueResumesADownloadThatAKilledProcessLeftRunning() throws Exception {
		// What a process killed mid-download leaves: the stored record in state 8, held by no manager.
		final String url = ((com.lanveria.data.GameInfo) fragment.allGamesAdapter.games.get(0)).url;
		com.lanveria.apkdownload.ApkInfo left = new com.lanveria.apkdownload.ApkInfo(url, 0, 0, null);
		left.state = com.lanveria.apkdownload.ApkInfo.STATE_RUNNING;
		DbHelper.getDownloadDao().saveApk(left);
		Thread.sleep(600);
		firstRow().findViewById(R.id.all_games_item_right).performClick();
		assertTrue("the download runs to its end", HallTestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				com.lanveria.apkdownload.ApkInfo apk = com.lanveria.apkdownload.DownloadManager2.getInstance().getApkInfo(url);
				return apk != null && apk.state == com.lanveria.apkdownload.ApkInfo.STATE_DOWNLOADED;
			}
		}, 20000));
	}

	@Test
	public void aRowTapOpensTheDetailAndTheSelectedTabIsKept() throws Exception {
		Thread.sleep(600);
		firstRow().findViewById(R.id.all_games_item_left).performClick();
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(((com.lanveria.data.GameInfo) fragment.allGamesAdapter.games.get(0)).id, detail.getLongExtra("game_id", -1));

		home.findViewById(R.id.mine_games_title).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, fragment.pager.getCurrentItem());
		assertEquals(1, home.getSharedPreferences("lanveria_hall", 0).getInt("item_index", 0));
	}
}
