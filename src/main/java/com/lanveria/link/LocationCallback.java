package com.lanveria.link;

/**
 * Can also receive Double.MIN_VALUE coordinates after four failed attempts, so callers should
 * check for them.
 */
public interface LocationCallback {
	/**
	 * Called when location changed
	 * 开放一个回调接口,所有调用LocationTracker的业务，必须实现这个接口
	 * @param latitude
	 * @param longitude
	 * @param address:地址
	 */
	void onLocationUpdate(double latitude, double longitude, String address);
}
