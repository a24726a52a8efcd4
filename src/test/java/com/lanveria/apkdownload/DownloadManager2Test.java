package com.lanveria.apkdownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.lanveria.common.ApkPaths;
import com.lanveria.db.DBHelper;
import com.lanveria.db.DbHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DownloadManager2Test {
	private static final int SIZE = 100000; // 100 chunks of 1000 bytes
	private static final int CHUNK = SIZE / 100;

	private final byte[] apk = new byte[SIZE];
	private HttpServer server;
	private String url;
	private final AtomicInteger served = new AtomicInteger();
	private volatile int delayMs;
	private volatile int status = 206;

	private final List<Integer> finishCodes = new CopyOnWriteArrayList<Integer>();
	private final List<Integer> progress = new CopyOnWriteArrayList<Integer>();
	private DownloadManager2 manager;

	@Before
	public void setUp() throws Exception {
		// Robolectric keeps static fields from test to test: bind the singletons to this test's app.
		Constructor<DBHelper> c = DBHelper.class.getDeclaredConstructor(Context.class);
		c.setAccessible(true);
		setStatic(DBHelper.class, "instance", c.newInstance(RuntimeEnvironment.getApplication()));
		setStatic(DbHelper.class, "downloadDao", null);
		DownloadManager2.instance = null;

		new Random(7).nextBytes(apk);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/games/", this::serve);
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/games/tetris.apk";
		new File(ApkPaths.buildApkPath(url)).delete();
		manager = DownloadManager2.getInstance();
		manager.setCallback(new DownloadCallback() {
			@Override
			public void onProgress(String u, int done, int total) {
				assertEquals(SIZE, total);
				progress.add(done);
			}

			@Override
			public void onFinish(String u, int state, int percent) {
				finishCodes.add(state);
			}
		});
	}

	@After
	public void tearDown() {
		manager.release();
		server.stop(0);
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** An apk host: HEAD gives the size, GET answers byte ranges. */
	private void serve(HttpExchange ex) throws java.io.IOException {
		try {
			if ("HEAD".equals(ex.getRequestMethod())) {
				ex.getResponseHeaders().set("Content-Length", String.valueOf(SIZE));
				ex.sendResponseHeaders(status == 404 ? 404 : 200, -1);
				return;
			}
			if (status != 206) {
				ex.sendResponseHeaders(status, -1);
				return;
			}
			String[] range = ex.getRequestHeaders().getFirst("Range").replace("bytes=", "").split("-");
			int from = Integer.parseInt(range[0]);
			int to = Math.min(Integer.parseInt(range[1]), SIZE - 1);
			Thread.sleep(delayMs);
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + SIZE);
			ex.sendResponseHeaders(206, to - from + 1);
			OutputStream out = ex.getResponseBody();
			out.write(apk, from, to - from + 1);
			out.close();
			served.addAndGet(to - from + 1);
		} catch (InterruptedException e) {
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	private static void await(String what, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			Thread.sleep(20);
		}
	}

	private ApkInfo record() {
		return DbHelper.getDownloadDao().findByUrl(url);
	}

	private boolean finished() {
		ApkInfo r = record();
		return r != null && r.state == ApkInfo.STATE_DOWNLOADED && progress.contains(SIZE);
	}

	/** True once no download worker thread is alive. */
	private static boolean noWorker() {
		return Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("apk-download"));
	}

	private byte[] localFile() throws Exception {
		return Files.readAllBytes(new File(ApkPaths.buildApkPath(url)).toPath());
	}

	@Test
	public void downloadRunsToAFinishedRecordWithProgress() throws Exception {
		delayMs = 2;
		manager.startDownload(url);
		await("the finished record", this::finished);

		assertEquals(ApkInfo.STATE_WAITING, (int) finishCodes.get(0));
		assertTrue(finishCodes.contains(ApkInfo.STATE_RUNNING));
		assertArrayEquals(apk, localFile());
		assertEquals(SIZE, record().retries);
		assertTrue(progress.get(0) < SIZE);
		assertEquals(SIZE, (int) progress.get(progress.size() - 1));
	}

	@Test
	public void pauseKeepsTheChunksAndResumeFetchesOnlyTheRest() throws Exception {
		delayMs = 15;
		manager.startDownload(url);
		await("a quarter", () -> served.get() >= SIZE / 4);
		manager.stopDownload(url);
		await("the pause", () -> finishCodes.contains(ApkInfo.PAUSE));

		Thread.sleep(300);
		int atPause = served.get();
		Thread.sleep(300);
		assertEquals("nothing is fetched while paused", atPause, served.get());
		assertEquals(ApkInfo.PAUSE, record().state);
		assertTrue(record().retries >= SIZE / 4 && record().retries < SIZE);
		assertTrue(manager.getApkInfo(url).state == ApkInfo.PAUSE && !manager.isDownloading(url));

		delayMs = 0;
		manager.startDownload(url);
		await("the finished record", this::finished);
		assertArrayEquals(apk, localFile());
		assertTrue("resume refetched " + served.get(), served.get() <= SIZE + 2 * CHUNK);
	}

	@Test
	public void pausingRightAfterStartingKeepsTheDownloadPaused() throws Exception {
		delayMs = 15;
		manager.startDownload(url);
		await("a first chunk", () -> served.get() > 0);
		manager.stopDownload(url);
		await("the worker's end", DownloadManager2Test::noWorker);

		// the worker thread may or may not have begun when the pause comes: try a few times
		for (int i = 0; i < 5; i++) {
			manager.startDownload(url);
			manager.stopDownload(url);
			await("the worker's end", DownloadManager2Test::noWorker);
			assertEquals("state after pause " + i, ApkInfo.PAUSE, record().state);
			assertFalse(manager.isDownloading(url));
		}
	}

	@Test
	public void aNewProcessResumesFromTheStoredRecord() throws Exception {
		delayMs = 15;
		manager.startDownload(url);
		await("a third", () -> served.get() >= SIZE / 3);
		manager.release();
		await("the pause", () -> finishCodes.contains(ApkInfo.PAUSE));
		Thread.sleep(300);

		DownloadManager2.instance = null;
		manager = DownloadManager2.getInstance();
		manager.setCallback(new DownloadCallback() {
			@Override
			public void onProgress(String u, int done, int total) {
				progress.add(done);
			}

			@Override
			public void onFinish(String u, int state, int percent) {
			}
		});
		delayMs = 0;
		manager.startDownload(url);
		await("the finished record", this::finished);
		assertArrayEquals(apk, localFile());
		assertTrue("restart refetched " + served.get(), served.get() <= SIZE + 2 * CHUNK);
	}

	@Test
	public void finishedApkReports101AndIsFetchedAgainOnceItsFileIsGone() throws Exception {
		manager.startDownload(url);
		await("the finished record", this::finished);
		manager.startDownload(url);
		await("code 101", () -> finishCodes.contains(101));

		new File(ApkPaths.buildApkPath(url)).delete();
		progress.clear();
		served.set(0);
		manager.startDownload(url);
		await("the second download", this::finished);
		assertArrayEquals(apk, localFile());
		assertEquals(SIZE, served.get());
	}

	@Test
	public void failingServerMarksTheDownloadFailed() throws Exception {
		status = 500;
		manager.startDownload(url);
		await("code 100", () -> finishCodes.contains(100));
		assertEquals(ApkInfo.ERROR, record().state);
		assertEquals(0, record().retries);
	}

	@Test
	public void unknownSizeOrNoNetworkStopsBeforeAnyFetch() throws Exception {
		status = 404;
		manager.startDownload(url);
		await("code 102", () -> finishCodes.contains(102));
		assertNull(record());
		assertNull(manager.getApkInfo(url));

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		status = 206;
		manager.startDownload(url);
		await("code 104", () -> finishCodes.contains(104));
		Thread.sleep(200);
		assertEquals(0, served.get());
		assertNull(record());
	}
}
