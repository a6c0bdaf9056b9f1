package com.evrerel.ercs.yqx.main.manager;

import com.cmcc.sso.sdk.auth.AuthnHelper;
import com.cmcc.sso.sdk.auth.TokenListener;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.yqx.app.RCSApp;

/** One-tap login by the SIM: asks the carrier's sign-in SDK for a token of this phone's number. */
public class UnifiedAuthManager {
    private static final String TAG = "UnifiedAuthManager";
    /** The app's id and key at the carrier's sign-in service. */
    private static final String APP_ID = "hewaiqin";
    private static final String APP_KEY = "hewaiqin";

    private static UnifiedAuthManager instance;
    private AuthnHelper authnHelper;

    public static synchronized UnifiedAuthManager getInstance() {
        if (instance == null) {
            instance = new UnifiedAuthManager();
        }
        return instance;
    }

    /** The listener gets resultCode (102000/103000 on success), "passid" and "token". */
    public synchronized void getAccessToken(TokenListener listener) {
        if (authnHelper == null) {
            authnHelper = new AuthnHelper(RCSApp.getInstance());
        }
        MyLogger.getLogger(TAG).d("getAccessToken");
        authnHelper.getAccessToken("", APP_ID, APP_KEY, "", listener);
    }
}
