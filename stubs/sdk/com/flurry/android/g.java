/*
 * Stand-in for the obfuscated Flurry Analytics class com.flurry.android.g, which no registry
 * serves. It keeps only the two members the app calls and records nothing: each call writes one
 * log line.
 */
package com.flurry.android;

import android.util.Log;

public final class g {

	private g() {
	}

	/** Called with the device IMEI; only logged. */
	public static void bS(String value) {
		Log.d(FlurryAgent.TAG, "bS " + value);
	}

	/** Called with an event text ("button-...", "Activity-..."); only logged. */
	public static void bT(String value) {
		Log.d(FlurryAgent.TAG, "bT " + value);
	}
}
