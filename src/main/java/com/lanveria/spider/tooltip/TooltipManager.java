package com.lanveria.spider.tooltip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lanveria.link.DrawableIds;
import com.lanveria.link.api.data.AudioMessage;
import com.lanveria.link.common.BitmapMemoryCache;
import com.lanveria.link.thread.TaskQueue;
import com.lanveria.push.lib.debug.ReleaseLog;
import com.lanveria.spider.tooltip.anim.BallDragAnim;
import com.lanveria.spider.tooltip.anim.BitmapTrailAnim;
import com.lanveria.spider.tooltip.anim.TooltipAnim;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The tooltip engine: the chat ball (a ChatBall in its own overlay window), the chat window
 * (ChatUI), the surface for the drag animations (AnimSurfaceView) and the chat groups they show.
 * <p>
 * Every command runs on the main thread as a TooltipActionRunnable posted through
 * {@link #performAction}. Ball positions: startPos is where the ball rests, endPos is where it
 * slides to before the chat window opens (the top left corner); the window's x/y are kept
 * relative to endPos.
 */
public class TooltipManager {
	private static final String TAG = "TooltipManager";

	private static TooltipManager instance;

	public final TooltipState state = new TooltipState(this);

	/** the ball window is in the window manager */
	public boolean added;
	/** the chat window is open, the ball must stay hidden */
	public boolean blocked;
	/** a drag animation holds the screen */
	public boolean frozen;

	/** centre of the ball, screen coordinates below the status bar */
	public int[] ballCenter = new int[2];

	ImageView icon;
	WindowManager.LayoutParams layoutParams;
	WindowManager mWindowManager;
	final Handler mHandler = new Handler(Looper.getMainLooper());
	Context mContext;

	int[] startPos;
	int[] endPos = new int[] { 0, 0 };

	BounceAnimator bounceAnim;
	SlideAnimator slideAnim;
	BitmapTrailAnim trailAnim;
	BallDragAnim ballAnim;

	/** after sliding to endPos: open the chat window */
	final Runnable onShowEnd = new Runnable() {
		public void run() {
			attachView(mContext);
		}
	};

	/** after sliding back to startPos: settle the ball at its edge */
	final Runnable onHideEnd = new Runnable() {
		public void run() {
			applyPositions(TooltipManager.this, mContext, startPos);
		}
	};

	private final ArrayList groups = new ArrayList();
	private MessageListener listener;
	private ChatUI chatView;
	private WindowManager.LayoutParams chatParams;
	private AnimSurfaceView surfaceView;
	private boolean surfaceAdded;
	private boolean dragging;
	private final HashSet<String> loadingAvatars = new HashSet<String>();

	private TooltipManager() {
	}

	public static synchronized TooltipManager getInstance() {
		if (instance == null) {
			instance = new TooltipManager();
		}
		return instance;
	}

	/**
	 * Called by TooltipService when it starts; messages written in the chat window go to listener.
	 */
	void init(Context context, MessageListener listener) {
		mContext = context.getApplicationContext();
		mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		this.listener = listener;
	}

	// ------------------------------------------------------------------ commands

	/**
	 * Runs the command action (see TooltipActionRunnable) on the main thread.
	 */
	public void performAction(Context context, int action, Bundle bundle) {
		ReleaseLog.verbose(TAG, "action:" + action);
		mHandler.post(new TooltipActionRunnable(this, action, context, bundle));
	}

	/**
	 * Hands a message written in the chat window to the client of its package.
	 */
	public void sendMessage(TooltipMessage msg) {
		if (listener != null) {
			listener.onMessage(msg);
		}
	}

	// ------------------------------------------------------------------ groups

	public ArrayList getGroups() {
		return groups;
	}

	/**
	 * Adds received chat messages: each joins the group of its sender (and package), a new sender
	 * gets a new group at the end. Groups with new messages are marked unread.
	 */
	public void addGroup(String pkgName, ArrayList msgs) {
		for (int i = 0; i < msgs.size(); i++) {
			if (!(msgs.get(i) instanceof AudioMessage)) {
				continue;
			}
			AudioMessage msg = (AudioMessage) msgs.get(i);
			TooltipGroup group = null;
			for (int j = 0; j < groups.size(); j++) {
				TooltipGroup g = (TooltipGroup) groups.get(j);
				if (TextUtils.equals(g.pkgName, pkgName) && !g.items.isEmpty()
						&& ((AudioMessage) g.items.get(0)).getSenderId() == msg.getSenderId()) {
					group = g;
					break;
				}
			}
			if (group == null) {
				group = new TooltipGroup(this);
				group.pkgName = pkgName;
				groups.add(group);
			}
			group.items.add(msg);
			group.kind = 1;
			group.timestamp = msg.getTime();
		}
	}

	/**
	 * Shows the changed groups in the open chat window.
	 */
	public void refreshGroups() {
		if (chatView != null && groups.size() > 0) {
			chatView.loadMessages();
		}
	}

	// ------------------------------------------------------------------ state

	/**
	 * Removes the ball, the chat window and the animations and forgets all groups.
	 */
	public void refresh() {
		stopAll();
		cancelAnimations();
		detachChat();
		hideView(mContext);
		groups.clear();
		blocked = false;
		frozen = false;
		dragging = false;
	}

	/**
	 * The client's game went to the background or asked to hide: hide the ball and the chat window.
	 */
	public void onPause() {
		if (added || blocked) {
			stopAll();
			detachChat();
			hideView(mContext);
		}
	}

	/**
	 * The client's game is in front again: show the ball if there are groups.
	 */
	public void onResume() {
		if (groups.size() > 0 && !blocked && !added && mContext != null) {
			showView(mContext);
		}
	}

	void cancelPending() {
		if (slideAnim != null) {
			slideAnim.cancel();
		}
		if (bounceAnim != null) {
			mHandler.removeCallbacks(bounceAnim);
		}
	}

	void stopAll() {
		cancelPending();
		slideAnim = null;
		bounceAnim = null;
	}

	/**
	 * Removes the animation surface; its render thread ends with the surface.
	 */
	void cancelAnimations() {
		frozen = false;
		if (surfaceView != null) {
			surfaceView.animQueue.clear();
			if (surfaceAdded) {
				try {
					mWindowManager.removeView(surfaceView);
				} catch (Exception e) {
					e.printStackTrace();
				}
				surfaceAdded = false;
			}
		}
	}

	/**
	 * Start of a ball drag: the ball is hidden (its window keeps receiving the gesture) while the
	 * trail animation draws it at the finger.
	 */
	void clearState() {
		if (icon != null) {
			icon.setVisibility(View.INVISIBLE);
		}
	}

	// ------------------------------------------------------------------ windows

	/**
	 * Closes the chat window and shows the ball.
	 */
	void showView(Context context) {
		detachChat();
		if (icon == null) {
			icon = new ChatBall(mContext);
		}
		icon.setVisibility(View.VISIBLE);
		if (!added) {
			try {
				mWindowManager.addView(icon, getLayoutParams(mContext));
				added = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		state.added = added;
	}

	/**
	 * Removes the ball.
	 */
	void hideView(Context context) {
		if (added && icon != null) {
			try {
				mWindowManager.removeView(icon);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		added = false;
		state.added = false;
	}

	/**
	 * Opens the chat window in place of the ball.
	 */
	void attachView(Context context) {
		hideView(context);
		if (chatView == null) {
			chatView = new ChatUI(mContext);
			if (chatParams == null) {
				chatParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
						WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
						0, PixelFormat.TRANSLUCENT);
				chatParams.gravity = Gravity.TOP | Gravity.LEFT;
				chatParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
			}
			try {
				mWindowManager.addView(chatView, chatParams);
			} catch (Exception e) {
				e.printStackTrace();
				chatView = null;
				return;
			}
		}
		blocked = true;
		state.blocked = true;
	}

	private void detachChat() {
		if (chatView != null) {
			try {
				mWindowManager.removeView(chatView);
			} catch (Exception e) {
				e.printStackTrace();
			}
			chatView = null;
		}
		blocked = false;
		state.blocked = false;
	}

	/**
	 * Redraws the ball's unread state and the chat window's session strip.
	 */
	void refreshView() {
		if (icon != null) {
			icon.setImageResource(hasUnread() ? DrawableIds.tooltip_icon_f : DrawableIds.tooltip_icon_nf);
		}
		if (chatView != null) {
			chatView.refreshList();
		}
	}

	private boolean hasUnread() {
		for (int i = 0; i < groups.size(); i++) {
			if (((TooltipGroup) groups.get(i)).kind > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Window parameters of the ball, created on first use with the ball at the right edge, a third
	 * of the way down.
	 */
	WindowManager.LayoutParams getLayoutParams(Context context) {
		if (layoutParams == null) {
			if (startPos == null) {
				startPos = new int[] { getScreenWidth() - getBallWidth(), getScreenHeight() / 3 };
			}
			layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
			layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
			layoutParams.x = startPos[0] - endPos[0];
			layoutParams.y = startPos[1] - endPos[1];
			updateBallCenter();
		}
		return layoutParams;
	}

	private void updateBallCenter() {
		ballCenter[0] = layoutParams.x + endPos[0] + getBallWidth() / 2;
		ballCenter[1] = layoutParams.y + endPos[1] + getBallHeight() / 2;
	}

	/**
	 * Moves the ball to target (its top left corner, screen coordinates below the status bar).
	 */
	static void applyPositions(TooltipManager manager, Context context, int[] target) {
		if (target == null) {
			return;
		}
		manager.startPos = new int[] { target[0], target[1] };
		WindowManager.LayoutParams params = manager.getLayoutParams(context);
		params.x = target[0] - manager.endPos[0];
		params.y = target[1] - manager.endPos[1];
		manager.updateBallCenter();
		if (manager.added) {
			manager.mWindowManager.updateViewLayout(manager.icon, params);
		}
	}

	/**
	 * Queues anim on a fresh animation surface laid over the screen.
	 */
	static void showAnimation(TooltipManager manager, Context context, TooltipAnim anim) {
		manager.cancelAnimations();
		AnimSurfaceView surface = manager.getAnimThread();
		surface.addAnimation(anim);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		try {
			manager.mWindowManager.addView(surface, params);
			manager.surfaceAdded = true;
			manager.frozen = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The animation surface (created on first use).
	 */
	public AnimSurfaceView getAnimThread() {
		if (surfaceView == null) {
			surfaceView = new AnimSurfaceView(mContext);
		}
		return surfaceView;
	}

	// ------------------------------------------------------------------ touch

	/**
	 * Drag of the ball (BallTouchListener): the first move starts the trail animation (action 11),
	 * moves feed it, lifting the finger ends it and the ball is placed there (action 13).
	 */
	public void moveBall(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_MOVE) {
			if (!dragging) {
				dragging = true;
				performAction(mContext, 11, null);
			}
			if (trailAnim != null) {
				trailAnim.handleTouch(event);
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			dragging = false;
			if (trailAnim != null) {
				trailAnim.handleTouch(event);
			} else {
				int y = (int) event.getRawY() - getStatusBarHeight(mContext) - getBallHeight() / 2;
				int x = event.getRawX() > getScreenWidth() / 2 ? getScreenWidth() - getBallWidth() : 0;
				Bundle bundle = new Bundle();
				bundle.putIntArray("data", new int[] { x, Math.max(y, 0) });
				performAction(mContext, 13, bundle);
			}
		}
	}

	/**
	 * Drag of a session picked up in the chat window (action 16).
	 */
	public void trackDrag(MotionEvent event) {
		if (ballAnim != null) {
			ballAnim.handleTouch(event);
		}
	}

	public boolean isDropAccepted(MotionEvent event) {
		return ballAnim != null && ballAnim.isInDeleteArea(event);
	}

	// ------------------------------------------------------------------ sizes

	public int getScreenWidth() {
		return mContext.getResources().getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight() {
		return mContext.getResources().getDisplayMetrics().heightPixels;
	}

	public int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	public int getBallWidth() {
		if (icon != null && icon.getWidth() > 0) {
			return icon.getWidth();
		}
		return mContext.getResources().getDrawable(DrawableIds.tooltip_icon_f).getIntrinsicWidth();
	}

	public int getBallHeight() {
		if (icon != null && icon.getHeight() > 0) {
			return icon.getHeight();
		}
		return mContext.getResources().getDrawable(DrawableIds.tooltip_icon_f).getIntrinsicHeight();
	}

	public int getViewWidth() {
		return getBallWidth();
	}

	public int getIconSize() {
		return getBallWidth();
	}

	/**
	 * Size of a session ball in the drag animations (60 dp, as BallDragAnim draws it).
	 */
	public int getBallSize() {
		return DensityUtil.dip2px(mContext, 60);
	}

	// ------------------------------------------------------------------ bitmaps

	/**
	 * An opaque white disc on transparency: avatars drawn over it with MULTIPLY come out round.
	 */
	public Bitmap createBitmap(int w, int h) {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, paint);
		return bitmap;
	}

	public Bitmap getBackgroundBitmap(int w, int h) {
		return createBitmap(w, h);
	}

	public Bitmap getShadowBitmap(int w, int h) {
		return createBitmap(w, h);
	}

	/**
	 * The avatar at url from the memory cache; until it is loaded (in the background, once) a grey
	 * placeholder is returned and the chat window is redrawn when it arrives.
	 */
	public Bitmap getAvatarBitmap(final String url) {
		Bitmap bitmap = TextUtils.isEmpty(url) ? null : BitmapMemoryCache.get(url);
		if (bitmap != null) {
			return bitmap;
		}
		if (!TextUtils.isEmpty(url) && loadingAvatars.add(url)) {
			TaskQueue.getInstance().addTask(new BitmapLoader(mContext, url, new BitmapCallback() {
				public void onBitmapLoaded(Bitmap loaded) {
					mHandler.post(new Runnable() {
						public void run() {
							loadingAvatars.remove(url);
							if (chatView != null) {
								chatView.refreshList();
							}
						}
					});
				}
			}));
		}
		int size = getBallSize();
		Bitmap placeholder = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		placeholder.eraseColor(Color.LTGRAY);
		return placeholder;
	}

	/**
	 * The ball drawn for a dragged session: the avatar at url.
	 */
	public Bitmap createTextContent(String url) {
		return getAvatarBitmap(url);
	}

	/**
	 * Avatars of the first groups (at most 5), drawn along the trail of a dragged ball.
	 */
	public Bitmap[] getTrailConfig() {
		int n = Math.min(groups.size(), 5);
		Bitmap[] bitmaps = new Bitmap[n];
		for (int i = 0; i < n; i++) {
			TooltipGroup group = (TooltipGroup) groups.get(i);
			bitmaps[i] = getAvatarBitmap(((AudioMessage) group.items.get(0)).getAvatar());
		}
		return bitmaps;
	}
}
