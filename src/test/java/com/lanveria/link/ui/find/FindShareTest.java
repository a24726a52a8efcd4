package com.lanveria.link.ui.find;

import static com.lanveria.link.ui.find.LinkTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lanveria.hall.R;
import com.lanveria.hall.wxapi.WXEntryActivity;
import com.lanveria.link.StringResourceIds;
import com.lanveria.link.ui.SpiderMainActivity;
import com.lanveria.link.ui.manager.ActivityStack;
import com.lanveria.stubs.StubServers;
import com.sina.weibo.sdk.net.LocalSinaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Find → invite and share: WeChat through the hall's WXEntryActivity (opened by its action) and
 * Sina Weibo with its friend list, the text from event.createUrlByInvite.
 */
@RunWith(RobolectricTestRunner.class)
public class FindShareTest {

	private SpiderMainActivity activity;

	@Before
	public void setUp() throws Exception {
		startStubs();
		long me = newUser(1001, "Ann");
		signIn(me, 1001, "Ann");
		activity = openFriendScreen();
		click(activity, "main_head_find");
	}

	@After
	public void tearDown() {
		StubServers.stop();
		System.clearProperty("sdkstub.wechat.installed");
		System.clearProperty("sdkstub.sinaweibo.friends");
		System.clearProperty("sdkstub.tencentweibo.installed");
		System.clearProperty("sdkstub.tencentweibo.friends");
	}

	private Callable<Boolean> toast(final String text) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	@Test
	public void weChatInviteGoesThroughTheHallEntryAndWeChatAnswersIt() throws Exception {
		click(activity, "wechat");
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals("action.spider.to.wechat.activity", open.getAction());

		ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, open).setup();
		idleUntil("invite text", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ActivityStack.getInstance().getShareUrl() != null
						&& ActivityStack.getInstance().getShareUrl().endsWith(".html");
			}
		});
		assertTrue(ActivityStack.getInstance().getContent().startsWith("Ann "));

		entry.get().findViewById(R.id.invite).performClick();
		idleUntil("WeChat's answer", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Intent next = shadowOf(entry.get()).peekNextStartedActivity();
				return next != null && WXEntryActivity.class.getName().equals(next.getComponent().getClassName());
			}
		});
		entry.newIntent(shadowOf(entry.get()).getNextStartedActivity());
		idle();
		assertEquals(entry.get().getString(R.string.errcode_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutWeChatTheFindMenuSaysSo() throws Exception {
		System.setProperty("sdkstub.wechat.installed", "false");
		click(activity, "wechat");
		idle();
		assertEquals(activity.getString(StringResourceIds.wechat_not_installed), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void sinaWeiboSharesAndInvitesAFriendByName() throws Exception {
		System.setProperty("sdkstub.sinaweibo.friends", "lily:Lily:f,tom:Tom:m");
		click(activity, "weibo");
		// No session yet: the first tap signs in and shows the unbind button.
		click(activity, "share");
		idleUntil("signed in", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return view(activity, "btn_top_right1").getVisibility() == View.VISIBLE;
			}
		});
		idleUntil("invite text", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ActivityStack.getInstance().getShareContent() != null
						&& ActivityStack.getInstance().getShareContent().startsWith("Ann ");
			}
		});
		click(activity, "share");
		idleUntil("posted", toast("发送成功"));
		List<String> posts = LocalSinaServer.posts();
		assertTrue(posts.get(posts.size() - 1).contains(ActivityStack.getInstance().getShareContent()));

		click(activity, "invite");
		final WeiboFriendFragment friends = (WeiboFriendFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("weibo_friend");
		idleUntil("weibo friends", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return friends.friends.size() == 2;
			}
		});
		ShadowToast.reset();
		ListView list = (ListView) view(activity, "friend_list");
		View row = friends.adapter.getView(0, null, list);
		row.findViewById(activity.getResources().getIdentifier("btn_sb", "id", activity.getPackageName()))
				.performClick();
		idleUntil("invited", toast("发送成功"));
		posts = LocalSinaServer.posts();
		String invite = posts.get(posts.size() - 1);
		assertTrue(invite, invite.contains("@" + ((com.lanveria.link.share.ShareUser) friends.friends.get(0)).getName()));
		assertTrue(invite, invite.contains(ActivityStack.getInstance().getShareContent()));
	}

	@Test
	public void tencentWeiboSignsInThenInvitesAFriend() throws Exception {
		System.setProperty("sdkstub.tencentweibo.installed", "true");
		System.setProperty("sdkstub.tencentweibo.friends", "amy:Amy:2");
		click(activity, "tencent_weibo");
		// No session yet: the first tap signs in through the Tencent Weibo app.
		click(activity, "invite");
		idle();
		click(activity, "invite");
		final WeiboFriendFragment friends = (WeiboFriendFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("weibo_friend");
		idleUntil("tencent friends", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return friends.friends.size() == 1;
			}
		});
		ShadowToast.reset();
		ListView list = (ListView) view(activity, "friend_list");
		friends.adapter.getView(0, null, list)
				.findViewById(activity.getResources().getIdentifier("btn_sb", "id", activity.getPackageName()))
				.performClick();
		idleUntil("invited", toast("发送成功"));
		List<String> posts = com.tencent.weibo.sdk.android.network.LocalWeiboServer.posts();
		String invite = posts.get(posts.size() - 1);
		assertTrue(invite, invite.contains("@" + ((com.lanveria.link.share.ShareUser) friends.friends.get(0)).getName()));
	}
}
