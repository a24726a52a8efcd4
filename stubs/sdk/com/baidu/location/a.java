/*
 * Stand-in for the location result of the Baidu location SDK (obfuscated com.baidu.location.a),
 * which no registry serves. It holds one fix read from Android's LocationManager by the stand-in
 * client {@link e}. A failed fix holds Double.MIN_VALUE in both coordinates.
 */
package com.baidu.location;

public class a {

	private final double latitude;
	private final double longitude;
	private final String address;

	a(double latitude, double longitude, String address) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.address = address;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** The address text of the fix, or null when there is none. */
	public String n() {
		return address;
	}
}
