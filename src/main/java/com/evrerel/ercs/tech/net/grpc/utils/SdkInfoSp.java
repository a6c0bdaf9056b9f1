/*
 * Reads and writes long values in a private preferences file kept apart from the session file,
 * using the context held by the global chat storage.
 */
package com.evrerel.ercs.tech.net.grpc.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrerel.ercs.tech.net.grpc.entity.LCChatConfig;

/** Device-wide client values that outlive a login (first adapter probe time, notices shown ...). */
public class SdkInfoSp {
    private static final String NAME = "lc_sdk_info";

    private static SharedPreferences prefs() {
        return LCChatConfig.LCChatGlobalStorage.getInstance().getContext()
                .getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static long getLong(String key) {
        // 0 for a key that was never written.
        return prefs().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        // commit writes synchronously, so the value is stored when this returns.
        prefs().edit().putLong(key, value).commit();
    }
}
