/*
 * Wraps android.util.Log behind one static switch shared by the whole process: while enabled is
 * false, info, debug and error drop their messages, and enableLog and disableLog flip it.
 */
package com.cmcc.sso.sdk.util;

import android.util.Log;

/** The SDK's logging, under the tag "auth.SDK.cmcc"; can be switched off. */
public class LogUtil {
    private static final String TAG = "auth.SDK.cmcc";
    private static boolean enabled = true;

    public static void enableLog() {
        enabled = true;
    }

    public static void disableLog() {
        enabled = false;
    }

    public static void info(String msg) {
        if (enabled) {
            Log.i(TAG, msg);
        }
    }

    public static void debug(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }

    public static void error(String msg) {
        if (enabled) {
            Log.e(TAG, msg);
        }
    }
}
