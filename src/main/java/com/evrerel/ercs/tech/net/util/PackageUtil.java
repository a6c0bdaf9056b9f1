/*
 * Reads the installed app's version name from the package manager, giving an empty string if the
 * package cannot be found.
 */
package com.evrerel.ercs.tech.net.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Facts of the installed app package. */
public class PackageUtil {

    public static String getVersionName(Context context) {
        try {
            // Flags 0 are enough, because versionName is part of the basic package info.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
