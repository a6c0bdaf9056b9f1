package com.selrilin.sdk.manager.managerimpl;

import com.evrerel.ercs.tech.log.MyLogger;

/**
 * Entry of the messaging SDK: hands out its managers. This backend keeps no message stream, so the
 * guid and pending-message syncs have nothing to exchange and only log.
 */
public class LCClient {
    private static final String TAG = "LCClient";
    private static LCClient instance;
    private final UserManagerImpl userManager = new UserManagerImpl();

    public static synchronized LCClient getInstance() {
        if (instance == null) {
            instance = new LCClient();
        }
        return instance;
    }

    public UserManagerImpl userManager() {
        return userManager;
    }

    /** Syncs the last message guid after a corporation switch; nothing to sync with this backend. */
    public void synSendGuid() {
        MyLogger.getLogger(TAG).d("synSendGuid: no message stream");
    }

    /** Resends pending messages after a corporation switch; nothing pending with this backend. */
    public void synRecAndSendMessage() {
        MyLogger.getLogger(TAG).d("synRecAndSendMessage: no message stream");
    }
}
