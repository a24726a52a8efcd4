/*
 * Singleton holding the locationClient. The first getInstance builds it and attaches
 * LocationListenerImpl, startLocating stores the callback and starts the client once, and stop
 * halts it. Call setMaxFixes before startLocating to cap results.
 */
package com.lanveria.link;

import android.content.Context;

public class LocationTracker {
	private com.baidu.location.e locationClient = null;
	private boolean started;
	/**
	 * Read by LocationListenerImpl, where -1 means unlimited; left at 0, the first good result
	 * stops tracking because count 1 >= 0.
	 */
	int maxFixes;
	LocationCallback listener;
	int count = 0;

	private static LocationTracker instance = null;

	private LocationTracker(Context context) {
		locationClient = new com.baidu.location.e(context);
		locationClient.b(new LocationListenerImpl(this));
	}

	private void configureLocationClient() {
		com.baidu.location.k option = new com.baidu.location.k();
		option.b(true);
		option.b("bd09ll"); // 设置坐标类型
		option.setServiceName("com.baidu.location.service_v2.9");
		option.d(false);
		option.f("all");
		option.f(1 * 1500);
		option.setPriority(2);
		option.h(10);
		option.e(true);

		locationClient.a(option);
	}

	/**
	 * Only the first call's context is used; later calls return the same instance whatever is
	 * passed.
	 */
	public static LocationTracker getInstance(Context context) {
		if (instance == null) {
			instance = new LocationTracker(context);
		}
		return instance;
	}

	private void start() {
		if (!started) {
			configureLocationClient();
			locationClient.start();
			started = true;
		}
	}

	public LocationTracker setMaxFixes(int maxFixes) {
		this.maxFixes = maxFixes;
		return this;
	}

	public void startLocating(LocationCallback listener) {
		this.listener = listener;
		start();
	}

	public void stop() {
		if (started) {
			locationClient.stop();
			started = false;
		}
	}
}
