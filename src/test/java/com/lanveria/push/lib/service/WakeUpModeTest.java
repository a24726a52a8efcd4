package com.lanveria.push.lib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import com.lanveria.stubs.StubServers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * PushService with the screen off: its wake-up alarm logs in to the stub push server, takes what
 * was queued for the device while it was away, and closes the connection again 30 s later.
 */
@RunWith(RobolectricTestRunner.class)
public class WakeUpModeTest {

	private Application app;
	private PushService service;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		StubServers.start();
		StubServers.reset();
	}

	@After
	public void tearDown() {
		PushTestSupport.stop(service);
	}

	private static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
		return PushTestSupport.idleUntil(done);
	}

	private Intent alarm(int command) {
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			Intent intent = shadowOf(a.operation).getSavedIntent();
			if (intent.getIntExtra("command", 0) == command)
				return intent;
		}
		return null;
	}

	private boolean shown(String title) {
		return PushTestSupport.notification(app, title) != null;
	}

	@Test
	public void wakeUpLogsInTakesTheQueuedNoticeAndClosesAfter30Seconds() throws Exception {
		// the device has connected once, then a notice is posted for it while it is away
		service = Robolectric.buildService(PushService.class).create().get();
		service.onStartCommand(new Intent(PushService.class.getName()).setClass(app, PushService.class), 0, 1);
		assertTrue(PushTestSupport.loggedIn(service));
		service.connection.close();
		assertFalse(service.connection.isConnected());
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServers.HTTP_PORT
				+ "/admin/notice?title=Tonight&content=Tournament").openConnection();
		c.setRequestMethod("POST");
		assertEquals(200, c.getResponseCode());

		shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsScreenOn(false);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(service.isScreenOn);
		service.onStartCommand(alarm(64), 0, 2);

		assertTrue("logged in and took the queued notice", idleUntil(() -> shown("Tonight")));
		assertTrue(service.connection.isConnected());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertFalse("closed 30 s after the wake-up login", service.connection.isConnected());
		assertNotNull("the next wake-up is set", alarm(64));
	}
}
