package com.lanveria.push.lib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.lanveria.stubs.StubServers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * System notices posted on the stub push server: the connected PushService shows them, a click
 * (the notification's own PendingIntent) performs the notice's action and reports it; and the
 * device events PushServiceReceiver turns into service commands.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeManagerTest {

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

	private void connect() throws InterruptedException {
		service = Robolectric.buildService(PushService.class).create().get();
		service.onStartCommand(new Intent(PushService.class.getName()).setClass(app, PushService.class), 0, 1);
		assertTrue("logged in", PushTestSupport.loggedIn(service));
	}

	private static String http(String method, String path) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServers.HTTP_PORT + path).openConnection();
		c.setRequestMethod(method);
		InputStream in = c.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toString("UTF-8");
	}

	private Notification notification(String title) {
		return PushTestSupport.notification(app, title);
	}

	/** A click on a notice's notification: its PendingIntent starts PushService (command 256). */
	private void click(Notification n) {
		Intent intent = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(256, intent.getIntExtra("command", 0));
		service.onStartCommand(intent, 0, 2);
	}

	@Test
	public void noticeShowsANotificationThatOpensItsUrlAndIsReportedClicked() throws Exception {
		connect();
		String url = "http://www.company.example/news";
		http("POST", "/admin/notice?title=Hello&content=Welcome&event=1&url=" + URLEncoder.encode(url, "UTF-8"));

		assertTrue("notification shown", idleUntil(() -> notification("Hello") != null));
		click(notification("Hello"));

		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(Uri.parse(url), opened.getData());
		assertTrue("clicked status reported", idleUntil(() -> {
			try {
				return http("GET", "/admin/notices").contains("\"status\":{\"" );
			} catch (Exception e) {
				return false;
			}
		}));
	}

	@Test
	public void twoNoticesArrivingTogetherAreBothShown() throws Exception {
		connect();
		// early in a second, so that both arrive within it
		assertTrue(idleUntil(() -> System.currentTimeMillis() % 1000 < 300));
		http("POST", "/admin/notice?title=A&content=First");
		http("POST", "/admin/notice?title=B&content=Second");

		assertTrue("both notifications shown", idleUntil(() -> notification("A") != null && notification("B") != null));
	}

	@Test
	public void downloadNoticeDownloadsTheApkAndOffersToInstallIt() throws Exception {
		connect();
		http("POST", "/admin/notice?title=Chess&content=New&event=3&packageName=com.lanveria.game.chess");
		assertTrue("notification shown", idleUntil(() -> notification("Chess") != null));
		click(notification("Chess"));

		// the device's download manager fetches the request and says it is done
		DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		ShadowDownloadManager shadowDm = Shadow.extract(dm);
		assertEquals(1, shadowDm.getRequestCount());
		long id = 0;
		while (shadowDm.getRequest(id) == null)
			id++;
		DownloadManager.Request request = shadowDm.getRequest(id);
		ShadowDownloadManager.ShadowRequest shadowRequest = Shadow.extract(request);
		assertTrue(shadowRequest.getUri().toString().endsWith("/files/apk/com.lanveria.game.chess.apk"));
		File apk = new File(shadowRequest.getDestination().getPath());
		assertTrue(apk.getPath().contains("/lanveria/push/apk/"));
		try (InputStream in = new URL(shadowRequest.getUri().toString()).openStream();
				FileOutputStream out = new FileOutputStream(apk)) {
			in.transferTo(out);
		}
		shadowRequest.setStatus(DownloadManager.STATUS_SUCCESSFUL);
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName())
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));

		String done = "Chess 下载完成!";
		assertTrue("download complete notification", idleUntil(() -> notification(done) != null));
		Intent install = shadowOf(notification(done).contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("content", install.getData().getScheme());
	}

	@Test
	public void deviceEventsBecomeServiceCommandsAndTheActiveReportGoesOnceADay() throws Exception {
		service = Robolectric.buildService(PushService.class).create().get();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.lanveria.game.chess")));
		app.sendBroadcast(new Intent("com.lanveria.push.action.report").setPackage(app.getPackageName()).putExtra("command", 100));
		shadowOf(Looper.getMainLooper()).idle();

		Intent network = null, added = null, report = null;
		for (Intent started; (started = shadowOf(app).getNextStartedService()) != null;) {
			if (started.getComponent().getClassName().equals(PushDownloadService.class.getName()))
				report = started;
			else if (started.getIntExtra("command", 0) == 2)
				network = started;
			else if (started.getIntExtra("command", 0) == 16)
				added = started;
		}
		assertEquals(PushService.class.getName(), network.getComponent().getClassName());
		assertEquals("com.lanveria.game.chess", added.getStringExtra("pn"));
		assertEquals(2, report.getIntExtra("command", 0));

		// the report reaches the stub, whose answer stamps today's report: no second one today
		Robolectric.buildIntentService(PushDownloadService.class, report).create().get().onHandleIntent(report);
		assertTrue(http("GET", "/admin/state").contains("\"appid\":\"1001\""));
		assertTrue("report stamped", idleUntil(() -> PushStatusStore.getLastReport(app) > 0));
		app.sendBroadcast(new Intent("com.lanveria.push.action.report").setPackage(app.getPackageName()).putExtra("command", 100));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());
	}
}
