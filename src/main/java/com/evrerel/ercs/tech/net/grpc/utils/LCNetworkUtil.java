/*
 * Reads the device identifier and the current connection type from Android system services.
 * getImei tries the telephony device id first and falls back to the secure Android id, returning
 * an empty string rather than null. getNetType and isNetworkConnected both go through activeInfo,
 * so they judge the same active network. getNetType maps a connected Wi-Fi network to NET_WIFI,
 * maps a mobile network by its radio subtype to a generation, and maps anything else to
 * NET_UNKNOWN.
 */
package com.evrerel.ercs.tech.net.grpc.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/** Device id and network type for the login's device info. */
public class LCNetworkUtil {

    /**
     * Generation buckets returned by getNetType; a missing or disconnected network gives null, not
     * NET_UNKNOWN.
     */
    public enum NetState {
        NET_2G, NET_3G, NET_4G, NET_WIFI, NET_UNKNOWN
    }

    /** The device IMEI when the phone permission allows it, else the Android id. */
    public static String getImei(Context context) {
        String id = null;
        // A missing telephony service or a denied phone permission both leave id null, so the
        // Android id is used instead.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            id = tm == null ? null : tm.getDeviceId();
        } catch (SecurityException e) {
            id = null;
        }
        if (id == null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Empty string when neither source gives a value, so callers never get null.
        return id == null ? "" : id;
    }

    /** The connected network's type, or null when there is none. */
    public static NetState getNetType(Context context) {
        NetworkInfo info = activeInfo(context);
        // Null here means not connected, while NET_UNKNOWN below means connected but of an
        // unrecognised kind.
        if (info == null || !info.isConnected()) {
            return null;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetState.NET_WIFI;
        }
        // Connected but neither Wi-Fi nor mobile, e.g. Ethernet, is reported as NET_UNKNOWN.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetState.NET_UNKNOWN;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetState.NET_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetState.NET_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetState.NET_4G;
            // Mobile subtypes not listed above, including newer radio types, fall here.
            default:
                return NetState.NET_UNKNOWN;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * Null when the connectivity service is unavailable or there is no active network; both
     * callers treat this as not connected.
     */
    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
