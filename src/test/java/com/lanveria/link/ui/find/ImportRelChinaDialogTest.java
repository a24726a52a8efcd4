package com.lanveria.link.ui.find;

import static com.lanveria.link.ui.find.LinkTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lanveria.hall.R;
import com.lanveria.link.user.UserApi;
import com.lanveria.stubs.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * The UC import dialog (ImportRelChinaDialog) as UserApi.checkUcImport opens it after the login
 * (friend.isUcImport), and its answer: confirm imports (friend.UCImportRelation), cancel does not.
 */
@RunWith(RobolectricTestRunner.class)
public class ImportRelChinaDialogTest {

	private long me;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		startStubs();
		me = newUser(1401, "Ann");
		signIn(me, 1401, "Ann");
	}

	@After
	public void tearDown() {
		StubServers.stop();
	}

	/** The dialog checkUcImport starts from its worker thread, as after the login. */
	private ImportRelChinaDialog openedAfterLogin() throws Exception {
		new Thread() {
			@Override
			public void run() {
				UserApi.checkUcImport(app, me, GAME, null);
			}
		}.start();
		idleUntil("import dialog", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(app).peekNextStartedActivity() != null;
			}
		});
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(ImportRelChinaDialog.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ImportRelChinaDialog.class, intent).setup().get();
	}

	private int importState() throws Exception {
		return call("friend", "isUcImport", "uid", me, "gameid", GAME).optInt("ret");
	}

	@Test
	public void confirmImportsTheRelations() throws Exception {
		assertEquals(1, importState());
		ImportRelChinaDialog dialog = openedAfterLogin();
		dialog.findViewById(R.id.confirmBtn).performClick();
		assertTrue(dialog.isFinishing());
		idleUntil("imported", new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return importState() != 1;
			}
		});
	}

	@Test
	public void cancelClosesWithoutImporting() throws Exception {
		ImportRelChinaDialog dialog = openedAfterLogin();
		dialog.findViewById(R.id.cancelBtn).performClick();
		assertTrue(dialog.isFinishing());
		Thread.sleep(500);
		assertEquals(1, importState());
	}
}
