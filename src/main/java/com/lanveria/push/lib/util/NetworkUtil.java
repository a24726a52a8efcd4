/*
 * Reports the device's connectivity from the active network given by ConnectivityManager: whether
 * it is available, whether it is Wi-Fi or mobile, and a coarse class from TYPE_NONE to TYPE_OTHER.
 * Mobile links are split into 2G and 3G by mapping TelephonyManager's radio type in
 * isThreeGNetwork. Other methods read the Wi-Fi radio switch through WifiManager, and read or set
 * the mobile data switch by calling ConnectivityManager methods by name through reflection. These
 * three catch and print any exception, and the two getters then return false.
 */
package com.lanveria.push.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public final class NetworkUtil {

    /**
     * Codes returned by getNetworkType2; "no network" is 1, not 0.
     */
    public static final int TYPE_NONE = 1;
    public static final int TYPE_2G = 2;
    public static final int TYPE_3G = 3;
    public static final int TYPE_WIFI = 4;
    public static final int TYPE_OTHER = 5;

    public static boolean isNetworkAvailable(Context context) {
        boolean ret = false;
        NetworkInfo networkInfo = getActiveNetwork(context);
        if (networkInfo != null) {
            // Uses isAvailable, while getNetworkType2 requires isConnected, so the two can
            // disagree about the same active network.
            ret = networkInfo.isAvailable();
        }
        return ret;
    }

    public static boolean isWifiConnected(Context context) {
        boolean ret = false;
        NetworkInfo networkInfo = getActiveNetwork(context);
        if (networkInfo != null) {
            // With no active network this is false; only the active network's type is compared.
            ret = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        }
        return ret;
    }

    public static boolean isMobileConnected(Context context) {
        boolean ret = false;
        NetworkInfo networkInfo = getActiveNetwork(context);
        if (networkInfo != null) {
            ret = networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
        }
        return ret;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = null;
        // Null when there is no active network; each caller in this class checks for that.
        networkInfo = cm.getActiveNetworkInfo();

        return networkInfo;
    }

    public static int getNetworkType2(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo active = connMgr.getActiveNetworkInfo();
        // A null network, or one that is not connected, counts as TYPE_NONE before any type test.
        if (active == null || !active.isConnected()) { return TYPE_NONE; }
        int type = active.getType();
        if (type == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            // Any mobile link is 2G unless isThreeGNetwork accepts its radio type; e.g. an active
            // mobile network on NETWORK_TYPE_LTE returns TYPE_3G, and one on EDGE returns TYPE_2G.
            if (isThreeGNetwork(context)) {
                return TYPE_3G;
            } else {
                return TYPE_2G;
            }
        }
        // Active types other than Wi-Fi and mobile end up here.
        return TYPE_OTHER;
    }

    private static boolean isThreeGNetwork(Context context) {
        boolean ret;
        TelephonyManager mgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Treats UMTS, EVDO revisions 0, A and B, HSDPA, HSUPA, HSPA, HSPAP, EHRPD and LTE as 3G,
        // so LTE is not told apart from 3G. GPRS, EDGE, CDMA, 1xRTT, IDEN, unknown and any
        // unlisted type map to false, and so to TYPE_2G.
        switch (mgr.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                ret = false;
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                ret = false;
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                ret = false;
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                ret = true;
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                ret = false;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                ret = true;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                ret = true;
                break;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                ret = false;
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                ret = true;
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                ret = true;
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                ret = true;
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                ret = false;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                ret = true;
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                ret = true;
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                ret = true;
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                ret = true;
                break;
            default:
                ret = false;
                break;
        }
        return ret;
    }

    public static boolean isMobileDataEnabled(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Starts false, so a missing or failing reflective call reports mobile data as disabled.
        Boolean isMobileDataEnable = false;
        Class<?> cmClass = cm.getClass();
        try {
            // Looked up by name on the manager's runtime class; any failure in the lookup or the
            // call is caught below and leaves false.
            Method method = cmClass.getMethod("getMobileDataEnabled");
            isMobileDataEnable = (Boolean) method.invoke(cm);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isMobileDataEnable;
    }

    public static boolean isWifiEnabled2(Context context) {
        boolean isWifiEnabled = false;
        try {
            WifiManager wm = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            // Reads the Wi-Fi radio switch, which can be on while no network is joined;
            // isWifiConnected checks the link itself.
            isWifiEnabled = wm.isWifiEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isWifiEnabled;
    }

    /** 通过反射打开或关闭移动数据网络 */
    public static void setMobileDataEnabled(Context context, boolean enable) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Class<?> cmClass = cm.getClass();
        // getMethod needs the exact parameter type; boolean.class matches a primitive boolean
        // parameter, while Boolean.class would not.
        Class<?>[] argClasses = new Class[1];
        argClasses[0] = boolean.class;

        try {
            Method method = cmClass
                    .getMethod("setMobileDataEnabled", argClasses);
            // 执行方法
            method.invoke(cm, enable);
        } catch (Exception e) {
            // Failures are only printed, so the caller gets no signal whether the switch changed.
            e.printStackTrace();
        }
    }
}
