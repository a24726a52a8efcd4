package com.lanveria.debug;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.Process;

import com.lanveria.common.AppDirs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

/**
 * The crash handler HallManager.init installs at start: an exception no thread catches is written
 * to the month's crash log under AppDirs.LOG_DIR, then the process ends.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

	private Thread.UncaughtExceptionHandler before;
	private File log;

	@Before
	public void setUp() {
		before = Thread.getDefaultUncaughtExceptionHandler();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		log = new File(AppDirs.LOG_DIR + "crash-" + new SimpleDateFormat("yyyyMM").format(new Date()) + ".log");
		log.delete();
	}

	@After
	public void tearDown() {
		Thread.setDefaultUncaughtExceptionHandler(before);
	}

	@Test
	public void uncaughtExceptionIsWrittenToTheMonthsCrashLogAndEndsTheProcess() throws Exception {
		CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

		Thread worker = new Thread(() -> {
			throw new IllegalStateException("boom", new IllegalArgumentException("the cause"));
		}, "worker");
		worker.start();
		worker.join(5000);

		String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.contains("Exception occured at "));
		assertTrue(text, text.contains("java.lang.IllegalStateException: boom"));
		assertTrue(text, text.contains("java.lang.IllegalArgumentException: the cause"));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
