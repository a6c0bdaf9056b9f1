package com.evrerel.ercs.biz.contact.sync;

import com.evrerel.ercs.biz.contact.Initor;
import com.evrerel.ercs.tech.net.util.SharedAccountPrefUtil;

/**
 * Version of the local contact data of the current account and corp: the time of the last complete
 * sync (KEY_SYNC_MODIFY + corpId in the account's prefs), 0 when the contacts were never loaded.
 */
public class VTool {

    private static volatile long syncModified;

    /** Reads the stored value for the account and corp Initor holds. */
    public static void init() {
        syncModified = SharedAccountPrefUtil.getLong(String.valueOf(Initor.getUid()), key());
    }

    public static long getSyncModified() {
        return syncModified;
    }

    public static void setSyncModified(long modified) {
        syncModified = modified;
        SharedAccountPrefUtil.putLong(String.valueOf(Initor.getUid()), key(), modified);
    }

    private static String key() {
        return SharedAccountPrefUtil.KEY_SYNC_MODIFY + Initor.getCid();
    }
}
