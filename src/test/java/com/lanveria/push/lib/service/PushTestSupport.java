package com.lanveria.push.lib.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.lanveria.stubs.StubServers;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the push service tests share: bounded waits on the device clock, notifications, clean-up. */
class PushTestSupport {

	/** Plays the main looper until done holds, 15 s at most; returns whether it holds. */
	static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		return done.getAsBoolean();
	}

	/**
	 * Plays the main looper until the service is connected and the stub push server has taken its
	 * login (a notice posted before that reaches no device); returns whether it has.
	 */
	static boolean loggedIn(PushService service) throws InterruptedException {
		return idleUntil(() -> {
			try (InputStream in = new URL("http://127.0.0.1:" + StubServers.HTTP_PORT + "/admin/state").openStream()) {
				return service.connection.isConnected()
						&& new String(in.readAllBytes(), "UTF-8").matches("(?s).*\"push_connections\":\\[\\{\"device\":\"[^\"].*");
			} catch (Exception e) {
				return false;
			}
		});
	}

	/** The posted notification with that title, or null. */
	static Notification notification(Context context, String title) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(nm).getAllNotifications())
			if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE))))
				return n;
		return null;
	}

	/** Closes the service's push connection, then stops the stub servers. */
	static void stop(PushService service) {
		if (service != null)
			service.connection.close();
		StubServers.stop();
	}
}
