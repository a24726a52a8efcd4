/*
 * Stand-in for the location client of the Baidu location SDK (obfuscated com.baidu.location.e),
 * which no registry serves. It binds no Baidu service and reaches no network: each fix is the
 * newest last-known location that Android's LocationManager holds (GPS when the option allows it,
 * then network, then passive), with the Geocoder's address when the option's address type is
 * "all". Coordinates are reported as LocationManager holds them. With no location held (or no
 * permission) the fix carries Double.MIN_VALUE in both coordinates, as a failed fix does.
 * After start() the first fix is posted to the main looper at once, then one every scan span
 * (option f(int)) while started; a scan span under 1000 ms gives a single fix.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class e {

	private static final String TAG = "BaiduLocationStub";

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<c> listeners = new ArrayList<c>();
	private k option = new k();
	private boolean started;

	private final Runnable fixTask = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			a fix = locate();
			for (c listener : new ArrayList<c>(listeners)) {
				listener.a(fix);
			}
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public e(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/** Registers a listener. */
	public void b(c listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/** Sets the options. */
	public void a(k option) {
		if (option != null) {
			this.option = option;
		}
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(fixTask);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(fixTask);
	}

	private a locate() {
		Location best = null;
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm != null) {
			List<String> providers = new ArrayList<String>();
			if (option.gps) {
				providers.add(LocationManager.GPS_PROVIDER);
			}
			providers.add(LocationManager.NETWORK_PROVIDER);
			providers.add(LocationManager.PASSIVE_PROVIDER);
			for (String provider : providers) {
				try {
					Location l = lm.getLastKnownLocation(provider);
					if (l != null && (best == null || l.getTime() > best.getTime())) {
						best = l;
					}
				} catch (SecurityException ex) {
					Log.w(TAG, "no location permission for " + provider);
				} catch (IllegalArgumentException ex) {
					// provider not present on this device
				}
			}
		}
		if (best == null) {
			Log.d(TAG, "no location held by LocationManager");
			return new a(Double.MIN_VALUE, Double.MIN_VALUE, null);
		}
		String address = null;
		if ("all".equals(option.addrType)) {
			address = findAddress(best.getLatitude(), best.getLongitude());
		}
		Log.d(TAG, "fix " + best.getLatitude() + "," + best.getLongitude() + " " + address);
		return new a(best.getLatitude(), best.getLongitude(), address);
	}

	private String findAddress(double latitude, double longitude) {
		try {
			if (!Geocoder.isPresent()) {
				return null;
			}
			List<Address> list = new Geocoder(context).getFromLocation(latitude, longitude, 1);
			if (list == null || list.isEmpty()) {
				return null;
			}
			Address addr = list.get(0);
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i <= addr.getMaxAddressLineIndex(); i++) {
				if (addr.getAddressLine(i) != null) {
					sb.append(addr.getAddressLine(i));
				}
			}
			return sb.length() == 0 ? null : sb.toString();
		} catch (Exception ex) {
			Log.w(TAG, "no address: " + ex);
			return null;
		}
	}
}
