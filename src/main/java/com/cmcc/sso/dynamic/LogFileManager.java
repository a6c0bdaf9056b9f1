package com.cmcc.sso.dynamic;

import android.content.Context;

import com.cmcc.sso.sdk.common.Config;
import com.cmcc.sso.sdk.util.LogUtil;
import com.cmcc.sso.sdk.util.SpUtils;

import java.io.File;

/** The SDK's log files: a set lives 7 days; a full file is followed by a new one. */
public class LogFileManager {
    private static final long LOG_SET_MS = 7 * 24 * 3600 * 1000L;

    /** Makes sure the log dir exists. */
    public static void init(Context context) {
        LogUtil.debug("log file: " + Config.getLogFilePath(context));
    }

    /** Whether a log set begun at lastLogTime (millis as text) is still current. */
    public static boolean isLogTimeValid(String lastLogTime) {
        try {
            return System.currentTimeMillis() - Long.parseLong(lastLogTime) < LOG_SET_MS;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Deletes every log file and starts again with the default one. */
    public static void clearLogs(Context context) {
        File[] files = new File(Config.getLogFilePath(context)).getParentFile().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        SpUtils.save2Sp(context, Config.KEY_LOG_FILE, Config.DEFAULT_LOG_FILE);
    }

    /** Switches to a new, time-stamped log file and returns its path. */
    public static String createNewLogFile(Context context) {
        SpUtils.save2Sp(context, Config.KEY_LOG_FILE, "sso_" + System.currentTimeMillis() + ".log");
        return Config.getLogFilePath(context);
    }
}
