package com.evrerel.ercs.tech.util.file;

import android.content.Context;

import java.util.Locale;

/**
 * Checks on a file's name ending.
 */
public class FileSuffix {

    /** Plain text kinds the app shows itself. */
    private static final String[] PREVIEW = {".txt", ".log", ".json", ".xml", ".csv", ".md"};

    public static boolean canPreview(String fileName, Context context) {
        return checkEndsWithInStringArray(fileName, PREVIEW);
    }

    /** Case-insensitive; a null name matches nothing. */
    public static boolean checkEndsWithInStringArray(String fileName, String[] fileEndings) {
        if (fileName == null || fileEndings == null) {
            return false;
        }
        String name = fileName.toLowerCase(Locale.US);
        for (String ending : fileEndings) {
            if (name.endsWith(ending.toLowerCase(Locale.US))) {
                return true;
            }
        }
        return false;
    }
}
