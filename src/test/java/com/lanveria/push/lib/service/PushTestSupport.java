package com.lanveria.push.lib.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.lanveria.stubs.StubServers;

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
