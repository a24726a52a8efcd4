package com.lanveria.hall.usercenter;

import static com.lanveria.hall.usercenter.UserCentreSupport.className;
import static com.lanveria.hall.usercenter.UserCentreSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanveria.common.PrefKeys;
import com.lanveria.data.UserInfo;
import com.lanveria.db.DbHelper;
import com.lanveria.hall.R;
import com.lanveria.link.db.AreaDao;
import com.lanveria.stubs.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The profile screen the 'me' tab's head opens, and its editors.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PersonInfoActivityTest {

	private ActivityController<PersonInfoActivity> profile;

	@Before
	public void setUp() throws Exception {
		UserCentreSupport.freshApp();
		UserCentreSupport.register("13800000041", "abc12345");
		UserCentreSupport.login("13800000041", "abc12345");
		profile = Robolectric.buildActivity(PersonInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class)).setup();
	}

	@After
	public void tearDown() {
		StubServers.stop();
	}

	/** Taps a row, runs the editor it opens until it saves and closes, and comes back. */
	private <T extends Activity> T edit(int row, Class<T> editor, Step step) throws Exception {
		PersonInfoActivity a = profile.get();
		a.findViewById(row).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(editor.getName(), className(intent));
		final T e = Robolectric.buildActivity(editor, intent).setup().get();
		step.run(e);
		assertTrue(editor.getSimpleName() + " saves and closes", idleUntil(new UserCentreSupport.Condition() {
			public boolean holds() {
				return e.isFinishing();
			}
		}, 10000));
		assertEquals(e.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
		profile.pause().stop().restart().start().resume();
		return e;
	}

	private interface Step {
		void run(Activity editor) throws Exception;
	}

	private String shown(int id) {
		return ((TextView) profile.get().findViewById(id)).getText().toString();
	}

	@Test
	public void eachEditorSavesToTheServerAndShowsOnReturn() throws Exception {
		edit(R.id.nick_block, EditNickNameActivity.class, new Step() {
			public void run(Activity e) {
				((EditText) e.findViewById(R.id.content)).setText("Annie");
				e.findViewById(R.id.head_right_button).performClick();
			}
		});
		assertEquals("Annie", shown(R.id.user_name_text));

		edit(R.id.sex_block, SexSelectActivity.class, new Step() {
			public void run(Activity e) {
				e.findViewById(R.id.sex_wemen).performClick();
			}
		});
		assertEquals("Female", shown(R.id.sex));
		// At its next start the app restores the stored account of the saved login type, sex included.
		UserInfo.getInstance().sex = 0;
		DbHelper.getUserDao().loadUserByType(RuntimeEnvironment.getApplication()
				.getSharedPreferences(PrefKeys.PREF_NAME, Context.MODE_PRIVATE).getInt(PrefKeys.KEY_LOGIN_TYPE, 0));
		assertEquals(1, UserInfo.getInstance().sex);

		edit(R.id.age_block, EditAgeActivity.class, new Step() {
			public void run(Activity e) {
				((EditText) e.findViewById(R.id.content)).setText("30");
				e.findViewById(R.id.head_right_button).performClick();
			}
		});
		assertEquals("30", shown(R.id.age));

		// No area chosen yet: the link profile's empty city reads as the default area, and once the
		// area table has loaded, the row opens the picker on it.
		assertTrue("default area and area table", idleUntil(new UserCentreSupport.Condition() {
			public boolean holds() {
				return "440000,440300".equals(UserInfo.getInstance().realName)
						&& AreaDao.getInstance(RuntimeEnvironment.getApplication()).count() > 0;
			}
		}, 10000));
		profile.get().findViewById(R.id.area_block).performClick();
		Intent area = shadowOf(profile.get()).getNextStartedActivity();
		assertEquals(AreaSelectActivity.class.getName(), className(area));
		Activity picker = Robolectric.buildActivity(AreaSelectActivity.class, area).setup().get();
		assertEquals("Guangdong", ((TextView) picker.findViewById(R.id.provin)).getText().toString());
		assertEquals("Shenzhen", ((TextView) picker.findViewById(R.id.city)).getText().toString());

		edit(R.id.sign_block, EditTextActivity.class, new Step() {
			public void run(Activity e) {
				((EditText) e.findViewById(R.id.content)).setText("Hello there");
				e.findViewById(R.id.head_right_button).performClick();
			}
		});
		assertEquals("Hello there", shown(R.id.sign));
	}

	@Test
	public void croppedHeadStaysOnScreenAndUploads() throws Exception {
		PersonInfoActivity a = profile.get();
		UserCentreSupport.pickAvatarFromAlbum(a, R.id.pick);
		// The crop result arrives before the screen resumes: the preview must survive the resume.
		profile.pause().resume();
		assertTrue(a.headUpdated);
		final View save = a.findViewById(R.id.head_right_button);
		assertEquals(View.VISIBLE, save.getVisibility());
		String before = UserInfo.getInstance().token;

		save.performClick();
		assertTrue(idleUntil(new UserCentreSupport.Condition() {
			public boolean holds() {
				return save.getVisibility() == View.GONE;
			}
		}, 10000));
		assertEquals(a.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
		String after = UserInfo.getInstance().token;
		assertTrue("a new avatar url: " + after, after != null && after.length() > 0 && !after.equals(before));
	}

	@Test
	public void cameraWritesAndCropReadsTheHeadThroughTheFileProvider() throws Exception {
		PersonInfoActivity a = profile.get();
		a.findViewById(R.id.pick).performClick();
		android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// Android 7+ refuses file:// uris handed to the camera or the crop screen.
		android.net.Uri out = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
		assertEquals("content", out.getScheme());
		assertTrue(out.getPath().endsWith("/head.jpg"));
		assertTrue((capture.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);

		shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(out, crop.getData());
		assertTrue((crop.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
	}
}
