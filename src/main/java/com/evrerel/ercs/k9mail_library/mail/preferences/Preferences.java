package com.evrerel.ercs.k9mail_library.mail.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrerel.ercs.tech.log.MyLogger;

/** The mail accounts set up on this device, kept in their own preferences file (one entry per account). */
public class Preferences {
    private static final String TAG = "Preferences";
    private static final String FILE = "mail_accounts";
    private static Preferences instance;
    private final SharedPreferences storage;

    private Preferences(Context context) {
        storage = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized Preferences getIntance(Context context) {
        if (instance == null) {
            instance = new Preferences(context);
        }
        return instance;
    }

    /** Forgets every mail account (they belong to the enterprise being left). */
    public void removeAllAccount() {
        MyLogger.getLogger(TAG).d("removeAllAccount");
        storage.edit().clear().commit();
    }
}
