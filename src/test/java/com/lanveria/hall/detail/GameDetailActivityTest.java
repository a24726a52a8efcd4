package com.lanveria.hall.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lanveria.apkdownload.ApkInfo;
import com.lanveria.apkdownload.DownloadManager2;
import com.lanveria.db.DbHelper;
import com.lanveria.hall.HallTestSupport;
import com.lanveria.hall.R;
import com.lanveria.stubs.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * The game detail screen as the hall, the games list and the activities open it (extra game_id):
 * its content, the download panel and the full-screen shots.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GameDetailActivityTest {
	private GameDetailActivity detail;

	@Before
	public void setUp() throws Exception {
		StubServers.start();
		StubServers.reset();
		HallTestSupport.resetSingletons();
		HallTestSupport.loadCatalogue();
		Intent intent = new Intent().putExtra("game_id", 102L);
		detail = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		StubServers.stop();
	}

	@Test
	public void downloadRunsToTheInstallerAndMakesItOneOfMyGames() throws Exception {
		List<String> texts = HallTestSupport.texts(detail.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("示例斗地主"));
		assertTrue(texts.contains("三人扑克，经典玩法。"));
		assertEquals("four other games under 'guess you like'", 4,
				((android.view.ViewGroup) detail.findViewById(R.id.game_detail_guess_like_block)).getChildCount());
		assertEquals(detail.getString(R.string.all_game_download), detail.downloadText.getText().toString());

		detail.downloadBlock.performClick();
		assertTrue(detail.extandOpen);
		final Intent[] installer = new Intent[1];
		assertTrue(HallTestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				installer[0] = shadowOf(detail).getNextStartedActivity();
				return installer[0] != null;
			}
		}, 20000));
		assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
		assertEquals("application/vnd.android.package-archive", installer[0].getType());
		assertEquals(ApkInfo.STATE_DOWNLOADED, detail.downloadInfo.state);
		assertEquals(1, DbHelper.getGameDao().countMineGames());
	}

	@Test
	public void pauseContinueAndDeleteFromTheSlidingPanel() throws Exception {
		detail.downloadBlock.performClick();
		assertTrue("the panel slides down into view", HallTestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return detail.extandBlock.getHeight() > 0
						&& detail.moveBlock.getScrollY() == -detail.extandBlock.getHeight();
			}
		}, 5000));
		Thread.sleep(600); // taps within 500 ms of the last are dropped
		detail.extandPauseButton.performClick();
		assertTrue(detail.paused);
		assertEquals(detail.getString(R.string.all_game_continu), detail.operationPauseText.getText().toString());
		Thread.sleep(600);
		detail.extandPauseButton.performClick();
		assertFalse(detail.paused);
		assertEquals(detail.getString(R.string.detail_pause), detail.operationPauseText.getText().toString());
		assertTrue(HallTestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return DbHelper.getDownloadDao().findByUrl(detail.game.url) != null;
			}
		}, 10000));

		Thread.sleep(600);
		detail.extandDeleteButton.performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(DbHelper.getDownloadDao().findByUrl(detail.game.url));
		assertNull(DownloadManager2.getInstance().getApkInfo(detail.game.url));
		assertFalse(detail.extandOpen);
		assertEquals(detail.getString(R.string.all_game_download), detail.downloadText.getText().toString());
	}

	@Test
	public void aTapOnAShotOpensTheFullScreenShots() throws Exception {
		android.widget.Gallery gallery = (android.widget.Gallery) detail.findViewById(R.id.game_detail_gallery);
		assertEquals("the catalogue's three screenshots", 3, gallery.getAdapter().getCount());
		gallery.performItemClick(null, 1, 1);
		Intent full = shadowOf(detail).getNextStartedActivity();
		assertEquals(FullScreenGalleryActivity.class.getName(), full.getComponent().getClassName());

		FullScreenGalleryActivity shots = Robolectric.buildActivity(FullScreenGalleryActivity.class, full).setup().get();
		android.widget.Gallery big = (android.widget.Gallery) shots.findViewById(R.id.full_screen_gallery);
		assertEquals(3, big.getAdapter().getCount());
		assertEquals(1, big.getSelectedItemPosition());
		shots.findViewById(R.id.close).performClick();
		assertTrue(shots.isFinishing());
	}
}
