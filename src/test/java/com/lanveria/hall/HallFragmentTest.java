package com.lanveria.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.lanveria.common.ScreenAdapter;
import com.lanveria.hall.act.ActivityDetailActivity;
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

import java.util.List;
import java.util.concurrent.Callable;

/**
 * The hall tab as the home screen opens it: the new games, four to a page, and the activity
 * banner, each opening its detail.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HallFragmentTest {
	private HomeFragmentActivity home;
	private org.robolectric.android.controller.ActivityController<HomeFragmentActivity> controller;

	@Before
	public void setUp() throws Exception {
		controller = HallTestSupport.openHome();
		home = controller.get();
	}

	@After
	public void tearDown() {
		HallTestSupport.close(controller);
	}

	@Test
	public void newGamesShowFourToAPageAndATapOpensTheGamesDetail() throws Exception {
		final List<String>[] texts = new List[1];
		assertTrue(HallTestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				texts[0] = HallTestSupport.texts(home.getWindow().getDecorView());
				return texts[0].contains("示例麻将");
			}
		}, 10000));
		// Two hot games and one new, padded to a page of four.
		Gallery gallery = (Gallery) home.findViewById(R.id.hall_new_games);
		assertEquals(1, gallery.getAdapter().getCount());
		HallFragment hall = (HallFragment) home.getSupportFragmentManager().findFragmentByTag("TS_HALL");
		long second = ((com.lanveria.data.GameInfo) hall.hallData.mergedList.get(1)).id;
		assertTrue(texts[0].contains(((com.lanveria.data.GameInfo) hall.hallData.mergedList.get(1)).name));

		// A tap in the second column opens the second game's detail.
		float x = ScreenAdapter.width / 4 + 5;
		long now = SystemClock.uptimeMillis();
		gallery.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
		gallery.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertNotNull(detail);
		assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(second, detail.getLongExtra("game_id", -1));
	}

	@Test
	public void aTapOnTheBannerOpensTheActivityDetail() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		Gallery banner = (Gallery) home.findViewById(R.id.activity);
		assertEquals("the two recommended activities", 2, banner.getAdapter().getCount());
		banner.performItemClick(null, 1, 0);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(ActivityDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(2, detail.getIntExtra("act_id", 0));
	}
}
