/*
 * Keeps the session's token, user id and other long values in the private preferences file
 * lc_user_info, reached through the context held by the global chat storage, which must therefore
 * be available before any call.
 */
package com.evrerel.ercs.tech.net.grpc.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrerel.ercs.tech.net.grpc.entity.LCChatConfig;

/** The logged-in user's session values (token, user id, corpId ...), kept in preferences. */
public class UserInfoSP {
    private static final String NAME = "lc_user_info";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_ID = "userId";

    private static SharedPreferences prefs() {
        return LCChatConfig.LCChatGlobalStorage.getInstance().getContext()
                .getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getToken() {
        // Empty string, not null, when no token has been saved.
        return prefs().getString(KEY_TOKEN, "");
    }

    public static void putToken(String token) {
        prefs().edit().putString(KEY_TOKEN, token).commit();
    }

    public static String getUserId() {
        // Empty string when no user id has been saved.
        return prefs().getString(KEY_USER_ID, "");
    }

    public static void putUserId(String userId) {
        prefs().edit().putString(KEY_USER_ID, userId).commit();
    }

    /**
     * Long keys share this file with the string keys "token" and "userId", so reading either of
     * those names as a long throws ClassCastException.
     */
    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).commit();
    }
}
