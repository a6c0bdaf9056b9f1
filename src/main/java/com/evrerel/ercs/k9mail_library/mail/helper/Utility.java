package com.evrerel.ercs.k9mail_library.mail.helper;

import android.content.Context;

import com.evrerel.ercs.tech.log.ThreadUtil;

/** Helpers of the mail area: its background work runs on the app's shared thread pool. */
public class Utility {

    public static void runInThreadPool(Runnable runnable) {
        ThreadUtil.runInThreadPool(runnable);
    }

    /** Same check as the app's own photo helper. */
    public static void checkPhotoPemission(Context context) {
        com.evrerel.ercs.tech.util.mail.Utility.checkPhotoPemission(context);
    }
}
