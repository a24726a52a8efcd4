/*
 * Callback that receives the coordinates and address text of each location fix from
 * LocationHelper.
 */
package com.lanveria.common;

public interface LocationReceiver {
	public void onLocation(double latitude, double longitude, String address);
}
