package com.lanveria.launch;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import com.lanveria.home.HomeFragmentActivity;
import com.lanveria.stubs.StubServers;

/**
 * The app's start: the splash runs HallManager.init against the stub server and opens the home
 * screen, whose hall tab shows the stub catalogue's games.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LaunchActivityTest {

	@Before
	public void startServers() {
		StubServers.start();
		StubServers.reset();
	}

	@After
	public void stopServers() {
		StubServers.stop();
	}

	@Test
	public void splashOpensHomeWithTheServersGames() throws Exception {
		Activity splash = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		Intent home = null;
		long deadline = System.currentTimeMillis() + 20000;
		while (home == null && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			home = shadowOf(splash).getNextStartedActivity();
			Thread.sleep(50);
		}
		assertTrue("the splash opens the home screen", home != null
				&& HomeFragmentActivity.class.getName().equals(home.getComponent().getClassName()));
		assertTrue(splash.isFinishing());

		org.robolectric.android.controller.ActivityController<HomeFragmentActivity> controller = Robolectric
				.buildActivity(HomeFragmentActivity.class, home).setup();
		Activity activity = controller.get();
		List<String> texts = new ArrayList<String>();
		deadline = System.currentTimeMillis() + 10000;
		while (!texts.contains("示例麻将") && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			texts.clear();
			collect(activity.getWindow().getDecorView(), texts);
			Thread.sleep(50);
		}
		controller.pause();
		assertTrue("the hall tab lists the server's games: " + texts,
				texts.contains("示例象棋") && texts.contains("示例斗地主") && texts.contains("示例麻将"));
	}

	private static void collect(View view, List<String> texts) {
		if (view instanceof TextView && view.isShown())
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}
}
