package com.evrerel.ercs.tech.util.file;

import android.content.Context;

import com.evrerel.ercs.tech.util.R;

import java.util.Locale;

/** File-name suffix checks. */
public class FileSuffix {

    /** Whether the sky-disk previewer shows this kind of file (suffixes in R.array.fileEndingPreview). */
    public static boolean canPreview(String name, Context context) {
        return checkEndsWithInStringArray(name, context.getResources().getStringArray(R.array.fileEndingPreview));
    }

    /** Whether the name ends with one of the suffixes, ignoring case. */
    public static boolean checkEndsWithInStringArray(String name, String[] suffixes) {
        if (name == null) {
            return false;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        for (String suffix : suffixes) {
            if (lower.endsWith(suffix.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}
