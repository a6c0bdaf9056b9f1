/*
 * Stores per-account string and long settings in SharedPreferences files named "account_pref_"
 * plus the uid. Non-empty values are encrypted with DESEncrypt_iv before they are written and
 * decrypted when they are read, and longs are stored as encrypted decimal text. init must run
 * before any get or put, because every access uses the static context. The key constants name the
 * settings, and subclasses supply the uid.
 */
package com.evrerel.ercs.tech.net.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evrerel.ercs.tech.log.DESEncrypt_iv;
import com.evrerel.ercs.tech.log.MyLogger;

/**
 * shareperferences统一管理
 *
 */
public class SharedAccountPrefUtil {
    private static final String TAG = "SharedAccountPrefUtil";
    // prefrence config name
    /** 登录成功的登录名 **/
    public static final String USER_NAME = "username_new";
    /** 登录成功的密码 **/
    public static final String PASSWARD = "passward_new";
    public static final String LOGIN_CORP_ID = "login_corp_id_new";

    public static final String KEY_CONTACT_VERSION = "KEY_CONTACT_VERSION_new";
    public static final String KEY_SYNC_MODIFY = "KEY_SYNC_MODIFY_new";
    public static final String CONFIG = "displugs_configu_";
    public static final String HTTP_CONFIG = "displugs_configu_http_";
    public static final String GRPC_CONFIG = "displugs_configu_grpc_";
    public static final String SPLASH_AD = "splash_trans_ad_";
    public static final String KEY_VCODES = "vcodes_new";

    public static final String GESTURE_PASSWARD ="gesture_passward_new";
    //这个是用来判断是否需要 添加考勤
    public static final String SET_ATTENDANCE_REMINDER ="set_attendance_reminder";

    public static final String AIYUNDONG_UNREAD_COUNT = "aiyundong_unread_count";


    public static final String TIP_ATTENDANCE = "tip_attendance";
    public static final String TIP_WORK_FLOW = "tip_work_flow";

    public static final String TASK_UNREAD_COUNT = "task_unread_count";

    /**
     * Null until init runs; if a call comes before that, the exception is caught, so puts are only
     * logged and gets return the default value.
     */
    private static Context mContext;

    public static void init(Context context){
        mContext = context;
    }
    public static void putLong(String uid, final String key,
                               final long value) {
        putString(uid, key, String.valueOf(value));

    }

    public static void putString(String uid, final String key,
                                 String value) {

        try {
            SharedPreferences sPref = mContext
                    .getSharedPreferences("account_pref_" + uid, Context.MODE_PRIVATE);
            // Null or empty values are stored unencrypted, which matches getString returning them
            // without decrypting.
            value = TextUtils.isEmpty(value) ? value : DESEncrypt_iv
                    .encrypt(value);
            // commit writes to disk before returning.
            sPref.edit().putString(key, value).commit();
        } catch (Exception e) {
            MyLogger.getLogger(TAG).e(android.util.Log.getStackTraceString(e));
        }

    }

    /**
     * A missing key yields the default "0", which skips decryption and parses to 0. An empty
     * stored value, or decrypted text that is not a number, gives -1.
     */
    public static Long getLong(String uid, final String key) {

        String value = getString(uid, key, "0");
        long result = -1;
        try {
            result = Long.parseLong(value);
        } catch (Exception e) {
            result = -1;
        }
        return result;
    }

    public static String getString(String uid, final String key,
                                   final String defaultValue) {
        String value = null;

        try {
            SharedPreferences sPref = mContext
                    .getSharedPreferences("account_pref_" + uid, Context.MODE_PRIVATE);
            value = sPref.getString(key, defaultValue);
            // "0" is returned as it is without decrypting, so the default that getLong passes
            // comes through unchanged. If decryption fails, the catch returns defaultValue.
            if (!"0".equals(value)) {
                if (TextUtils.isEmpty(value))
                    return value;
                value = DESEncrypt_iv.decrypt(value);
            }
        } catch (Exception e) {
            MyLogger.getLogger(TAG).e("decrypt error, get string error,key:" + key + " ,e:" + e);
            value = defaultValue;
        }
        return value;
    }

    public static void printfEntry(SharedPreferences prefs) {
    }
}
