/*
 * Company-scoped settings: each method uses the logged-in user id as the uid and appends the
 * corpId from UserInfoSP to the key before calling the account-level method. Example: user 42 with
 * corpId 7 and key "tip_attendance" uses key "tip_attendance7" in file "account_pref_42". Values
 * saved under one company are not visible after the corpId changes.
 */
package com.evrerel.ercs.tech.net.util;

import com.evrerel.ercs.tech.net.grpc.entity.LCChatConfig;
import com.evrerel.ercs.tech.net.grpc.utils.UserInfoSP;

/**
 * 企业相关配置，key最后增加 corpId
 *
 */
public class SharedCorpPrefUtil extends SharedAccountPrefUtil {



    public static void putString( final String key,final String value){
        long userId = LCChatConfig.LCChatGlobalStorage.getInstance().getLoginedUserId();
        long corpId = UserInfoSP.getLong("corpId");

        putString(String.valueOf(userId),key+corpId,value);
    }

    public static String getString( final String key, String defaultValue){
        long userId = LCChatConfig.LCChatGlobalStorage.getInstance().getLoginedUserId();
        long corpId = UserInfoSP.getLong("corpId");
        return getString(String.valueOf(userId),key+corpId,defaultValue);
    }

    public static long getLong( final String key){
        long userId = LCChatConfig.LCChatGlobalStorage.getInstance().getLoginedUserId();
        long corpId = UserInfoSP.getLong("corpId");
        return getLong(String.valueOf(userId),key+corpId);
    }


    /**
     * A null value throws a NullPointerException here, outside any catch, when it is unboxed for
     * putLong.
     */
    public static void putLong(final String key,final Long value){
        long userId = LCChatConfig.LCChatGlobalStorage.getInstance().getLoginedUserId();
        long corpId = UserInfoSP.getLong("corpId");
        putLong(String.valueOf(userId),key+corpId,value);

    }

}
