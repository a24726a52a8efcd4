package com.lanveria.hall.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import com.lanveria.apkdownload.DownloadManager2;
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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * The activities tab and the activity detail: a running activity opens its detail, an ended one
 * says so, and the detail's button downloads the activity's game and opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ActivityListFragmentTest {
	private HomeFragmentActivity home;
	private org.robolectric.android.controller.ActivityController<HomeFragmentActivity> controller;

	@Before
	public void setUp() throws Exception {
		controller = HallTestSupport.openHome();
		home = controller.get();
		home.findViewById(R.id.tabs_act).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		HallTestSupport.close(controller);
	}

	@Test
	public void aRunningActivityOpensItsDetailWhoseButtonDownloadsTheGame() throws Exception {
		ListView list = (ListView) home.findViewById(R.id.all_act);
		assertEquals(3, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(ActivityDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(1, open.getIntExtra("act_id", 0));

		final ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class, open).setup().get();
		assertTrue(HallTestSupport.texts(detail.getWindow().getDecorView()).contains("新手礼包"));
		Button join = (Button) detail.findViewById(R.id.act_detail_btn);
		assertEquals(detail.getString(R.string.download_now), join.getText().toString());
		join.performClick();
		Intent game = shadowOf(detail).getNextStartedActivity();
		assertEquals(GameDetailActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(102L, game.getLongExtra("game_id", -1));
		assertTrue("the download of the activity's game runs", HallTestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return DownloadManager2.getInstance().getApkInfo(detail.gameInfo.url) != null;
			}
		}, 10000));
	}

	@Test
	public void anEndedActivitySaysSo() {
		ListView list = (ListView) home.findViewById(R.id.all_act);
		list.performItemClick(null, 2, 0);
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals(home.getString(R.string.act_out_date), ShadowToast.getTextOfLatestToast());
	}
}
