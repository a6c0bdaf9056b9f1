/*
 * Reads and writes strings in one private SharedPreferences file; save2Sp uses commit, so the
 * write finishes synchronously before it returns.
 */
package com.cmcc.sso.sdk.util;

import android.content.Context;

/** The SDK's own preferences ("cmcc_sso"). */
public class SpUtils {
    private static final String NAME = "cmcc_sso";

    public static String get4Sp(Context context, String key, String def) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void save2Sp(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
