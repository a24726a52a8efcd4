package com.lanveria.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import com.lanveria.stubs.StubServers;

/**
 * The app's host for the README's start command: Robolectric plays the device. It launches the
 * manifest's launcher activity, runs the main looper as a device would, starts each activity and
 * service that the app asks Android to start (with the stub servers of stubs/server running), and writes a PNG of each screen to target/screens/
 * with a line naming the activity shown. Everything on screen comes from the app's own code.
 * As a device does, it lets the clock run with real time (delayed posts and due alarms fire),
 * keeps one instance of each service whether started or bound (bindService hands the service's
 * own binder to the connection), and draws the app's overlay windows over the activity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = { AppStart.HostContext.class, AppStart.RealTimeAnimations.class })
public class AppStart {

	/** The running services by class name, created once, as the device's activity manager keeps them. */
	private static final Map<String, Service> services = new HashMap<>();
	/** Bound connections and the intent each was bound with. */
	private static final Map<ServiceConnection, Intent> connections = new HashMap<>();
	/** The binder each service gave for an intent (onBind is called once an intent, as on a device). */
	private static final Map<Intent.FilterComparison, IBinder> binders = new HashMap<>();
	private static int startId;
	private long clock;
	private final java.util.Set<Long> downloads = new java.util.HashSet<>();

	private final File screens = new File("target/screens");
	private String lastToast;
	/** The task's activities, bottom first, those resumed, and who asked each for a result (with its request code). */
	private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
	private final java.util.Set<ActivityController<? extends Activity>> resumed = new java.util.HashSet<>();
	private final Map<ActivityController<? extends Activity>, Object[]> callers = new HashMap<>();
	private int shot;
	private long lastShot;
	private Object lastTop;
	/** Another app's activity in front (a game the hall launched), or null. */
	private ComponentName game;

	@Test
	public void run() throws Exception {
		long seconds = Long.getLong("start.seconds", 30);
		screens.mkdirs();
		StubServers.start();
		try {
			host(seconds);
		} finally {
			StubServers.stop();
		}
	}

	private void host(long seconds) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// a device with its storage mounted
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		// the native graphics library looks up its Java classes once, at its first file decode: done
		// here on the main thread, as the app's image loader threads fail that lookup
		File warm = File.createTempFile("warm", ".png");
		try (FileOutputStream out = new FileOutputStream(warm)) {
			Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		android.graphics.BitmapFactory.decodeFile(warm.getPath());
		// Robolectric asks for the source at every read: one microphone state per recorder
		Map<android.media.AudioRecord, Microphone> microphones = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());
		org.robolectric.shadows.ShadowAudioRecord.setSourceProvider(record -> microphones.computeIfAbsent(record, Microphone::new));
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// what the servers hold and the device's network before the app starts, e.g.
		// -Dstart.before="post:/admin/games?count=20;network:off"
		for (String step : System.getProperty("start.before", "").split(";"))
			if (step.trim().startsWith("post:"))
				post(step.trim().substring("post:".length()));
			else if (step.trim().startsWith("network:"))
				network(step.trim().equals("network:on"));
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
		start(main.setClassName(app, found.get(0).activityInfo.name));
		run(seconds * 1000);
		// Then what a person does, as -Dstart.steps gives it, e.g.
		// "click:tabs_games;wait:3;item:list_view=0;text:edit_text=hello;back" (ids by name, in the
		// top activity or else in an overlay window),
		// "tap:300,150" (a finger at screen x,y: the topmost window there gets it) and
		// "post:/admin/chat?text=hi" (a request to the stub servers) and "notification:Hello" (a tap
		// on the newest notification whose title holds the text), "code:edit_id=13800000001" (types
		// the stub's newest verification code for that account), "network:off" / "network:on" (the
		// device's network), "dialog:positive", "dialog:negative" or
		// "dialog:button_id" (a button of the newest dialog) and "location:22.54,113.95" (the
		// device's location fix).
		for (String step : System.getProperty("start.steps", "").split(";")) {
			if (step.trim().isEmpty())
				continue;
			String[] parts = step.trim().split(":", 2);
			Activity top = top();
			System.out.println("step: " + step.trim());
			if (parts[0].equals("wait")) {
				run((long) (Double.parseDouble(parts[1]) * 1000));
				continue;
			} else if (parts[0].equals("back") && game != null) {
				System.out.println("start: " + game.getPackageName() + " closes");
				game = null;
				settle(null);
			} else if (parts[0].equals("back") && dialog(top) != null) {
				// the back key goes to the dialog in front first (its key listener, then its own back)
				for (int action : new int[] { android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP })
					dialog(top).dispatchKeyEvent(new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK));
			} else if (parts[0].equals("back")) {
				top.onBackPressed();
			} else if (parts[0].equals("click")) {
				view(top, parts[1]).performClick();
			} else if (parts[0].equals("text")) {
				String[] kv = parts[1].split("=", 2);
				((android.widget.TextView) view(top, kv[0])).setText(kv[1]);
			} else if (parts[0].equals("hold")) {
				// a finger held on a view for some seconds, e.g. hold:voice_button=3
				String[] kv = parts[1].split("=", 2);
				View v = view(top, kv[0]);
				int[] at = new int[2];
				v.getLocationOnScreen(at);
				at[0] += v.getWidth() / 2;
				at[1] += v.getHeight() / 2;
				touch(v, android.view.MotionEvent.ACTION_DOWN, at);
				run((long) (Double.parseDouble(kv[1]) * 1000));
				// the finger stays where it went down, even if the view has moved since
				touch(v, android.view.MotionEvent.ACTION_UP, at);
			} else if (parts[0].equals("network")) {
				// the device loses or gets back its network (wifi), e.g. network:off
				network(parts[1].equals("on"));
			} else if (parts[0].equals("screen")) {
				// the device's screen goes off or on, e.g. screen:off
				boolean on = parts[1].equals("on");
				shadowOf((android.os.PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsScreenOn(on);
				app.sendBroadcast(new Intent(on ? Intent.ACTION_SCREEN_ON : Intent.ACTION_SCREEN_OFF));
			} else if (parts[0].equals("sms")) {
				// the stub's newest verification code for that phone arrives by SMS, e.g. sms:13800000001
				shadowOf(app).grantPermissions(android.Manifest.permission.RECEIVE_SMS);
				app.sendBroadcast(com.lanveria.link.ui.find.DeviceSms.sms("Your code is " + StubServers.latestCode(parts[1])));
			} else if (parts[0].equals("longitem")) {
				// a long press on a list row, e.g. longitem:friend_list=1
				String[] kv = parts[1].split("=", 2);
				android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view(top, kv[0]);
				int position = Integer.parseInt(kv[1]);
				View row = list.getChildAt(position - list.getFirstVisiblePosition());
				if (list.getOnItemLongClickListener() != null)
					list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getAdapter().getItemId(position));
				else
					row.performLongClick();
			} else if (parts[0].equals("contacts")) {
				// the device's address book, e.g. contacts:Ann=13800000002,Bob=13800000003
				List<String> pairs = new ArrayList<>();
				for (String kv : parts[1].split(","))
					pairs.addAll(java.util.Arrays.asList(kv.split("=", 2)));
				shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS);
				com.lanveria.link.ui.find.DeviceContacts.install(pairs.toArray(new String[0]));
			} else if (parts[0].equals("tap")) {
				String[] xy = parts[1].split(",");
				// tap:X,Y or, held for a while (a long press), tap:X,Y,SECONDS
				tap(top, Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim()),
						xy.length > 2 ? (long) (Double.parseDouble(xy[2].trim()) * 1000) : 0);
			} else if (parts[0].equals("notification")) {
				tapNotification(parts.length > 1 ? parts[1] : "");
			} else if (parts[0].equals("post")) {
				// an event from outside the device: a request to the stub servers, e.g. post:/admin/chat?text=hi
				post(parts[1]);
			} else if (parts[0].equals("location")) {
				String[] ll = parts[1].split(",");
				android.location.LocationManager lm = (android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
				shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
				shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
				android.location.Location l = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
				l.setLatitude(Double.parseDouble(ll[0])); l.setLongitude(Double.parseDouble(ll[1])); l.setTime(System.currentTimeMillis());
				shadowOf(lm).simulateLocation(l);
			} else if (parts[0].equals("code")) {
				String[] kv = parts[1].split("=", 2);
				((android.widget.TextView) view(top, kv[0])).setText(StubServers.latestCode(kv[1]));
			} else if (parts[0].equals("dialog")) {
				android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
				if (parts[1].equals("positive"))
					((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
				else if (parts[1].equals("negative"))
					((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
				else
					d.findViewById(d.getContext().getResources().getIdentifier(parts[1], "id", d.getContext().getPackageName())).performClick();
			} else if (parts[0].equals("scroll")) {
				// a list scrolled to a row, e.g. scroll:games_list=20
				String[] kv = parts[1].split("=", 2);
				((android.widget.AdapterView<?>) view(top, kv[0])).setSelection(Integer.parseInt(kv[1]));
			} else if (parts[0].equals("item")) {
				String[] kv = parts[1].split("=", 2);
				android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view(top, kv[0]);
				int position = Integer.parseInt(kv[1]);
				list.performItemClick(list.getAdapter().getView(position, null, list), position,
						list.getAdapter().getItemId(position));
			}
			run(2000);
			if (game != null || top() != null)
				screenshot(top());
		}
	}

	private View view(Activity activity, String name) {
		int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
		// the activity's dialogs and popups first, then the activity, then the overlay windows, topmost first
		View view = null;
		List<View> windows = overlays(activity);
		for (int i = windows.size() - 1; view == null && i >= 0; i--)
			if (!system(windows.get(i)))
				view = windows.get(i).findViewById(id);
		if (view == null)
			view = onScreen(activity.getWindow().getDecorView(), id);
		if (view == null)
			view = activity.getWindow().getDecorView().findViewById(id);
		for (int i = windows.size() - 1; view == null && i >= 0; i--)
			view = windows.get(i).findViewById(id);
		if (view == null)
			throw new IllegalStateException("no view " + name + " in " + activity.getClass().getName());
		return view;
	}

	/** Views that leave with an animation are gone from the screen by the time it is drawn. */
	private static void endDisappearing(View view) {
		if (view instanceof android.view.ViewGroup) {
			((android.view.ViewGroup) view).clearDisappearingChildren();
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
				endDisappearing(((android.view.ViewGroup) view).getChildAt(i));
		}
	}

	/** The first view with that id that shows on the screen (a pager's other pages have it too). */
	private static View onScreen(View root, int id) {
		if (root.getId() == id && root.isShown() && root.getGlobalVisibleRect(new Rect()))
			return root;
		if (root instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
				View found = onScreen(((android.view.ViewGroup) root).getChildAt(i), id);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Plays the device for a while: the main looper, started activities and services, screens. */
	private void run(long millis) throws Exception {
		ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			// the device's clock runs with real time: delayed posts fall due, then due alarms fire
			long now = System.currentTimeMillis();
			org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis(clock == 0 ? 0 : now - clock));
			clock = now;
			drain();
			fireDueAlarms();
			runDownloads();
			Intent next;
			while ((next = shadowApp.getNextStartedActivity()) != null)
				start(next);
			settle(null);
			while ((next = shadowApp.getNextStartedService()) != null)
				startService(next);
			Object front = game != null ? game : top();
			if (front != null && (front != lastTop || System.currentTimeMillis() - lastShot > 5000)) {
				drain();
				screenshot(top());
				lastTop = front;
				lastShot = System.currentTimeMillis();
			}
			Thread.sleep(50);
		}
	}

	/**
	 * Runs the main looper's due tasks, a bounded number per tick: an animation that posts itself
	 * again at the same instant (the banner's fling) would keep idle() busy forever.
	 */
	private static void drain() {
		org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
		for (int i = 0; i < 1000 && !main.isIdle(); i++)
			main.runOneTask();
	}

	@SuppressWarnings("unchecked")
	private void start(Intent intent) throws ClassNotFoundException {
		if (intent.getComponent() == null) {
			android.content.pm.ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
			if (ri != null) intent.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
		}
		if (intent.getComponent() == null) {
			try {
				if (pictureApp(intent) || installer(intent))
					return;
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			System.out.println("start: no component for " + intent);
			return;
		}
		if (!intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
			// another app (an installed game) comes to the front; this app's activity stops
			System.out.println("start: " + intent.getComponent().getPackageName() + " runs");
			ActivityController<? extends Activity> covered = top() == null ? null : activities.get(activities.size() - 1);
			if (covered != null && resumed.remove(covered))
				covered.pause().stop();
			game = intent.getComponent();
			settle(null);
			return;
		}
		Class<?> cls = Class.forName(intent.getComponent().getClassName());
		if (!Activity.class.isAssignableFrom(cls))
			return;
		System.out.println("start: activity " + cls.getName());
		ActivityController<? extends Activity> from = top() == null ? null : activities.get(activities.size() - 1);
		int requestCode = requestCode(from, intent);
		android.content.pm.ActivityInfo info;
		try {
			info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		// the task's existing instance takes the intent (singleTask, or clear-top), the ones above it close
		boolean task = info.launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK
				|| (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
		boolean single = info.launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP
				|| (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
		for (int i = activities.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> existing = activities.get(i);
			if (existing.get().isFinishing() || existing.get().isDestroyed() || existing.get().getClass() != cls)
				continue;
			if (!task && !(single && existing == from))
				break;
			for (ActivityController<? extends Activity> above : activities.subList(i + 1, activities.size()))
				above.get().finish();
			if (info.launchMode == android.content.pm.ActivityInfo.LAUNCH_MULTIPLE && !single) {
				existing.get().finish();
				break;
			}
			settle(existing);
			existing.newIntent(intent);
			settle(null);
			return;
		}
		if (from != null && resumed.remove(from))
			from.pause().stop();
		ActivityController<? extends Activity> controller = Robolectric
				.buildActivity((Class<? extends Activity>) cls, intent).setup();
		activities.add(controller);
		resumed.add(controller);
		if (requestCode >= 0)
			callers.put(controller, new Object[] { from, requestCode });
	}

	/** The request code the top activity started this intent with, -1 for none. */
	private static int requestCode(ActivityController<? extends Activity> from, Intent intent) {
		if (from == null)
			return -1;
		org.robolectric.shadows.ShadowActivity.IntentForResult started;
		while ((started = shadowOf(from.get()).getNextStartedActivityForResult()) != null)
			if (started.intent.filterEquals(intent))
				return started.requestCode;
		return -1;
	}

	/**
	 * Closes the finished activities (their results go to the activities that asked for them) and
	 * resumes the one then on top, unless it is keep, which is given a new intent first. As on a
	 * device, a finished activity pauses, the one on top resumes, and then the finished one stops
	 * and is destroyed.
	 */
	private void settle(ActivityController<? extends Activity> keep) {
		List<ActivityController<? extends Activity>> finished = new ArrayList<>();
		List<ActivityController<? extends Activity>> toStop = new ArrayList<>();
		for (int i = activities.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = activities.get(i);
			Activity a = c.get();
			if (!a.isFinishing() || a.isDestroyed())
				continue;
			if (resumed.remove(c)) {
				c.pause();
				toStop.add(c);
			}
			finished.add(c);
			Object[] caller = callers.remove(c);
			if (caller != null && !((ActivityController<?>) caller[0]).get().isDestroyed())
				shadowOf(((ActivityController<?>) caller[0]).get()).callOnActivityResult((Integer) caller[1],
						shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		}
		activities.removeAll(finished);
		activities.removeIf(c -> c.get().isDestroyed());
		ActivityController<? extends Activity> t = activities.isEmpty() ? null : activities.get(activities.size() - 1);
		if (t != null && t != keep && game == null && !resumed.contains(t) && !t.get().isFinishing()) {
			t.restart().resume();
			resumed.add(t);
		}
		for (ActivityController<? extends Activity> c : finished) {
			if (toStop.contains(c))
				c.stop();
			c.destroy();
		}
		// the activity manager's view of the task
		List<android.app.ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
		if (game != null) {
			android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
			task.topActivity = game;
			task.baseActivity = game;
			tasks.add(task);
		} else if (t != null) {
			android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
			task.topActivity = t.get().getComponentName();
			task.baseActivity = activities.get(0).get().getComponentName();
			tasks.add(task);
		}
		shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
	}

	/**
	 * The device's package installer: installs the APK an install intent gives (with its launcher
	 * activities) and says so to the apps, as the package-added broadcast does.
	 */
	private boolean installer(Intent intent) throws Exception {
		if (!"application/vnd.android.package-archive".equals(intent.getType()) || intent.getData() == null)
			return false;
		Application app = RuntimeEnvironment.getApplication();
		android.content.pm.PackageManager pm = app.getPackageManager();
		File copy = File.createTempFile("install", ".apk");
		try (java.io.InputStream in = app.getContentResolver().openInputStream(intent.getData());
				FileOutputStream out = new FileOutputStream(copy)) {
			in.transferTo(out);
		}
		android.content.pm.PackageInfo info = pm.getPackageArchiveInfo(copy.getPath(), android.content.pm.PackageManager.GET_ACTIVITIES);
		if (info == null) {
			System.out.println("start: installer refuses " + intent.getData() + " (no package inside)");
			return true;
		}
		if (info.packageName.equals(app.getPackageName())) {
			// an update of this app: the device would restart it as the new version
			System.out.println("start: installer updates this app to " + info.versionName + " (the host keeps running the built one)");
			return true;
		}
		// its screen covers the app's while it installs
		ActivityController<? extends Activity> covered = top() == null ? null : activities.get(activities.size() - 1);
		if (covered != null && resumed.remove(covered))
			covered.pause().stop();
		boolean replacing;
		try {
			pm.getPackageInfo(info.packageName, 0);
			replacing = true;
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			replacing = false;
		}
		info.applicationInfo.sourceDir = copy.getPath();
		android.content.pm.ActivityInfo[] activities = info.activities;
		info.activities = null;
		shadowOf(pm).installPackage(info);
		for (android.content.pm.ActivityInfo activity : activities) {
			activity.packageName = info.packageName;
			activity.applicationInfo = info.applicationInfo;
			shadowOf(pm).addOrUpdateActivity(activity);
			android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
			launcher.addCategory(Intent.CATEGORY_LAUNCHER);
			shadowOf(pm).addIntentFilterForActivity(new ComponentName(info.packageName, activity.name), launcher);
		}
		System.out.println("start: installer installs " + info.packageName + " " + info.versionName);
		android.net.Uri data = android.net.Uri.parse("package:" + info.packageName);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, data).putExtra(Intent.EXTRA_REPLACING, replacing));
		if (replacing)
			app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, data).putExtra(Intent.EXTRA_REPLACING, true));
		return true;
	}

	/**
	 * The device's own picture apps, for a request with a result: the camera writes a photo where
	 * it is asked to, the gallery gives one, the crop screen gives it back as a small bitmap.
	 */
	private boolean pictureApp(Intent intent) throws Exception {
		String action = String.valueOf(intent.getAction());
		ActivityController<? extends Activity> from = top() == null ? null : activities.get(activities.size() - 1);
		int requestCode = requestCode(from, intent);
		boolean camera = action.equals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		boolean gallery = action.equals(Intent.ACTION_PICK) || action.equals(Intent.ACTION_GET_CONTENT);
		boolean crop = action.equals("com.android.camera.action.CROP");
		if (requestCode < 0 || !(camera || gallery || crop))
			return false;
		Application app = RuntimeEnvironment.getApplication();
		Bitmap photo = Bitmap.createBitmap(intent.getIntExtra("outputX", 240), intent.getIntExtra("outputY", 240),
				Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xff3f7fbf);
		Intent result = new Intent();
		android.net.Uri output = intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
		if (gallery) {
			File file = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM), "photo.jpg");
			file.getParentFile().mkdirs();
			output = android.net.Uri.fromFile(file);
			result.setData(output);
		}
		if (output != null) {
			try (java.io.OutputStream out = app.getContentResolver().openOutputStream(output)) {
				photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
		}
		if (crop)
			result.putExtra("data", photo);
		System.out.println("start: " + (camera ? "camera" : gallery ? "gallery" : "crop") + " answers " + from.get().getClass().getName());
		new Handler(Looper.getMainLooper()).post(() -> shadowOf(from.get()).callOnActivityResult(requestCode, Activity.RESULT_OK, result));
		return true;
	}

	private void fireDueAlarms() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ALARM_SERVICE));
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			boolean wall = alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP;
			long now = wall ? System.currentTimeMillis() : SystemClock.elapsedRealtime();
			if (alarm.triggerAtTime <= now)
				alarms.fireAlarm(alarm);
		}
	}

	/** A tap on a notification in the shade: its content intent is sent. */
	private void tapNotification(String text) throws Exception {
		android.app.NotificationManager nm = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		android.app.Notification found = null;
		for (android.app.Notification n : shadowOf(nm).getAllNotifications()) {
			CharSequence title = n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE);
			if (String.valueOf(title).contains(text) && (found == null || n.when >= found.when))
				found = n;
		}
		if (found == null)
			throw new IllegalStateException("no notification " + text);
		System.out.println("step: notification " + found.extras.getCharSequence(android.app.Notification.EXTRA_TITLE));
		found.contentIntent.send();
	}

	/** The device's download manager: fetches each enqueued request to its destination, then says it is done. */
	private void runDownloads() {
		android.app.DownloadManager dm = (android.app.DownloadManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.DOWNLOAD_SERVICE);
		org.robolectric.shadows.ShadowDownloadManager shadowDm = Shadow.extract(dm);
		for (long id = 0; downloads.size() < shadowDm.getRequestCount() && id < 1000; id++) {
			android.app.DownloadManager.Request request = shadowDm.getRequest(id);
			if (request == null || !downloads.add(id))
				continue;
			org.robolectric.shadows.ShadowDownloadManager.ShadowRequest r = Shadow.extract(request);
			final long done = id;
			System.out.println("start: download " + r.getUri());
			new Thread(() -> {
				try (java.io.InputStream in = new java.net.URL(r.getUri().toString()).openStream();
						FileOutputStream out = new FileOutputStream(r.getDestination().getPath())) {
					r.setTotalSize(in.transferTo(out));
					r.setStatus(android.app.DownloadManager.STATUS_SUCCESSFUL);
				} catch (Exception e) {
					r.setStatus(android.app.DownloadManager.STATUS_FAILED);
				}
				new Handler(Looper.getMainLooper()).post(() -> RuntimeEnvironment.getApplication().sendBroadcast(
						new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)
								.setPackage(RuntimeEnvironment.getApplication().getPackageName())
								.putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, done)));
			}).start();
		}
	}

	private void startService(Intent intent) throws ClassNotFoundException {
		Service service = service(intent);
		if (service != null)
			service.onStartCommand(intent, 0, ++startId);
	}

	/** The running service the intent names, created on first use; null if the app holds none. */
	@SuppressWarnings("unchecked")
	static Service service(Intent intent) {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName component = intent.getComponent();
		if (component == null) {
			ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
			if (info == null || !app.getPackageName().equals(info.serviceInfo.packageName)) {
				System.out.println("start: no component for service " + intent);
				return null;
			}
			component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
		}
		Service service = services.get(component.getClassName());
		if (service == null) {
			System.out.println("start: service " + component.getClassName());
			try {
				Class<?> cls = Class.forName(component.getClassName());
				org.robolectric.android.controller.ServiceController<? extends Service> controller = Robolectric
						.buildService((Class<? extends Service>) cls, intent);
				service = controller.get();
				// known before its onCreate: what that starts (a binding) finds this one, not a second
				services.put(component.getClassName(), service);
				controller.create();
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
		return service;
	}

	/**
	 * The device's animation clock runs with real time, also while Robolectric runs the main
	 * looper with its clock held: an animation that posts itself again (the banner's fling) ends.
	 */
	@Implements(android.view.animation.AnimationUtils.class)
	public static class RealTimeAnimations {
		private static long baseUptime = -1;
		private static long baseNanos;

		@Implementation
		protected static long currentAnimationTimeMillis() {
			if (baseUptime < 0) {
				baseUptime = SystemClock.uptimeMillis();
				baseNanos = System.nanoTime();
			}
			return Math.max(SystemClock.uptimeMillis(), baseUptime + (System.nanoTime() - baseNanos) / 1000000);
		}
	}

	/**
	 * bindService as the device does it: the service (one instance, shared with startService) is
	 * created if needed, and its own binder reaches the connection on the main thread.
	 */
	@Implements(className = ShadowContextImpl.CLASS_NAME)
	public static class HostContext extends ShadowContextImpl {
		@Implementation
		@Override
		protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
			final Intent bound = new Intent(intent);
			new Handler(Looper.getMainLooper()).post(() -> {
				Service service = service(bound);
				if (service == null)
					return;
				IBinder binder = binders.computeIfAbsent(new Intent.FilterComparison(bound), k -> service.onBind(bound));
				connections.put(connection, bound);
				connection.onServiceConnected(new ComponentName(service, service.getClass()), binder);
			});
			return true;
		}

		@Implementation
		@Override
		protected void unbindService(ServiceConnection connection) {
			Intent intent = connections.remove(connection);
			if (intent != null && !connections.containsValue(intent)) {
				Service service = service(intent);
				if (service != null && binders.remove(new Intent.FilterComparison(intent)) != null)
					service.onUnbind(intent);
			}
		}
	}

	/**
	 * The windows over the top activity, bottom first: its dialogs and popups, and the windows the
	 * app added over other apps (overlay and other system window types).
	 */
	private static List<View> overlays(Activity top) {
		WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		List<View> views = new ArrayList<>();
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			if (!(view.getLayoutParams() instanceof WindowManager.LayoutParams) || view.getVisibility() != View.VISIBLE)
				continue;
			WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
			boolean own = top != null && lp.type > WindowManager.LayoutParams.TYPE_BASE_APPLICATION
					&& (lp.token == top.getWindow().getAttributes().token
							|| lp.token == top.getWindow().getDecorView().getWindowToken());
			if (system(view) || own)
				views.add(view);
		}
		return views;
	}

	private static boolean system(View window) {
		return ((WindowManager.LayoutParams) window.getLayoutParams()).type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW;
	}

	/** Where an overlay window lies on a screen of width x height (laid out first if it never was). */
	private static Rect frame(View view, int width, int height) {
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
		if (view.getWidth() == 0 || view.getHeight() == 0) {
			view.measure(spec(lp.width, width), spec(lp.height, height));
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		}
		Rect frame = new Rect();
		Gravity.apply(lp.gravity == 0 ? Gravity.CENTER : lp.gravity, view.getWidth(), view.getHeight(),
				new Rect(0, 0, width, height), lp.x, lp.y, frame);
		return frame;
	}

	private void drawOverlays(Activity top, Canvas canvas, int width, int height) {
		for (View view : overlays(top)) {
			if ((((WindowManager.LayoutParams) view.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0)
				canvas.drawColor(0x99000000);
			Rect frame = frame(view, width, height);
			canvas.save();
			canvas.translate(frame.left, frame.top);
			view.draw(canvas);
			canvas.restore();
		}
	}

	/** A finger down and up at screen x,y: the topmost overlay window there gets it, else the activity. */
	private void tap(Activity top, int x, int y, long hold) throws Exception {
		View decor = top.getWindow().getDecorView();
		View target = decor;
		Rect frame = new Rect(0, 0, decor.getWidth(), decor.getHeight());
		List<View> views = overlays(top);
		for (int i = views.size() - 1; i >= 0; i--) {
			Rect f = frame(views.get(i), decor.getWidth(), decor.getHeight());
			if (f.contains(x, y)) {
				target = views.get(i);
				frame = f;
				break;
			}
		}
		long down = SystemClock.uptimeMillis();
		for (int action : new int[] { android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP }) {
			if (action == android.view.MotionEvent.ACTION_UP && hold > 0)
				run(hold);
			android.view.MotionEvent event = android.view.MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
			event.offsetLocation(-frame.left, -frame.top);
			target.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	/** The top activity's dialog that is showing, or null. */
	private static android.app.Dialog dialog(Activity top) {
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() && top != null && overlays(top).contains(d.getWindow().getDecorView()) ? d : null;
	}

	private static void network(boolean up) {
		Application app = RuntimeEnvironment.getApplication();
		StubServers.network(up);
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(up ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
				android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
				android.net.NetworkInfo.State.CONNECTED) : null);
		app.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(android.net.ConnectivityManager.EXTRA_NO_CONNECTIVITY, !up));
	}

	private static void post(String path) throws java.io.IOException {
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
				"http://127.0.0.1:" + StubServers.HTTP_PORT + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.getOutputStream().close();
		System.out.println("step: post " + path + " answered " + c.getResponseCode());
	}

	/** A finger event at screen point at, given to the view in its own coordinates. */
	private static void touch(View view, int action, int[] at) {
		long now = SystemClock.uptimeMillis();
		int[] screen = new int[2];
		view.getLocationOnScreen(screen);
		android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now, action, at[0], at[1], 0);
		event.offsetLocation(-screen[0], -screen[1]);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * The device's microphone: a steady tone, delivered at the pace of real time, and the
	 * recorder's position notifications (one per notification period of samples read) posted as
	 * the audio driver posts them (to the listener the app set, if any).
	 */
	private static class Microphone implements org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource {
		private final android.media.AudioRecord record;
		private long samples;

		Microphone(android.media.AudioRecord record) {
			this.record = record;
		}

		@Override
		public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
			try {
				Thread.sleep(size * 1000L / record.getSampleRate());
			} catch (InterruptedException e) {
				return 0;
			}
			for (int i = 0; i < size; i++)
				data[offset + i] = (short) (3000 * Math.sin((samples + i) * 2 * Math.PI * 440 / record.getSampleRate()));
			// Robolectric keeps no notification period: then one a second of audio
			int period = record.getPositionNotificationPeriod() > 0 ? record.getPositionNotificationPeriod()
					: record.getSampleRate();
			long before = samples;
			samples += size;
			if (samples / period > before / period) {
				try {
					java.lang.reflect.Field what = android.media.AudioRecord.class.getDeclaredField("NATIVE_EVENT_NEW_POS");
					java.lang.reflect.Method post = android.media.AudioRecord.class.getDeclaredMethod("postEventFromNative",
							Object.class, int.class, int.class, int.class, Object.class);
					what.setAccessible(true);
					post.setAccessible(true);
					post.invoke(null, new java.lang.ref.WeakReference<>(record), what.getInt(null), 0, 0, null);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
			return size;
		}
	}

	private static int spec(int size, int max) {
		if (size >= 0)
			return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
		return View.MeasureSpec.makeMeasureSpec(max,
				size == WindowManager.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
	}

	private Activity top() {
		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity activity = activities.get(i).get();
			if (!activity.isFinishing() && !activity.isDestroyed())
				return activity;
		}
		return null;
	}

	/** The screen: the top activity with its windows, or another app's (a plain screen) with the app's overlays. */
	private void screenshot(Activity activity) throws Exception {
		View decor = activity == null ? null : activity.getWindow().getDecorView();
		int width = decor != null && decor.getWidth() > 0 ? decor.getWidth() : 320;
		int height = decor != null && decor.getHeight() > 0 ? decor.getHeight() : 470;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		String shows;
		if (game != null) {
			canvas.drawColor(0xff203040);
			android.graphics.Paint paint = new android.graphics.Paint();
			paint.setColor(0xffffffff);
			paint.setTextSize(18);
			canvas.drawText(game.getPackageName(), 16, height / 2f, paint);
			drawOverlays(null, canvas, width, height);
			shows = game.flattenToShortString();
		} else {
			endDisappearing(decor);
			decor.draw(canvas);
			drawOverlays(activity, canvas, width, height);
			shows = activity.getClass().getName();
		}
		File file = new File(screens, String.format("%02d-%s.png", ++shot, shows.substring(shows.lastIndexOf('.') + 1)));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + file.getPath() + " shows " + shows);
		String toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
		if (toast != null && !toast.equals(lastToast))
			System.out.println("toast: " + toast);
		lastToast = toast;
	}
}
