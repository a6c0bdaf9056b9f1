/*
 * Each logger holds one tag, and each method passes it to the android.util.Log call at the level
 * with the same letter. String.valueOf turns a null message into the text "null", so Log never
 * receives null text.
 */
package com.evrerel.ercs.tech.log;

import android.util.Log;

/** Tagged logger over android.util.Log. */
public class MyLogger {
    private final String tag;

    private MyLogger(String tag) {
        this.tag = tag;
    }

    /**
     * Each call creates a new logger; instances are not cached.
     */
    public static MyLogger getLogger(String tag) {
        return new MyLogger(tag);
    }

    public void d(String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void i(String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void w(String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public void w(String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }

    public void e(String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public void e(String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
