package com.lanveria.spider.tooltip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ListView;

import com.lanveria.link.api.data.AudioMessage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The chat tooltip as the app drives it: TooltipSdk binds TooltipService, a game runs
 * (setVisibility), incoming chats come in as ChatObserver hands them on, and the chat ball and
 * chat window are overlay windows.
 */
@RunWith(RobolectricTestRunner.class)
public class TooltipServiceTest {

	private static final String CHAT = "{\"type\":2,\"sender\":{\"fgameType\":9999,\"fid\":10002,\"fname\":\"Ann\",\"favatar\":\"\"},"
			+ "\"body\":{\"type\":1,\"content\":\"Hello\"}}";

	private Application app;
	private final List<Object> sent = new ArrayList<Object>();
	private final Observer observer = new Observer() {
		public void update(Observable o, Object data) {
			sent.add(data);
		}
	};

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		System.setProperty("robolectric.bindRealServices", "true");
		for (Class<?> c : new Class<?>[] { TooltipSdk.class, TooltipManager.class }) {
			java.lang.reflect.Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		// the app is the front process, as while its game runs
		ActivityManager.RunningAppProcessInfo front = new ActivityManager.RunningAppProcessInfo(app.getPackageName(),
				android.os.Process.myPid(), new String[] { app.getPackageName() });
		front.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.singletonList(front));
	}

	@After
	public void tearDown() {
		TooltipSdk.getInstance().unregister(app);
		idle(100);
		System.clearProperty("robolectric.bindRealServices");
	}

	private void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper, its clock keeping up with real time (the animations go by the wall clock), until done holds; at most 5 s. */
	private boolean idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			idle(20);
			Thread.sleep(20);
		}
		return done.getAsBoolean();
	}

	private static List<View> windows() {
		WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
	}

	private static <T> T window(Class<T> type) {
		for (View v : windows())
			if (type.isInstance(v) && v.getVisibility() == View.VISIBLE)
				return type.cast(v);
		return null;
	}

	private static void touch(View view, int action, float x, float y, long downTime) {
		MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	private ChatUI chatArrivesAndBallIsTapped() throws Exception {
		return chatArrivesAndBallIsTapped(CHAT);
	}

	/** Registers, runs a game and hands on one incoming chat (json); returns the chat window opened from the ball. */
	private ChatUI chatArrivesAndBallIsTapped(String json) throws Exception {
		TooltipSdk sdk = TooltipSdk.getInstance();
		sdk.register(app);
		sdk.registerPushListener(observer);
		assertTrue("bound", idleUntil(() -> sdk.service != null));
		sdk.setVisibility(TooltipSdk.VISIBLE);

		AudioMessage chat = new AudioMessage();
		chat.parseFromJson(System.currentTimeMillis(), json);
		ArrayList<AudioMessage> list = new ArrayList<AudioMessage>();
		list.add(chat);
		sdk.sendTooltipList(app, list);

		assertTrue("the chat ball shows the chat", idleUntil(() -> window(ChatBall.class) != null));
		ChatBall ball = window(ChatBall.class);
		long down = SystemClock.uptimeMillis();
		touch(ball, MotionEvent.ACTION_DOWN, 5, 5, down);
		touch(ball, MotionEvent.ACTION_UP, 5, 5, down);
		assertTrue("the chat window opens from the ball", idleUntil(() -> window(ChatUI.class) != null));
		return window(ChatUI.class);
	}

	@Test
	public void incomingChatShowsOnTheBallAndIsAnsweredFromTheChatWindow() throws Exception {
		ChatUI chat = chatArrivesAndBallIsTapped();
		assertNull("the ball gives way to the window", window(ChatBall.class));
		assertEquals(1, chat.messageListView.getAdapter().getCount());

		chat.inputEditText.setText("Hi Ann");
		chat.sendBtn.performClick();
		idle(100);

		assertEquals(1, sent.size());
		TooltipMessage reply = (TooltipMessage) sent.get(0);
		assertEquals("Hi Ann", ((TextContent) reply.payload).text);
		assertEquals(10002, reply.data.getSenderId());
		assertEquals(app.getPackageName(), reply.pkgName);
	}

	@Test
	public void aFriendsPictureOpensTheChatWindowWithoutACrash() throws Exception {
		ChatUI chat = chatArrivesAndBallIsTapped(CHAT.replace("{\"type\":1,\"content\":\"Hello\"}",
				"{\"type\":2,\"content\":\"http://img.lanveria.com/p/1.jpg\"}"));
		// opening the window has laid its list out
		ListView list = chat.messageListView;
		assertEquals("the picture's row is laid out", 1, list.getChildCount());
		assertNotNull("the picture gets a row", list.getAdapter().getView(0, null, list));
	}

	@Test
	public void draggingTheSessionBallToTheBottomClosesItsChat() throws Exception {
		ChatUI chat = chatArrivesAndBallIsTapped();
		HorImageListView strip = (HorImageListView) chat.findViewById(com.lanveria.link.ViewIds.horListview);
		Rect item = strip.itemRects[0];
		int[] at = new int[2];
		strip.getLocationOnScreen(at);

		long down = SystemClock.uptimeMillis();
		touch(strip, MotionEvent.ACTION_DOWN, item.centerX(), item.centerY(), down);
		idle(ViewConfiguration.getLongPressTimeout() + 100);
		assertTrue("long press picks the session up", strip.selectedIndex == 0);
		// the device gives the animation window its surface: the render thread starts drawing
		assertTrue(idleUntil(() -> window(AnimSurfaceView.class) != null));
		AnimSurfaceView surface = window(AnimSurfaceView.class);
		for (SurfaceHolder.Callback callback : ((ShadowSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceCreated(surface.getHolder());
		int bottom = app.getResources().getDisplayMetrics().heightPixels - 5 - at[1];
		MotionEvent drop = MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, item.centerX(), bottom + at[1], 0);
		assertTrue("the delete area is drawn", idleUntil(() -> TooltipManager.getInstance().isDropAccepted(drop)));
		touch(strip, MotionEvent.ACTION_MOVE, item.centerX(), bottom, down);
		touch(strip, MotionEvent.ACTION_UP, item.centerX(), bottom, down);

		assertTrue("the chat window closes", idleUntil(() -> window(ChatUI.class) == null));
		assertEquals(0, TooltipManager.getInstance().getGroups().size());
	}
}
