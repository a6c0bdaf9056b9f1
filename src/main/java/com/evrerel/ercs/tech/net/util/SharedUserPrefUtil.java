/*
 * Settings scoped to the logged-in user: each method passes the current user id as the uid and
 * keeps the key unchanged. Example: user 42 reads key "attendanc_tab_value" from file
 * "account_pref_42". After a different user logs in, the same key reads a different file.
 */
package com.evrerel.ercs.tech.net.util;

import com.evrerel.ercs.tech.net.grpc.entity.LCChatConfig;

/**
 * 按当前登录用户的uid存取配置
 *
 */
public class SharedUserPrefUtil extends SharedAccountPrefUtil {
    public static final String ATTENDANCE_TAB = "attendanc_tab_value";


    public static void putString( final String key,final String value){
        long userId = LCChatConfig.LCChatGlobalStorage.getInstance().getLoginedUserId();
        putString(String.valueOf(userId),key,value);
    }

    public static String getString( final String key, String defaultValue){
        long userId = LCChatConfig.LCChatGlobalStorage.getInstance().getLoginedUserId();
        return getString(String.valueOf(userId),key,defaultValue);
    }

    public static long getLong( final String key){
        long userId = LCChatConfig.LCChatGlobalStorage.getInstance().getLoginedUserId();
        return getLong(String.valueOf(userId),key);
    }


    /**
     * A null value throws a NullPointerException here, outside any catch, when it is unboxed for
     * putLong.
     */
    public static void putLong(final String key,final Long value){
        long userId = LCChatConfig.LCChatGlobalStorage.getInstance().getLoginedUserId();
        putLong(String.valueOf(userId),key,value);

    }

}
