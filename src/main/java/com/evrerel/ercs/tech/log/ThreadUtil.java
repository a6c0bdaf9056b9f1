package com.evrerel.ercs.tech.log;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs work on a shared thread pool or on the main thread. */
public class ThreadUtil {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    public static void runInThreadPool(Runnable runnable) {
        POOL.execute(runnable);
    }

    /** Runs at once on the main thread, else is posted to it. */
    public static void runInUIThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            main().post(runnable);
        }
    }

    public static void runInUIThreadDelayed(Runnable runnable, long delayMillis) {
        main().postDelayed(runnable, delayMillis);
    }
}
