package com.lanveria.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowApplication;

import com.lanveria.stubs.StubServers;

/**
 * The app's host for the README's start command: Robolectric plays the device. It launches the
 * manifest's launcher activity, runs the main looper as a device would, starts each activity and
 * service that the app asks Android to start (with the stub servers of stubs/server running), and writes a PNG of each screen to target/screens/
 * with a line naming the activity shown. Everything on screen comes from the app's own code.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart {

	private final File screens = new File("target/screens");
	private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
	private int shot;
	private long lastShot;
	private Activity lastTop;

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
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
		start(main.setClassName(app, found.get(0).activityInfo.name));
		run(seconds * 1000);
		// Then what a person does, as -Dstart.steps gives it, e.g.
		// "click:tabs_games;wait:3;item:list_view=0;text:edit_text=hello;back" (ids by name).
		for (String step : System.getProperty("start.steps", "").split(";")) {
			if (step.trim().isEmpty())
				continue;
			String[] parts = step.trim().split(":", 2);
			Activity top = top();
			System.out.println("step: " + step.trim());
			if (parts[0].equals("wait")) {
				run((long) (Double.parseDouble(parts[1]) * 1000));
				continue;
			} else if (parts[0].equals("back")) {
				top.onBackPressed();
			} else if (parts[0].equals("click")) {
				view(top, parts[1]).performClick();
			} else if (parts[0].equals("text")) {
				String[] kv = parts[1].split("=", 2);
				((android.widget.TextView) view(top, kv[0])).setText(kv[1]);
			} else if (parts[0].equals("item")) {
				String[] kv = parts[1].split("=", 2);
				android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view(top, kv[0]);
				int position = Integer.parseInt(kv[1]);
				list.performItemClick(list.getAdapter().getView(position, null, list), position,
						list.getAdapter().getItemId(position));
			}
			run(2000);
			if (top() != null)
				screenshot(top());
		}
	}

	private View view(Activity activity, String name) {
		int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
		View view = activity.getWindow().getDecorView().findViewById(id);
		if (view == null)
			throw new IllegalStateException("no view " + name + " in " + activity.getClass().getName());
		return view;
	}

	/** Plays the device for a while: the main looper, started activities and services, screens. */
	private void run(long millis) throws Exception {
		ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next;
			while ((next = shadowApp.getNextStartedActivity()) != null)
				start(next);
			while ((next = shadowApp.getNextStartedService()) != null)
				startService(next);
			Activity top = top();
			if (top != null && (top != lastTop || System.currentTimeMillis() - lastShot > 5000)) {
				shadowOf(Looper.getMainLooper()).idle();
				screenshot(top);
				lastTop = top;
				lastShot = System.currentTimeMillis();
			}
			Thread.sleep(50);
		}
	}

	@SuppressWarnings("unchecked")
	private void start(Intent intent) throws ClassNotFoundException {
		if (intent.getComponent() == null) {
			System.out.println("start: no component for " + intent);
			return;
		}
		Class<?> cls = Class.forName(intent.getComponent().getClassName());
		if (!Activity.class.isAssignableFrom(cls))
			return;
		System.out.println("start: activity " + cls.getName());
		ActivityController<? extends Activity> controller = Robolectric
				.buildActivity((Class<? extends Activity>) cls, intent).setup();
		activities.add(controller);
	}

	@SuppressWarnings("unchecked")
	private void startService(Intent intent) throws ClassNotFoundException {
		if (intent.getComponent() == null) {
			System.out.println("start: no component for service " + intent);
			return;
		}
		Class<?> cls = Class.forName(intent.getComponent().getClassName());
		System.out.println("start: service " + cls.getName());
		Robolectric.buildService((Class<? extends Service>) cls, intent).create().startCommand(0, 1);
	}

	private Activity top() {
		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity activity = activities.get(i).get();
			if (!activity.isFinishing() && !activity.isDestroyed())
				return activity;
		}
		return null;
	}

	private void screenshot(Activity activity) throws Exception {
		View decor = activity.getWindow().getDecorView();
		int width = decor.getWidth() > 0 ? decor.getWidth() : 480;
		int height = decor.getHeight() > 0 ? decor.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File(screens, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + file.getPath() + " shows " + activity.getClass().getName());
	}
}
