package com.evrerel.ercs.tech.util.view;

import android.os.SystemClock;

/** Guard against double taps. */
public class ViewUtil {
    private static final long INTERVAL = 500;
    private static long lastClick = -INTERVAL;

    /** False when the previous accepted tap was less than 500 ms ago. */
    public static synchronized boolean canClick() {
        long now = SystemClock.uptimeMillis();
        if (now - lastClick < INTERVAL) {
            return false;
        }
        lastClick = now;
        return true;
    }
}
