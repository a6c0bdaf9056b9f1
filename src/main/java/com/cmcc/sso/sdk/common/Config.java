package com.cmcc.sso.sdk.common;

import android.content.Context;

import com.cmcc.sso.sdk.util.SpUtils;

import java.io.File;

/** SDK constants and the file its log is captured into. */
public class Config {
    public static String CMCC_SSO_SDK_VERION = "2.9.5.0";
    /** SpUtils key of the current log file's name (LogFileManager switches it). */
    public static final String KEY_LOG_FILE = "logFile";
    public static final String DEFAULT_LOG_FILE = "sso.log";

    public enum ENV {
        DEBUG, DEVELOP, TEST, RELEASE
    }

    /** The current log file, in the app's files dir under "sso_log" (created when missing). */
    public static String getLogFilePath(Context context) {
        File dir = new File(context.getFilesDir(), "sso_log");
        dir.mkdirs();
        return new File(dir, SpUtils.get4Sp(context, KEY_LOG_FILE, DEFAULT_LOG_FILE)).getPath();
    }
}
