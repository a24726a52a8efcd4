/*
 * Stand-in for the Flurry Analytics SDK (com.flurry.android.FlurryAgent), which no registry serves.
 * It keeps only the members the app calls and records nothing: each call writes one log line.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {

	static final String TAG = "FlurryAgent";

	private FlurryAgent() {
	}

	/** Opens an analytics session for the given context. */
	public static void onStartSession(Context context, String apiKey) {
		Log.d(TAG, "onStartSession " + (context == null ? null : context.getClass().getName()));
	}

	/** Closes the session opened for the given context. */
	public static void onEndSession(Context context) {
		Log.d(TAG, "onEndSession " + (context == null ? null : context.getClass().getName()));
	}

	/** Logs an event by name. */
	public static void logEvent(String eventId) {
		Log.d(TAG, "logEvent " + eventId);
	}

	/** Called with true after each session start; only logged. */
	public static void R(boolean flag) {
		Log.d(TAG, "R " + flag);
	}
}
