package com.lanveria.link.ui.infoeditable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lanveria.link.DrawableIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.ui.LinkTestSupport;
import com.lanveria.link.ui.SpiderMainActivity;
import com.lanveria.link.ui.SpiderReceiver;
import com.lanveria.link.user.UserInfo;

/**
 * The info editor as SpiderMainActivity shows it (a friend's detail sends event 17 with
 * FROM_TAG_KEY and the field's arguments): the change is saved on the link stub
 * (friend.remarkFriend, user.modifuser) and the game hears it through the SPIDER_TO_GAME
 * broadcast, as a registered SpiderReceiver.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoEditTest {

	private Context context;
	private final AtomicReference<HashMap> detail = new AtomicReference<HashMap>();

	/** The game's side of the broadcast. */
	private final SpiderReceiver game = new SpiderReceiver() {
		@Override
		public void onTrackFriend(String str) {
		}

		@Override
		public void onNewMessageCount(int count) {
		}

		@Override
		public void onSync() {
		}

		@Override
		public void onModifyDetail(HashMap map) {
			detail.set(map);
		}

		@Override
		public void onSysGameNotice(String content, long time) {
		}
	};

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		LinkTestSupport.setUp(context);
		context.registerReceiver(game, game.getFilter(), Context.RECEIVER_NOT_EXPORTED);
	}

	@After
	public void tearDown() {
		context.unregisterReceiver(game);
		LinkTestSupport.tearDown();
	}

	private SpiderMainActivity editor(Bundle args) throws Exception {
		SpiderMainActivity activity = Robolectric.buildActivity(SpiderMainActivity.class,
				new Intent(context, SpiderMainActivity.class).putExtra("type", 12)).setup().get();
		InfoEditFragment fragment = new InfoEditFragment();
		fragment.setArguments(args);
		activity.getSupportFragmentManager().beginTransaction().replace(ViewIds.main_contaier, fragment).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		LinkTestSupport.play(200);
		return activity;
	}

	private void awaitDetail() throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (detail.get() == null && System.currentTimeMillis() < end) {
			LinkTestSupport.play(200);
		}
		assertNotNull(detail.get());
	}

	private static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void aRemarkIsSavedAndTheGameHearsIt() throws Exception {
		long b = LinkTestSupport.login(context, 800002);
		LinkTestSupport.makeFriends(LinkTestSupport.login(context, 800001), b);
		Bundle args = new Bundle();
		args.putInt(InfoEditFragment.EXTRA_FROM_TAG, InfoEditFragment.MODIFY_REMARK);
		args.putString("remark", "");
		args.putLong("uid", b);
		args.putString("name", "Bee");
		SpiderMainActivity activity = editor(args);

		((EditText) activity.findViewById(ViewIds.edit_text)).setText("Best Bee");
		activity.findViewById(ViewIds.btn_top_right1).performClick();
		awaitDetail();
		assertEquals("Best Bee", detail.get().get("remark"));
	}

	@Test
	public void theSexCheckShowsTheStoredSexUntilTheServerTakesTheNewOne() throws Exception {
		LinkTestSupport.login(context, 800003);
		UserInfo user = UserInfo.getInstance();
		int stored = user.getGender(); // 0 man, 1 woman
		Bundle args = new Bundle();
		args.putInt(InfoEditFragment.EXTRA_FROM_TAG, InfoEditFragment.MODIFY_SEX);
		args.putInt("select", stored);
		SpiderMainActivity activity = editor(args);
		View man = activity.findViewById(ViewIds.man_check);
		View woman = activity.findViewById(ViewIds.wemen_checked);
		View same = activity.findViewById(stored == 0 ? ViewIds.sex_man : ViewIds.sex_wemen);
		View other = activity.findViewById(stored == 0 ? ViewIds.sex_wemen : ViewIds.sex_man);
		View storedCheck = stored == 0 ? man : woman;
		View otherCheck = stored == 0 ? woman : man;
		assertEquals(DrawableIds.spider_checknox_pressed, background(storedCheck));

		// The stored sex again: not changed, and the check stays where it was.
		same.performClick();
		LinkTestSupport.play(300);
		assertEquals(DrawableIds.spider_checknox_pressed, background(storedCheck));
		assertEquals(DrawableIds.spider_checknox_normal, background(otherCheck));

		other.performClick();
		awaitDetail();
		assertEquals(1 - stored, detail.get().get("gender"));
		assertEquals(1 - stored, user.getGender());
		assertEquals(DrawableIds.spider_checknox_pressed, background(otherCheck));
		assertEquals(DrawableIds.spider_checknox_normal, background(storedCheck));
	}
}
