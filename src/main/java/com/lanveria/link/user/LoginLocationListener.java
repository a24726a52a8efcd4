/*
 * Receives the location result that UserApi.login asks for and turns it into a coordinate pair. It
 * then starts a LocationLoginThread, so the login POST runs off the callback's thread.
 */
package com.lanveria.link.user;

import android.content.Context;

import com.lanveria.link.LocationCallback;
import com.lanveria.link.php.PhpCallback;
import com.lanveria.link.util.DeviceInfoUtils;

class LoginLocationListener implements LocationCallback {
    private final Context context;
    private final UserInfo linkUser;
    private final PhpCallback listener;

    LoginLocationListener(Context context, UserInfo linkUser, PhpCallback listener) {
        this.context = context;
        this.linkUser = linkUser;
        this.listener = listener;
    }

    @Override
    public void onLocationUpdate(double latitude, double longitude, String address) {

        double[] locations = null;
        // Double.MIN_VALUE in either coordinate counts as no fix, and the device's last known
        // location is used instead. Whatever that returns is passed on, and requestLogin leaves
        // out the coordinates when the array is null.
        if (latitude == Double.MIN_VALUE || longitude == Double.MIN_VALUE) {
            locations = DeviceInfoUtils.getLastKnownLocation(context);
        } else {
            locations = new double[]{latitude, longitude};
        }

        new LocationLoginThread(context, linkUser, locations, listener).start();
    }
}
